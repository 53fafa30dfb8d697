/*
 * Wraps the video_camera_widgets layout, whose root is a LinearLayout, and keeps a direct
 * reference to its one required ImageView, widget_button. The inflate overloads build the view
 * tree and hand its root to bind. bind can also wrap a view tree that already exists. When the
 * child is absent, bind throws a NullPointerException that names the resource, so a caller gets a
 * complete holder or an exception.
 */
package com.peltemex.phoice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peltemex.phoice.R;

public final class VideoCameraWidgetsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView widgetButton;

  private VideoCameraWidgetsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView widgetButton) {
    this.rootView = rootView;
    this.widgetButton = widgetButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoCameraWidgetsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoCameraWidgetsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached, so a non-null parent only supplies layout
    // parameters. Attaching happens below, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.video_camera_widgets, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoCameraWidgetsBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this labelled block with id still set, which skips the return
    // and reaches the error that names that id.
    missingId: {
      id = R.id.widget_button;
      ImageView widgetButton = ViewBindings.findChildViewById(rootView, id);
      if (widgetButton == null) {
        break missingId;
      }

      return new VideoCameraWidgetsBinding((LinearLayout) rootView, widgetButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
