/*
 * Binds the fragment_camera_image_view layout to final fields through the same path as the other
 * bindings: inflate builds a detached tree, optionally adds it to parent, and then calls bind. The
 * root must be a RelativeLayout containing a zoomable image view and a retry image view.
 */
package com.peltemex.phoice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peltemex.app.viewpager.image.ZoomableImageView;
import com.peltemex.phoice.R;

public final class FragmentCameraImageViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ZoomableImageView cameraImageView;

  @NonNull
  public final ImageView imageRetry;

  private FragmentCameraImageViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ZoomableImageView cameraImageView, @NonNull ImageView imageRetry) {
    this.rootView = rootView;
    this.cameraImageView = cameraImageView;
    this.imageRetry = imageRetry;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCameraImageViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCameraImageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that bind receives the layout root rather than parent; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_camera_image_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCameraImageViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Looks up camera_image_view and then image_retry. If both are absent, the break on the first
    // failure leaves id at R.id.camera_image_view, so only that name appears in the exception.
    missingId: {
      id = R.id.camera_image_view;
      ZoomableImageView cameraImageView = ViewBindings.findChildViewById(rootView, id);
      if (cameraImageView == null) {
        break missingId;
      }

      id = R.id.image_retry;
      ImageView imageRetry = ViewBindings.findChildViewById(rootView, id);
      if (imageRetry == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after both lookups succeed, so a wrong root type
      // surfaces as ClassCastException.
      return new FragmentCameraImageViewBinding((RelativeLayout) rootView, cameraImageView,
          imageRetry);
    }
    // Resolves the failing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
