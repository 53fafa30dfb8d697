/*
 * Gives typed access to the dialog_share_source layout: a RelativeLayout root containing share
 * buttons, their wrapping LinearLayouts, two CardViews, a heading and a cancel button. inflate
 * builds the tree and passes its root to bind. bind resolves each id in a fixed order and either
 * returns a binding with every field set or throws naming the first id that was not found.
 * layout_2 is the root itself rather than a separate child, so it and getRoot return one object.
 */
package com.peltemex.phoice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peltemex.phoice.R;

public final class DialogShareSourceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * All seventeen public fields are final and are filled only through bind. A binding instance
   * therefore either holds every view or was never created.
   */
  @NonNull
  public final TextView btnShareAudio;

  @NonNull
  public final TextView btnShareDescription;

  @NonNull
  public final TextView btnShareImage;

  @NonNull
  public final TextView btnShareMergeVideo;

  @NonNull
  public final TextView btnShareVideo;

  @NonNull
  public final TextView btnShareYtlink;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final CardView cancelCardView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView chooseTxt;

  /**
   * layout_2 refers to the same object as rootView, because bind fills it from the cast root
   * rather than from an id lookup.
   */
  @NonNull
  public final RelativeLayout layout_2;

  @NonNull
  public final LinearLayout shareAudioLayout;

  @NonNull
  public final LinearLayout shareImgLayout;

  @NonNull
  public final LinearLayout shareMergeVideoLayout;

  @NonNull
  public final LinearLayout shareVideoLayout;

  @NonNull
  public final LinearLayout shareYtlinkLayout;

  @NonNull
  public final TextView toolbarShare;

  private DialogShareSourceBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnShareAudio, @NonNull TextView btnShareDescription,
      @NonNull TextView btnShareImage, @NonNull TextView btnShareMergeVideo,
      @NonNull TextView btnShareVideo, @NonNull TextView btnShareYtlink,
      @NonNull TextView cancelButton, @NonNull CardView cancelCardView, @NonNull CardView cardView,
      @NonNull TextView chooseTxt, @NonNull RelativeLayout layout_2,
      @NonNull LinearLayout shareAudioLayout, @NonNull LinearLayout shareImgLayout,
      @NonNull LinearLayout shareMergeVideoLayout, @NonNull LinearLayout shareVideoLayout,
      @NonNull LinearLayout shareYtlinkLayout, @NonNull TextView toolbarShare) {
    this.rootView = rootView;
    this.btnShareAudio = btnShareAudio;
    this.btnShareDescription = btnShareDescription;
    this.btnShareImage = btnShareImage;
    this.btnShareMergeVideo = btnShareMergeVideo;
    this.btnShareVideo = btnShareVideo;
    this.btnShareYtlink = btnShareYtlink;
    this.cancelButton = cancelButton;
    this.cancelCardView = cancelCardView;
    this.cardView = cardView;
    this.chooseTxt = chooseTxt;
    this.layout_2 = layout_2;
    this.shareAudioLayout = shareAudioLayout;
    this.shareImgLayout = shareImgLayout;
    this.shareMergeVideoLayout = shareMergeVideoLayout;
    this.shareVideoLayout = shareVideoLayout;
    this.shareYtlinkLayout = shareYtlinkLayout;
    this.toolbarShare = toolbarShare;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareSourceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareSourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attach false gives the root proper layout params and still
    // returns the dialog root itself. A true attachToParent then needs a non-null parent for the
    // addView call.
    View root = inflater.inflate(R.layout.dialog_share_source, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareSourceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Before each search, id is set to the id being searched, so a break leaves the missing view's
    // id in place for the exception message. With several views absent, the earliest in this order
    // wins; for example, if btn_share_video and toolbar_share are both absent, only
    // btn_share_video is reported.
    missingId: {
      id = R.id.btn_share_audio;
      TextView btnShareAudio = ViewBindings.findChildViewById(rootView, id);
      if (btnShareAudio == null) {
        break missingId;
      }

      id = R.id.btn_share_description;
      TextView btnShareDescription = ViewBindings.findChildViewById(rootView, id);
      if (btnShareDescription == null) {
        break missingId;
      }

      id = R.id.btn_share_image;
      TextView btnShareImage = ViewBindings.findChildViewById(rootView, id);
      if (btnShareImage == null) {
        break missingId;
      }

      id = R.id.btn_share_merge_video;
      TextView btnShareMergeVideo = ViewBindings.findChildViewById(rootView, id);
      if (btnShareMergeVideo == null) {
        break missingId;
      }

      id = R.id.btn_share_video;
      TextView btnShareVideo = ViewBindings.findChildViewById(rootView, id);
      if (btnShareVideo == null) {
        break missingId;
      }

      id = R.id.btn_share_ytlink;
      TextView btnShareYtlink = ViewBindings.findChildViewById(rootView, id);
      if (btnShareYtlink == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // Both CardViews here are children found by id, unlike a binding whose card is its root, so
      // neither of them is the object returned by getRoot.
      id = R.id.cancel_cardView;
      CardView cancelCardView = ViewBindings.findChildViewById(rootView, id);
      if (cancelCardView == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.choose_txt;
      TextView chooseTxt = ViewBindings.findChildViewById(rootView, id);
      if (chooseTxt == null) {
        break missingId;
      }

      // The root is cast without a lookup, and it is cast again for the constructor. A root that
      // is not a RelativeLayout throws ClassCastException here, after the earlier child lookups
      // have already run.
      RelativeLayout layout2 = (RelativeLayout) rootView;

      id = R.id.share_audio_layout;
      LinearLayout shareAudioLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareAudioLayout == null) {
        break missingId;
      }

      id = R.id.share_img_layout;
      LinearLayout shareImgLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareImgLayout == null) {
        break missingId;
      }

      id = R.id.share_merge_video_layout;
      LinearLayout shareMergeVideoLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareMergeVideoLayout == null) {
        break missingId;
      }

      id = R.id.share_video_layout;
      LinearLayout shareVideoLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareVideoLayout == null) {
        break missingId;
      }

      id = R.id.share_ytlink_layout;
      LinearLayout shareYtlinkLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareYtlinkLayout == null) {
        break missingId;
      }

      id = R.id.toolbar_share;
      TextView toolbarShare = ViewBindings.findChildViewById(rootView, id);
      if (toolbarShare == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, which is alphabetical by field name.
      // Many of the arguments share a type, TextView or LinearLayout, so a swapped pair would
      // still compile and bind the wrong view to a field.
      return new DialogShareSourceBinding((RelativeLayout) rootView, btnShareAudio,
          btnShareDescription, btnShareImage, btnShareMergeVideo, btnShareVideo, btnShareYtlink,
          cancelButton, cancelCardView, cardView, chooseTxt, layout2, shareAudioLayout,
          shareImgLayout, shareMergeVideoLayout, shareVideoLayout, shareYtlinkLayout, toolbarShare);
    }
    // getResourceName converts the stored id into a readable package:type/entry name for the
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
