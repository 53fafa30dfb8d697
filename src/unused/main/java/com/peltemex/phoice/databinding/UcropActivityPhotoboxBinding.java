/*
 * Binds the ucrop_activity_photobox layout, a RelativeLayout root containing an ImageView, a
 * Toolbar, a TextView, a UCropView and a FrameLayout, to typed fields. Both inflate overloads end
 * in bind, which looks up those five children in order and reuses the root as ucropPhotobox. Only
 * then does it call the private constructor. A missing child ends bind with a NullPointerException
 * naming its resource, so no binding is returned with a null field.
 */
package com.peltemex.phoice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peltemex.phoice.R;
import com.yalantis.ucrop.view.UCropView;

public final class UcropActivityPhotoboxBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageViewLogo;

  @NonNull
  public final Toolbar toolbarCrop;

  @NonNull
  public final TextView toolbarTitleCrop;

  @NonNull
  public final UCropView ucrop;

  @NonNull
  public final FrameLayout ucropFrame;

  /**
   * The root view itself, the same object as getRoot().
   */
  @NonNull
  public final RelativeLayout ucropPhotobox;

  private UcropActivityPhotoboxBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageViewLogo, @NonNull Toolbar toolbarCrop,
      @NonNull TextView toolbarTitleCrop, @NonNull UCropView ucrop,
      @NonNull FrameLayout ucropFrame, @NonNull RelativeLayout ucropPhotobox) {
    this.rootView = rootView;
    this.imageViewLogo = imageViewLogo;
    this.toolbarCrop = toolbarCrop;
    this.toolbarTitleCrop = toolbarTitleCrop;
    this.ucrop = ucrop;
    this.ucropFrame = ucropFrame;
    this.ucropPhotobox = ucropPhotobox;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UcropActivityPhotoboxBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root carries no container layout params until the caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UcropActivityPhotoboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so root is this layout rather than the parent. The optional addView
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.ucrop_activity_photobox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UcropActivityPhotoboxBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported below by its id.
    int id;
    // Order is image_view_logo, toolbar_crop, toolbar_title_crop, ucrop, ucrop_frame. id tracks
    // the current step, so only the first missing one is reported.
    missingId: {
      id = R.id.image_view_logo;
      ImageView imageViewLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageViewLogo == null) {
        break missingId;
      }

      id = R.id.toolbar_crop;
      Toolbar toolbarCrop = ViewBindings.findChildViewById(rootView, id);
      if (toolbarCrop == null) {
        break missingId;
      }

      id = R.id.toolbar_title_crop;
      TextView toolbarTitleCrop = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleCrop == null) {
        break missingId;
      }

      id = R.id.ucrop;
      // The lookup result is assigned to a UCropView variable. A view of another class under this
      // id surfaces as a ClassCastException here, not as the missing-view exception.
      UCropView ucrop = ViewBindings.findChildViewById(rootView, id);
      if (ucrop == null) {
        break missingId;
      }

      id = R.id.ucrop_frame;
      FrameLayout ucropFrame = ViewBindings.findChildViewById(rootView, id);
      if (ucropFrame == null) {
        break missingId;
      }

      // Taken from the root rather than by id, after all lookups. The cast throws
      // ClassCastException if the root is not a RelativeLayout.
      RelativeLayout ucropPhotobox = (RelativeLayout) rootView;

      return new UcropActivityPhotoboxBinding((RelativeLayout) rootView, imageViewLogo, toolbarCrop,
          toolbarTitleCrop, ucrop, ucropFrame, ucropPhotobox);
    }
    // Reached only through a break, with id holding the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
