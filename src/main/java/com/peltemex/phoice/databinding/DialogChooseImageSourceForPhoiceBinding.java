/*
 * Gives typed access to the views of the dialog_choose_image_source_for_phoice layout, whose root
 * is a CardView holding camera, gallery and cancel text views. Both inflate overloads build the
 * view tree and pass its root to bind. bind looks up each child by id and either returns a binding
 * with every field set or throws an exception naming the first id it could not find. The cardView
 * field and getRoot return the same root object.
 */
package com.peltemex.phoice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peltemex.phoice.R;

public final class DialogChooseImageSourceForPhoiceBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView buttonCamera;

  @NonNull
  public final TextView buttonGallery;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final CardView cardView;

  private DialogChooseImageSourceForPhoiceBinding(@NonNull CardView rootView,
      @NonNull TextView buttonCamera, @NonNull TextView buttonGallery,
      @NonNull TextView cancelButton, @NonNull CardView cardView) {
    this.rootView = rootView;
    this.buttonCamera = buttonCamera;
    this.buttonGallery = buttonGallery;
    this.cancelButton = cancelButton;
    this.cardView = cardView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChooseImageSourceForPhoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChooseImageSourceForPhoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater create layout params for the root from that container.
    // Passing false makes inflate return the dialog root rather than the parent, so attaching is
    // done by hand below. A caller passing true for attachToParent must therefore supply a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_choose_image_source_for_phoice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChooseImageSourceForPhoiceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id in id before searching. When a break leaves this block, id still
    // names the view that was absent. If several are absent, the first one in this order is
    // reported; for example, a missing gallery view is reported even when cancel_button is also
    // missing.
    missingId: {
      id = R.id.buttonCamera;
      TextView buttonCamera = ViewBindings.findChildViewById(rootView, id);
      if (buttonCamera == null) {
        break missingId;
      }

      id = R.id.buttonGallery;
      TextView buttonGallery = ViewBindings.findChildViewById(rootView, id);
      if (buttonGallery == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // The root is cast rather than searched for by id, so cardView is the same object as
      // rootView. A root that is not a CardView throws ClassCastException here.
      CardView cardView = (CardView) rootView;

      return new DialogChooseImageSourceForPhoiceBinding((CardView) rootView, buttonCamera,
          buttonGallery, cancelButton, cardView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
