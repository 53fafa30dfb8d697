/*
 * Binds the dialog layout that offers camera, gallery and cancel choices under a CardView root.
 * bind takes the root itself as cardView and then resolves the three text views by ID. The binding
 * either holds all of them or construction fails with an exception naming the missing ID; both
 * inflate overloads build the layout and delegate to bind.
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

public final class DialogCameraImageSourceBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same object as rootView, since bind fills both from the root view.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView smallButtonCamera;

  @NonNull
  public final TextView smallButtonGallery;

  @NonNull
  public final TextView smallCameraCancelButton;

  private DialogCameraImageSourceBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull TextView smallButtonCamera, @NonNull TextView smallButtonGallery,
      @NonNull TextView smallCameraCancelButton) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.smallButtonCamera = smallButtonCamera;
    this.smallButtonGallery = smallButtonGallery;
    this.smallCameraCancelButton = smallCameraCancelButton;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCameraImageSourceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCameraImageSourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the root rather than parent comes back; a true attachToParent then adds
    // it through addView and requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_camera_image_source, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCameraImageSourceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a CardView fails with
      // ClassCastException rather than with the missing-view error below.
      CardView cardView = (CardView) rootView;

      id = R.id.smallButtonCamera;
      TextView smallButtonCamera = ViewBindings.findChildViewById(rootView, id);
      if (smallButtonCamera == null) {
        break missingId;
      }

      id = R.id.smallButtonGallery;
      TextView smallButtonGallery = ViewBindings.findChildViewById(rootView, id);
      if (smallButtonGallery == null) {
        break missingId;
      }

      id = R.id.small_camera_cancel_button;
      TextView smallCameraCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (smallCameraCancelButton == null) {
        break missingId;
      }

      return new DialogCameraImageSourceBinding((CardView) rootView, cardView, smallButtonCamera,
          smallButtonGallery, smallCameraCancelButton);
    }
    // Example: if smallButtonGallery is missing, the camera lookup has already passed and id holds
    // R.id.smallButtonGallery here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
