/*
 * Wraps the video_gallery_widgets layout, a LinearLayout root with one required ImageView,
 * widget_button, exposed as a public final field. Either inflate overload creates the views and
 * passes the root to bind. bind finds the child by id and returns the holder, or throws a
 * NullPointerException naming the missing resource. The single-argument inflate leaves the new
 * tree detached, with no parent.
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

public final class VideoGalleryWidgetsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView widgetButton;

  private VideoGalleryWidgetsBinding(@NonNull LinearLayout rootView,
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
  public static VideoGalleryWidgetsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoGalleryWidgetsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the parent contributes only layout parameters. The
    // root is added to the parent afterwards if requested, before binding.
    View root = inflater.inflate(R.layout.video_gallery_widgets, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoGalleryWidgetsBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block through break means a view was not found. id then still holds the
    // resource id that failed, which is used to build the exception message.
    missingId: {
      id = R.id.widget_button;
      ImageView widgetButton = ViewBindings.findChildViewById(rootView, id);
      if (widgetButton == null) {
        break missingId;
      }

      return new VideoGalleryWidgetsBinding((LinearLayout) rootView, widgetButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
