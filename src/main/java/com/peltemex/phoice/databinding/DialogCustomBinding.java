/*
 * Gives typed access to the views of the dialog_custom layout: a title, a description, a header
 * image, a header colour area and a frame for extra content. All of them sit under a LinearLayout
 * root. inflate builds the tree and hands the root to bind, which resolves each child id in a
 * fixed order. bind returns a binding only when every view was found; otherwise it throws with the
 * resource name of the first missing id. mainContent is not a separate view but the root itself.
 */
package com.peltemex.phoice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peltemex.app.widgets.AspectRatioLayout;
import com.peltemex.phoice.R;

public final class DialogCustomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout mainContent;

  @NonNull
  public final FrameLayout mdStyledDialogCustomView;

  @NonNull
  public final TextView mdStyledDialogDescription;

  @NonNull
  public final TextView mdStyledDialogTitle;

  @NonNull
  public final ImageView mdStyledHeader;

  @NonNull
  public final AspectRatioLayout mdStyledHeaderColor;

  private DialogCustomBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout mainContent,
      @NonNull FrameLayout mdStyledDialogCustomView, @NonNull TextView mdStyledDialogDescription,
      @NonNull TextView mdStyledDialogTitle, @NonNull ImageView mdStyledHeader,
      @NonNull AspectRatioLayout mdStyledHeaderColor) {
    this.rootView = rootView;
    this.mainContent = mainContent;
    this.mdStyledDialogCustomView = mdStyledDialogCustomView;
    this.mdStyledDialogDescription = mdStyledDialogDescription;
    this.mdStyledDialogTitle = mdStyledDialogTitle;
    this.mdStyledHeader = mdStyledHeader;
    this.mdStyledHeaderColor = mdStyledHeaderColor;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent supplies layout params for the root, while passing false
    // keeps the returned view as the root. Attaching is done separately, so a true attachToParent
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCustomBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before every lookup, so if a break exits this block it holds the id of the
    // view that was not found. That id is the one later turned into a name for the exception.
    missingId: {
      // The root is taken as mainContent by casting, without an id lookup, so mainContent and
      // getRoot return one object. A root that is not a LinearLayout fails with ClassCastException
      // before any child is searched.
      LinearLayout mainContent = (LinearLayout) rootView;

      id = R.id.md_styled_dialog_custom_view;
      FrameLayout mdStyledDialogCustomView = ViewBindings.findChildViewById(rootView, id);
      if (mdStyledDialogCustomView == null) {
        break missingId;
      }

      id = R.id.md_styled_dialog_description;
      TextView mdStyledDialogDescription = ViewBindings.findChildViewById(rootView, id);
      if (mdStyledDialogDescription == null) {
        break missingId;
      }

      id = R.id.md_styled_dialog_title;
      TextView mdStyledDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (mdStyledDialogTitle == null) {
        break missingId;
      }

      id = R.id.md_styled_header;
      ImageView mdStyledHeader = ViewBindings.findChildViewById(rootView, id);
      if (mdStyledHeader == null) {
        break missingId;
      }

      id = R.id.md_styled_header_color;
      // findChildViewById is generic, so the assignment casts whatever view carries this id to
      // AspectRatioLayout. A view of another type under this id throws ClassCastException rather
      // than returning null.
      AspectRatioLayout mdStyledHeaderColor = ViewBindings.findChildViewById(rootView, id);
      if (mdStyledHeaderColor == null) {
        break missingId;
      }

      return new DialogCustomBinding((LinearLayout) rootView, mainContent,
          mdStyledDialogCustomView, mdStyledDialogDescription, mdStyledDialogTitle, mdStyledHeader,
          mdStyledHeaderColor);
    }
    // getResourceName turns the integer id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
