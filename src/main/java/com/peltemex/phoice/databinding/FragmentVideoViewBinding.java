/*
 * Binds the fragment_video_view layout to final typed fields: a TextureView for video inside its
 * container, plus a control row and a progress row. inflate() creates the tree without attaching
 * it, adds it to the parent on request, then calls bind(). bind() checks each required id in a
 * fixed order and constructs the holder only when all eleven views are present. The first absent
 * view ends the lookups and is reported by its resource name.
 */
package com.peltemex.phoice.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peltemex.phoice.R;

/**
 * Typed handles to the fragment_video_view views. Every field is non-null, because bind() never
 * builds an instance while any view is absent.
 */
public final class FragmentVideoViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivForward;

  @NonNull
  public final ImageView ivMute;

  @NonNull
  public final ImageView ivPlayPause;

  @NonNull
  public final ImageView ivRewind;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView tvVideoLength;

  @NonNull
  public final FrameLayout videoContainer;

  @NonNull
  public final LinearLayout videoControls;

  @NonNull
  public final LinearLayout videoProgress;

  @NonNull
  public final TextureView videoView;

  private FragmentVideoViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivCover,
      @NonNull ImageView ivForward, @NonNull ImageView ivMute, @NonNull ImageView ivPlayPause,
      @NonNull ImageView ivRewind, @NonNull SeekBar seekBar, @NonNull TextView tvVideoLength,
      @NonNull FrameLayout videoContainer, @NonNull LinearLayout videoControls,
      @NonNull LinearLayout videoProgress, @NonNull TextureView videoView) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.ivForward = ivForward;
    this.ivMute = ivMute;
    this.ivPlayPause = ivPlayPause;
    this.ivRewind = ivRewind;
    this.seekBar = seekBar;
    this.tvVideoLength = tvVideoLength;
    this.videoContainer = videoContainer;
    this.videoControls = videoControls;
    this.videoProgress = videoProgress;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, contributes layout params only; attaching happens in the next step,
    // which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_video_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every failed lookup breaks out to the throw below with id still set to that view's id.
    // Example: if iv_mute is absent, ivCover and iv_forward have already passed, id holds
    // R.id.iv_mute, and the exception names that resource.
    missingId: {
      // findChildViewById searches the descendants of rootView, not rootView itself, so views
      // nested inside the control and progress rows are found as well.
      id = R.id.ivCover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_forward;
      ImageView ivForward = ViewBindings.findChildViewById(rootView, id);
      if (ivForward == null) {
        break missingId;
      }

      id = R.id.iv_mute;
      ImageView ivMute = ViewBindings.findChildViewById(rootView, id);
      if (ivMute == null) {
        break missingId;
      }

      id = R.id.iv_play_pause;
      ImageView ivPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayPause == null) {
        break missingId;
      }

      id = R.id.iv_rewind;
      ImageView ivRewind = ViewBindings.findChildViewById(rootView, id);
      if (ivRewind == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tv_video_length;
      TextView tvVideoLength = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoLength == null) {
        break missingId;
      }

      id = R.id.video_container;
      FrameLayout videoContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoContainer == null) {
        break missingId;
      }

      id = R.id.video_controls;
      LinearLayout videoControls = ViewBindings.findChildViewById(rootView, id);
      if (videoControls == null) {
        break missingId;
      }

      id = R.id.video_progress;
      LinearLayout videoProgress = ViewBindings.findChildViewById(rootView, id);
      if (videoProgress == null) {
        break missingId;
      }

      id = R.id.video_view;
      TextureView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // Reached only after all eleven checks pass; the cast again requires the layout's root to be
      // a RelativeLayout.
      return new FragmentVideoViewBinding((RelativeLayout) rootView, ivCover, ivForward, ivMute,
          ivPlayPause, ivRewind, seekBar, tvVideoLength, videoContainer, videoControls,
          videoProgress, videoView);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message; it
    // throws Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
