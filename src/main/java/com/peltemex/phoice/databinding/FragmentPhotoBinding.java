/*
 * Binds the photo screen's layout to typed view references. inflate builds R.layout.fragment_photo
 * and hands the root to bind, which looks up seven child views by id and keeps them, with the
 * root, in final fields. The one-argument inflate delegates to the three-argument form, so every
 * path ends in bind. A binding exists only when every lookup succeeds; otherwise bind throws
 * before construction and names the first missing id.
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
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peltemex.phoice.R;

public final class FragmentPhotoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnCapture;

  @NonNull
  public final ImageView btnFlash;

  @NonNull
  public final FrameLayout customViewContainer;

  @NonNull
  public final TextView faceDesc;

  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final ImageView switchCamera;

  @NonNull
  public final RelativeLayout topBar;

  /**
   * Private, so instances come only from bind, which passes views it has already checked for null.
   */
  private FragmentPhotoBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnCapture,
      @NonNull ImageView btnFlash, @NonNull FrameLayout customViewContainer,
      @NonNull TextView faceDesc, @NonNull PreviewView previewView,
      @NonNull ImageView switchCamera, @NonNull RelativeLayout topBar) {
    this.rootView = rootView;
    this.btnCapture = btnCapture;
    this.btnFlash = btnFlash;
    this.customViewContainer = customViewContainer;
    this.faceDesc = faceDesc;
    this.previewView = previewView;
    this.switchCamera = switchCamera;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout parameters from a container and stays unattached;
    // the caller adds getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than
    // parent, and bind always receives that root.
    View root = inflater.inflate(R.layout.fragment_photo, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhotoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this block, skipping the constructor; the code after the
    // block runs only on such a break.
    missingId: {
      id = R.id.btnCapture;
      // findChildViewById searches beneath rootView and returns null on a miss, so the root itself
      // never satisfies a lookup.
      ImageView btnCapture = ViewBindings.findChildViewById(rootView, id);
      if (btnCapture == null) {
        break missingId;
      }

      id = R.id.btnFlash;
      ImageView btnFlash = ViewBindings.findChildViewById(rootView, id);
      if (btnFlash == null) {
        break missingId;
      }

      id = R.id.custom_view_container;
      FrameLayout customViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (customViewContainer == null) {
        break missingId;
      }

      id = R.id.face_desc;
      TextView faceDesc = ViewBindings.findChildViewById(rootView, id);
      if (faceDesc == null) {
        break missingId;
      }

      id = R.id.previewView;
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.switch_camera;
      ImageView switchCamera = ViewBindings.findChildViewById(rootView, id);
      if (switchCamera == null) {
        break missingId;
      }

      id = R.id.top_bar;
      RelativeLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // Reached only when all seven lookups are non-null; the cast assumes the layout root is a
      // RelativeLayout and throws ClassCastException otherwise.
      return new FragmentPhotoBinding((RelativeLayout) rootView, btnCapture, btnFlash,
          customViewContainer, faceDesc, previewView, switchCamera, topBar);
    }
    // The name has the form package:type/entry, e.g. com.peltemex.phoice:id/btnCapture.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
