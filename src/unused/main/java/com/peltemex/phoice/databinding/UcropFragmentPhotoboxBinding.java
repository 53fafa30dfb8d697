/*
 * Binds the ucrop_fragment_photobox layout, whose RelativeLayout root contains a logo ImageView, a
 * UCropView and a FrameLayout. The inflate overloads create the layout and call bind on its root.
 * bind looks up the three children in turn and stops at the first one missing, throwing a
 * NullPointerException with that resource name. The root itself is exposed twice, through getRoot
 * and through the ucropPhotobox field.
 */
package com.peltemex.phoice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peltemex.phoice.R;
import com.yalantis.ucrop.view.UCropView;

public final class UcropFragmentPhotoboxBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageViewLogo;

  @NonNull
  public final UCropView ucrop;

  @NonNull
  public final FrameLayout ucropFrame;

  @NonNull
  public final RelativeLayout ucropPhotobox;

  private UcropFragmentPhotoboxBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageViewLogo, @NonNull UCropView ucrop,
      @NonNull FrameLayout ucropFrame, @NonNull RelativeLayout ucropPhotobox) {
    this.rootView = rootView;
    this.imageViewLogo = imageViewLogo;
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
  public static UcropFragmentPhotoboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UcropFragmentPhotoboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so a parent only influences layout parameters. When
    // attachToParent is true, the root is added to the parent explicitly.
    View root = inflater.inflate(R.layout.ucrop_fragment_photobox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UcropFragmentPhotoboxBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block with id naming the view that was
    // missing. The order is image_view_logo, then ucrop, then ucrop_frame, so only the first
    // absent view is reported.
    missingId: {
      id = R.id.image_view_logo;
      ImageView imageViewLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageViewLogo == null) {
        break missingId;
      }

      id = R.id.ucrop;
      UCropView ucrop = ViewBindings.findChildViewById(rootView, id);
      if (ucrop == null) {
        break missingId;
      }

      id = R.id.ucrop_frame;
      FrameLayout ucropFrame = ViewBindings.findChildViewById(rootView, id);
      if (ucropFrame == null) {
        break missingId;
      }

      // ucropPhotobox needs no lookup because it is the root view itself. This field and rootView
      // therefore refer to the same object, and a root that is not a RelativeLayout fails here
      // with ClassCastException.
      RelativeLayout ucropPhotobox = (RelativeLayout) rootView;

      return new UcropFragmentPhotoboxBinding((RelativeLayout) rootView, imageViewLogo, ucrop,
          ucropFrame, ucropPhotobox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
