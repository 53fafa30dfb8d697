/*
 * Wraps the onboarding key-features layout, a FrameLayout root with sixteen required children.
 * These are keyFeaturesTxt plus five groups (ai, img, share, video, voice), each made of an
 * ImageView, a LinearLayout and a TextView. The inflate overloads create the view tree and hand it
 * to bind, which looks up each child in field order and passes them all to the private
 * constructor. If any lookup fails, bind throws a NullPointerException naming that id instead of
 * returning a partial object.
 */
package com.peltemex.phoice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peltemex.phoice.R;

/**
 * Holds nothing but final view references, so a binding stays tied to the one view tree it was
 * bound from.
 */
public final class FragmentOnBoardFiveBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The ai group's ImageView, LinearLayout and TextView come first; the img, share, video and
   * voice groups repeat the same three view types.
   */
  @NonNull
  public final ImageView aiDes;

  @NonNull
  public final LinearLayout aiDesLayout;

  @NonNull
  public final TextView aiDesTxt;

  @NonNull
  public final ImageView imgDes;

  @NonNull
  public final LinearLayout imgDesLayout;

  @NonNull
  public final TextView imgDesTxt;

  /**
   * The only child outside the five groups.
   */
  @NonNull
  public final TextView keyFeaturesTxt;

  @NonNull
  public final ImageView shareDes;

  @NonNull
  public final LinearLayout shareDesLayout;

  @NonNull
  public final TextView shareDesTxt;

  @NonNull
  public final ImageView videoDes;

  @NonNull
  public final LinearLayout videoDesLayout;

  @NonNull
  public final TextView videoDesTxt;

  @NonNull
  public final ImageView voiceDes;

  @NonNull
  public final LinearLayout voiceDesLayout;

  @NonNull
  public final TextView voiceDesTxt;

  /**
   * Argument order must match the call in bind. Several parameters share a type, so a swapped pair
   * would still compile but put views in the wrong fields.
   */
  private FragmentOnBoardFiveBinding(@NonNull FrameLayout rootView, @NonNull ImageView aiDes,
      @NonNull LinearLayout aiDesLayout, @NonNull TextView aiDesTxt, @NonNull ImageView imgDes,
      @NonNull LinearLayout imgDesLayout, @NonNull TextView imgDesTxt,
      @NonNull TextView keyFeaturesTxt, @NonNull ImageView shareDes,
      @NonNull LinearLayout shareDesLayout, @NonNull TextView shareDesTxt,
      @NonNull ImageView videoDes, @NonNull LinearLayout videoDesLayout,
      @NonNull TextView videoDesTxt, @NonNull ImageView voiceDes,
      @NonNull LinearLayout voiceDesLayout, @NonNull TextView voiceDesTxt) {
    this.rootView = rootView;
    this.aiDes = aiDes;
    this.aiDesLayout = aiDesLayout;
    this.aiDesTxt = aiDesTxt;
    this.imgDes = imgDes;
    this.imgDesLayout = imgDesLayout;
    this.imgDesTxt = imgDesTxt;
    this.keyFeaturesTxt = keyFeaturesTxt;
    this.shareDes = shareDes;
    this.shareDesLayout = shareDesLayout;
    this.shareDesTxt = shareDesTxt;
    this.videoDes = videoDes;
    this.videoDesLayout = videoDesLayout;
    this.videoDesTxt = videoDesTxt;
    this.voiceDes = voiceDes;
    this.voiceDesLayout = voiceDesLayout;
    this.voiceDesTxt = voiceDesTxt;
  }

  /**
   * Returns the FrameLayout root itself, narrowing the ViewBinding return type so callers can use
   * FrameLayout methods without casting.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnBoardFiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnBoardFiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, so inflate returns the layout's own root, which bind expects. With true
    // it would return the parent instead; attachment is done by the addView below.
    View root = inflater.inflate(R.layout.fragment_on_board_five, parent, false);
    // If attachToParent is true and parent is null, addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnBoardFiveBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // The first null lookup breaks to the error path, so later ids are never looked up. For
    // example, with share_des_layout missing, the ai and img groups, keyFeaturesTxt and share_des
    // succeed, and the error names share_des_layout.
    missingId: {
      id = R.id.ai_des;
      ImageView aiDes = ViewBindings.findChildViewById(rootView, id);
      if (aiDes == null) {
        break missingId;
      }

      id = R.id.ai_des_layout;
      LinearLayout aiDesLayout = ViewBindings.findChildViewById(rootView, id);
      if (aiDesLayout == null) {
        break missingId;
      }

      id = R.id.ai_des_txt;
      TextView aiDesTxt = ViewBindings.findChildViewById(rootView, id);
      if (aiDesTxt == null) {
        break missingId;
      }

      id = R.id.img_des;
      ImageView imgDes = ViewBindings.findChildViewById(rootView, id);
      if (imgDes == null) {
        break missingId;
      }

      id = R.id.img_des_layout;
      LinearLayout imgDesLayout = ViewBindings.findChildViewById(rootView, id);
      if (imgDesLayout == null) {
        break missingId;
      }

      id = R.id.img_des_txt;
      TextView imgDesTxt = ViewBindings.findChildViewById(rootView, id);
      if (imgDesTxt == null) {
        break missingId;
      }

      id = R.id.key_features_txt;
      TextView keyFeaturesTxt = ViewBindings.findChildViewById(rootView, id);
      if (keyFeaturesTxt == null) {
        break missingId;
      }

      id = R.id.share_des;
      ImageView shareDes = ViewBindings.findChildViewById(rootView, id);
      if (shareDes == null) {
        break missingId;
      }

      id = R.id.share_des_layout;
      LinearLayout shareDesLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareDesLayout == null) {
        break missingId;
      }

      id = R.id.share_des_txt;
      TextView shareDesTxt = ViewBindings.findChildViewById(rootView, id);
      if (shareDesTxt == null) {
        break missingId;
      }

      id = R.id.video_des;
      ImageView videoDes = ViewBindings.findChildViewById(rootView, id);
      if (videoDes == null) {
        break missingId;
      }

      id = R.id.video_des_layout;
      LinearLayout videoDesLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoDesLayout == null) {
        break missingId;
      }

      id = R.id.video_des_txt;
      TextView videoDesTxt = ViewBindings.findChildViewById(rootView, id);
      if (videoDesTxt == null) {
        break missingId;
      }

      id = R.id.voice_des;
      ImageView voiceDes = ViewBindings.findChildViewById(rootView, id);
      if (voiceDes == null) {
        break missingId;
      }

      id = R.id.voice_des_layout;
      LinearLayout voiceDesLayout = ViewBindings.findChildViewById(rootView, id);
      if (voiceDesLayout == null) {
        break missingId;
      }

      id = R.id.voice_des_txt;
      TextView voiceDesTxt = ViewBindings.findChildViewById(rootView, id);
      if (voiceDesTxt == null) {
        break missingId;
      }

      // The root is cast to FrameLayout; a root of another type throws ClassCastException only
      // here, after all sixteen children were found.
      return new FragmentOnBoardFiveBinding((FrameLayout) rootView, aiDes, aiDesLayout, aiDesTxt,
          imgDes, imgDesLayout, imgDesTxt, keyFeaturesTxt, shareDes, shareDesLayout, shareDesTxt,
          videoDes, videoDesLayout, videoDesTxt, voiceDes, voiceDesLayout, voiceDesTxt);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
