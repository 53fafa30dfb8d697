/*
 * Maps the views of the fragment_audio_mixer layout onto typed final fields, among them a switch,
 * several text views and pairs of minus and plus image views. Inflation always passes through
 * bind. bind resolves every id in a fixed order and either returns a fully populated binding or
 * throws for the first id it cannot find. The binding only holds view references and never changes
 * the views, so reading or updating their contents is left to the caller.
 */
package com.peltemex.phoice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peltemex.app.utils.PhoiceToolBar;
import com.peltemex.phoice.R;

/**
 * Only bind calls the private constructor, so an instance means all twenty-one views were found
 * with their declared types.
 */
public final class FragmentAudioMixerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView adjustAudioLevelsTxt;

  @NonNull
  public final CardView audioMixingCard;

  /**
   * Typed as plain View, so any widget class under this id is accepted and no cast can fail for
   * it.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final CardView enableAudioCard;

  @NonNull
  public final LinearLayout enableAudioLayout;

  @NonNull
  public final SwitchCompat enableAudioMixingSwitch;

  @NonNull
  public final TextView enableAudioText;

  /**
   * Like divider, this is a plain View, so its lookup can fail only by finding nothing.
   */
  @NonNull
  public final View piccyAudioDivider;

  @NonNull
  public final TextView piccyAudioDuration;

  @NonNull
  public final LinearLayout piccyAudioDurationLayout;

  @NonNull
  public final TextView piccyAudioDurationValue;

  /**
   * Declared as ImageView, so the layout element may be an ImageView or any subclass such as
   * ImageButton; any other class fails the assignment in bind.
   */
  @NonNull
  public final ImageView piccyAudioMinusBtn;

  @NonNull
  public final ImageView piccyAudioPlusBtn;

  @NonNull
  public final LinearLayout switchLayout;

  /**
   * The element under the toolbar id must be this toolbar class or a subclass, or bind throws
   * ClassCastException.
   */
  @NonNull
  public final PhoiceToolBar toolbar;

  @NonNull
  public final TextView videoAudioDuration;

  @NonNull
  public final LinearLayout videoAudioDurationLayout;

  @NonNull
  public final TextView videoAudioDurationValue;

  @NonNull
  public final TextView videoAudioMergeText;

  @NonNull
  public final ImageView videoAudioMinusBtn;

  @NonNull
  public final ImageView videoAudioPlusBtn;

  /**
   * Copies each reference as given; bind guarantees none is null before calling.
   */
  private FragmentAudioMixerBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView adjustAudioLevelsTxt, @NonNull CardView audioMixingCard,
      @NonNull View divider, @NonNull CardView enableAudioCard,
      @NonNull LinearLayout enableAudioLayout, @NonNull SwitchCompat enableAudioMixingSwitch,
      @NonNull TextView enableAudioText, @NonNull View piccyAudioDivider,
      @NonNull TextView piccyAudioDuration, @NonNull LinearLayout piccyAudioDurationLayout,
      @NonNull TextView piccyAudioDurationValue, @NonNull ImageView piccyAudioMinusBtn,
      @NonNull ImageView piccyAudioPlusBtn, @NonNull LinearLayout switchLayout,
      @NonNull PhoiceToolBar toolbar, @NonNull TextView videoAudioDuration,
      @NonNull LinearLayout videoAudioDurationLayout, @NonNull TextView videoAudioDurationValue,
      @NonNull TextView videoAudioMergeText, @NonNull ImageView videoAudioMinusBtn,
      @NonNull ImageView videoAudioPlusBtn) {
    this.rootView = rootView;
    this.adjustAudioLevelsTxt = adjustAudioLevelsTxt;
    this.audioMixingCard = audioMixingCard;
    this.divider = divider;
    this.enableAudioCard = enableAudioCard;
    this.enableAudioLayout = enableAudioLayout;
    this.enableAudioMixingSwitch = enableAudioMixingSwitch;
    this.enableAudioText = enableAudioText;
    this.piccyAudioDivider = piccyAudioDivider;
    this.piccyAudioDuration = piccyAudioDuration;
    this.piccyAudioDurationLayout = piccyAudioDurationLayout;
    this.piccyAudioDurationValue = piccyAudioDurationValue;
    this.piccyAudioMinusBtn = piccyAudioMinusBtn;
    this.piccyAudioPlusBtn = piccyAudioPlusBtn;
    this.switchLayout = switchLayout;
    this.toolbar = toolbar;
    this.videoAudioDuration = videoAudioDuration;
    this.videoAudioDurationLayout = videoAudioDurationLayout;
    this.videoAudioDurationValue = videoAudioDurationValue;
    this.videoAudioMergeText = videoAudioMergeText;
    this.videoAudioMinusBtn = videoAudioMinusBtn;
    this.videoAudioPlusBtn = videoAudioPlusBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Hands back the same RelativeLayout that bind cast, not a wrapper.
    return rootView;
  }

  @NonNull
  public static FragmentAudioMixerBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false: the root is created detached and its XML
    // layout parameters are not applied, so a caller adding it later must supply its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAudioMixerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot true would return parent instead of the layout root, so
    // attachment is done separately below while parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_audio_mixer, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is already in parent at this point when attachToParent is true, even if bind then
    // throws.
    return bind(root);
  }

  /**
   * The root must be a RelativeLayout and every id below must exist beneath it; either failure
   * throws instead of returning.
   */
  @NonNull
  public static FragmentAudioMixerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup first writes its id, so a break leaves the failing id behind. If
    // piccy_audio_minus_btn is absent, id holds R.id.piccy_audio_minus_btn when the break runs,
    // and only that id is named even if later views are also missing.
    missingId: {
      id = R.id.adjust_audio_levels_txt;
      TextView adjustAudioLevelsTxt = ViewBindings.findChildViewById(rootView, id);
      if (adjustAudioLevelsTxt == null) {
        break missingId;
      }

      id = R.id.audio_mixing_card;
      CardView audioMixingCard = ViewBindings.findChildViewById(rootView, id);
      if (audioMixingCard == null) {
        break missingId;
      }

      id = R.id.divider;
      // The variable is a plain View, so this line applies no narrowing cast.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.enable_audio_card;
      CardView enableAudioCard = ViewBindings.findChildViewById(rootView, id);
      if (enableAudioCard == null) {
        break missingId;
      }

      id = R.id.enable_audio_layout;
      LinearLayout enableAudioLayout = ViewBindings.findChildViewById(rootView, id);
      if (enableAudioLayout == null) {
        break missingId;
      }

      id = R.id.enable_audio_mixing_switch;
      // The result type comes from the variable, so a view that exists under this id but is not a
      // SwitchCompat throws ClassCastException here, not the missing-view error.
      SwitchCompat enableAudioMixingSwitch = ViewBindings.findChildViewById(rootView, id);
      if (enableAudioMixingSwitch == null) {
        break missingId;
      }

      id = R.id.enable_audio_text;
      TextView enableAudioText = ViewBindings.findChildViewById(rootView, id);
      if (enableAudioText == null) {
        break missingId;
      }

      id = R.id.piccy_audio_divider;
      View piccyAudioDivider = ViewBindings.findChildViewById(rootView, id);
      if (piccyAudioDivider == null) {
        break missingId;
      }

      id = R.id.piccy_audio_duration;
      TextView piccyAudioDuration = ViewBindings.findChildViewById(rootView, id);
      if (piccyAudioDuration == null) {
        break missingId;
      }

      id = R.id.piccy_audio_duration_layout;
      LinearLayout piccyAudioDurationLayout = ViewBindings.findChildViewById(rootView, id);
      if (piccyAudioDurationLayout == null) {
        break missingId;
      }

      id = R.id.piccy_audio_duration_value;
      TextView piccyAudioDurationValue = ViewBindings.findChildViewById(rootView, id);
      if (piccyAudioDurationValue == null) {
        break missingId;
      }

      id = R.id.piccy_audio_minus_btn;
      ImageView piccyAudioMinusBtn = ViewBindings.findChildViewById(rootView, id);
      if (piccyAudioMinusBtn == null) {
        break missingId;
      }

      id = R.id.piccy_audio_plus_btn;
      ImageView piccyAudioPlusBtn = ViewBindings.findChildViewById(rootView, id);
      if (piccyAudioPlusBtn == null) {
        break missingId;
      }

      id = R.id.switch_layout;
      LinearLayout switchLayout = ViewBindings.findChildViewById(rootView, id);
      if (switchLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      PhoiceToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.video_audio_duration;
      TextView videoAudioDuration = ViewBindings.findChildViewById(rootView, id);
      if (videoAudioDuration == null) {
        break missingId;
      }

      id = R.id.video_audio_duration_layout;
      LinearLayout videoAudioDurationLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoAudioDurationLayout == null) {
        break missingId;
      }

      id = R.id.video_audio_duration_value;
      TextView videoAudioDurationValue = ViewBindings.findChildViewById(rootView, id);
      if (videoAudioDurationValue == null) {
        break missingId;
      }

      id = R.id.video_audio_merge_text;
      TextView videoAudioMergeText = ViewBindings.findChildViewById(rootView, id);
      if (videoAudioMergeText == null) {
        break missingId;
      }

      id = R.id.video_audio_minus_btn;
      ImageView videoAudioMinusBtn = ViewBindings.findChildViewById(rootView, id);
      if (videoAudioMinusBtn == null) {
        break missingId;
      }

      id = R.id.video_audio_plus_btn;
      ImageView videoAudioPlusBtn = ViewBindings.findChildViewById(rootView, id);
      if (videoAudioPlusBtn == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded; the RelativeLayout cast is the last check and
      // fails with ClassCastException for any other root type.
      return new FragmentAudioMixerBinding((RelativeLayout) rootView, adjustAudioLevelsTxt,
          audioMixingCard, divider, enableAudioCard, enableAudioLayout, enableAudioMixingSwitch,
          enableAudioText, piccyAudioDivider, piccyAudioDuration, piccyAudioDurationLayout,
          piccyAudioDurationValue, piccyAudioMinusBtn, piccyAudioPlusBtn, switchLayout, toolbar,
          videoAudioDuration, videoAudioDurationLayout, videoAudioDurationValue, videoAudioMergeText,
          videoAudioMinusBtn, videoAudioPlusBtn);
    }
    // getResourceName yields the package:type/entry form of the id, so the message names the view
    // rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so no binding is returned when any required view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
