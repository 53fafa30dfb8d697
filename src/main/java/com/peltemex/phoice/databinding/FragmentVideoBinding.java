/*
 * Wraps the video screen's camera preview, its flash, record and camera-switch buttons, and the
 * timer text in typed fields. Both inflate overloads finish in bind, which checks the five views
 * in a fixed order and throws on the first one that is absent. The fields are never reassigned
 * after construction.
 */
package com.peltemex.phoice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peltemex.phoice.R;

/**
 * Typed handles to the fragment_video views. Every field is non-null, because bind() never builds
 * an instance while any view is absent.
 */
public final class FragmentVideoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnFlash;

  @NonNull
  public final ImageView btnRecord;

  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final ImageView switchCamera;

  @NonNull
  public final TextView timerText;

  /**
   * Private: only bind creates one, after all five lookups succeed.
   */
  private FragmentVideoBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnFlash,
      @NonNull ImageView btnRecord, @NonNull PreviewView previewView,
      @NonNull ImageView switchCamera, @NonNull TextView timerText) {
    this.rootView = rootView;
    this.btnFlash = btnFlash;
    this.btnRecord = btnRecord;
    this.previewView = previewView;
    this.switchCamera = switchCamera;
    this.timerText = timerText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no layout params from its XML attributes and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done just below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws, a root attached above stays in the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentVideoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id holds the id of the lookup in progress, so after a break it names the view that failed.
    // With switch_camera and timerText both absent, switch_camera is reported.
    missingId: {
      id = R.id.btnFlash;
      ImageView btnFlash = ViewBindings.findChildViewById(rootView, id);
      if (btnFlash == null) {
        break missingId;
      }

      id = R.id.btnRecord;
      ImageView btnRecord = ViewBindings.findChildViewById(rootView, id);
      if (btnRecord == null) {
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

      id = R.id.timerText;
      TextView timerText = ViewBindings.findChildViewById(rootView, id);
      if (timerText == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a RelativeLayout.
      return new FragmentVideoBinding((RelativeLayout) rootView, btnFlash, btnRecord, previewView,
          switchCamera, timerText);
    }
    // The message reads "Missing required view with ID: " followed by a name like
    // <package>:id/btnRecord.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
