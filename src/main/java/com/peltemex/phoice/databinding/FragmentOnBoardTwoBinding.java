/*
 * Binds the second onboarding layout, a FrameLayout root with thirteen required children. These
 * are keyFeaturesTxt plus four groups (img, share, video, voice), each an ImageView, a
 * LinearLayout and a TextView. inflate builds the tree and passes its root to bind, which checks
 * each child in field order and then calls the private constructor with all of them. A missing
 * child stops binding with a NullPointerException naming its id, so callers never see a partly
 * filled instance.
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
 * Every view field is final and set once in the constructor, so a binding never changes after bind
 * returns it.
 */
public final class FragmentOnBoardTwoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The img group's ImageView, LinearLayout and TextView come first; the share, video and voice
   * groups follow with the same three types. Field names are the ids in camel case, for example
   * img_des_layout becomes imgDesLayout.
   */
  @NonNull
  public final ImageView imgDes;

  @NonNull
  public final LinearLayout imgDesLayout;

  @NonNull
  public final TextView imgDesTxt;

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
   * Parameter order must follow the call in bind. ImageView, LinearLayout and TextView parameters
   * repeat, so swapping two of one type still compiles but assigns the wrong views.
   */
  private FragmentOnBoardTwoBinding(@NonNull FrameLayout rootView, @NonNull ImageView imgDes,
      @NonNull LinearLayout imgDesLayout, @NonNull TextView imgDesTxt,
      @NonNull TextView keyFeaturesTxt, @NonNull ImageView shareDes,
      @NonNull LinearLayout shareDesLayout, @NonNull TextView shareDesTxt,
      @NonNull ImageView videoDes, @NonNull LinearLayout videoDesLayout,
      @NonNull TextView videoDesTxt, @NonNull ImageView voiceDes,
      @NonNull LinearLayout voiceDesLayout, @NonNull TextView voiceDesTxt) {
    this.rootView = rootView;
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

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false, leaving the root detached.
   */
  @NonNull
  public static FragmentOnBoardTwoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnBoardTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root itself, which is what bind expects; a
    // true value would return the parent instead.
    View root = inflater.inflate(R.layout.fragment_on_board_two, parent, false);
    // A true attachToParent requires a non-null parent, since addView is invoked on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnBoardTwoBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Lookups follow field order, and id holds the one being tried, so a break leaves it pointing
    // at the first missing child. For example, with video_des absent, seven lookups succeed and
    // the error names video_des.
    missingId: {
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

      return new FragmentOnBoardTwoBinding((FrameLayout) rootView, imgDes, imgDesLayout, imgDesTxt,
          keyFeaturesTxt, shareDes, shareDesLayout, shareDesTxt, videoDes, videoDesLayout,
          videoDesTxt, voiceDes, voiceDesLayout, voiceDesTxt);
    }
    // getResourceName converts the int id into its package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
