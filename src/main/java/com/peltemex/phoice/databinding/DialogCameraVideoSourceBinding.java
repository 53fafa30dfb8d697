/*
 * Binds the dialog layout with choose-video, take-video and cancel options under a CardView root.
 * The root doubles as the cardView field, and bind locates the three text views by ID in order. It
 * returns a fully populated binding or throws with the name of the first ID it could not find, and
 * both inflate overloads end in bind.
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

public final class DialogCameraVideoSourceBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Not looked up by ID: it is the root cast to CardView, so it and getRoot return the same view.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView smallButtonChooseVideo;

  @NonNull
  public final TextView smallButtonTakeVideo;

  @NonNull
  public final TextView smallVideoCancelButton;

  private DialogCameraVideoSourceBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull TextView smallButtonChooseVideo, @NonNull TextView smallButtonTakeVideo,
      @NonNull TextView smallVideoCancelButton) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.smallButtonChooseVideo = smallButtonChooseVideo;
    this.smallButtonTakeVideo = smallButtonTakeVideo;
    this.smallVideoCancelButton = smallVideoCancelButton;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCameraVideoSourceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCameraVideoSourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root itself; attaching is done only on
    // request through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_camera_video_source, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCameraVideoSourceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before the lookups, so a non-CardView root throws ClassCastException even
      // if every child is present.
      CardView cardView = (CardView) rootView;

      id = R.id.smallButtonChooseVideo;
      TextView smallButtonChooseVideo = ViewBindings.findChildViewById(rootView, id);
      if (smallButtonChooseVideo == null) {
        break missingId;
      }

      id = R.id.smallButtonTakeVideo;
      TextView smallButtonTakeVideo = ViewBindings.findChildViewById(rootView, id);
      if (smallButtonTakeVideo == null) {
        break missingId;
      }

      id = R.id.small_video_cancel_button;
      TextView smallVideoCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (smallVideoCancelButton == null) {
        break missingId;
      }

      return new DialogCameraVideoSourceBinding((CardView) rootView, cardView, smallButtonChooseVideo,
          smallButtonTakeVideo, smallVideoCancelButton);
    }
    // Example: if small_video_cancel_button is missing, the first two lookups pass and id still
    // holds that ID when the message is built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
