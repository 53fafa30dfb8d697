/*
 * Holds typed references to the views of the fragment_settings layout, so callers reach each
 * settings control through a field instead of repeating id lookups. Callers either inflate the
 * layout through one of the two inflate methods, which hand the new tree to bind, or pass a tree
 * that is already inflated straight to bind. bind looks up each required id under the root in a
 * fixed order. It stops at the first id it cannot find and throws with that id's resource name;
 * otherwise it passes every found view to the private constructor. As a result, every public field
 * is non-null once an instance exists, and getRoot returns the RelativeLayout the whole tree hangs
 * from.
 */
package com.peltemex.phoice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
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
 * Implements ViewBinding, so code written against that interface can fetch the root through
 * getRoot. Instances come only from bind, because the constructor is private and bind is the only
 * code here that calls it.
 */
public final class FragmentSettingsBinding implements ViewBinding {
  /**
   * Kept private; callers read it through getRoot. bind fills it by casting the view it was given,
   * so it is always the same object as that argument.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field below is final and assigned once in the constructor, so a binding always
   * points at views from the one tree it was bound to. Holding the binding keeps all of those
   * views referenced.
   */
  @NonNull
  public final CardView aiCardview;

  @NonNull
  public final LinearLayout aiLayout;

  @NonNull
  public final ImageView aiModelArrow;

  @NonNull
  public final RelativeLayout aiModelLayout;

  @NonNull
  public final LinearLayout aiModelSelectorLayout;

  @NonNull
  public final TextView aiText;

  @NonNull
  public final TextView appControls;

  @NonNull
  public final LinearLayout appControlsArrowLayout;

  @NonNull
  public final CardView appControlsCard;

  @NonNull
  public final LinearLayout appControlsLayout;

  @NonNull
  public final TextView audioMixer;

  @NonNull
  public final LinearLayout audioMixerArrowLayout;

  @NonNull
  public final CardView audioMixerCard;

  @NonNull
  public final LinearLayout audioMixerLayout;

  @NonNull
  public final TextView developer;

  @NonNull
  public final RelativeLayout developerFeedbackLayout;

  @NonNull
  public final LinearLayout developerLayout;

  /**
   * Typed as plain View, so the lookup for the divider id accepts whatever view class the layout
   * uses for it.
   */
  @NonNull
  public final View divider;

  /**
   * frontArrow, frontArrowAppControls and frontArrowAudioMixer are looked up under three separate
   * ids. bind requires all three, even if a caller uses only one.
   */
  @NonNull
  public final ImageView frontArrow;

  @NonNull
  public final ImageView frontArrowAppControls;

  @NonNull
  public final ImageView frontArrowAudioMixer;

  @NonNull
  public final ImageView langArrow;

  @NonNull
  public final LinearLayout langLayout;

  @NonNull
  public final RelativeLayout langSystemLayout;

  @NonNull
  public final TextView languageText;

  /**
   * Found through R.id.minusButton, which is spelled in camelCase unlike most ids here, as is
   * R.id.plusButton. The layout ids must keep exactly those spellings or bind reports them as
   * missing.
   */
  @NonNull
  public final ImageView minusButton;

  @NonNull
  public final TextView newDuration;

  @NonNull
  public final LinearLayout newDurationLayout;

  @NonNull
  public final TextView newDurationValue;

  @NonNull
  public final LinearLayout personalityLayout;

  /**
   * The view under personality_switch must be a SwitchCompat or a subclass of it. A plain
   * android.widget.Switch with the same id makes bind throw ClassCastException.
   */
  @NonNull
  public final SwitchCompat personalitySwitch;

  @NonNull
  public final TextView personalityText;

  @NonNull
  public final ImageView plusButton;

  @NonNull
  public final LinearLayout policyLayout;

  @NonNull
  public final TextView privacyPolicy;

  @NonNull
  public final TextView selectedAiModelText;

  @NonNull
  public final TextView selectedLanguageTxt;

  @NonNull
  public final TextView shareAudioTxt;

  @NonNull
  public final RelativeLayout shareLayout;

  @NonNull
  public final LinearLayout speakingLayout;

  @NonNull
  public final CardView speakingRateCardview;

  @NonNull
  public final RelativeLayout speakingRateLayout;

  /**
   * The view under speaking_rate_slider must be a SeekBar or a subclass of it for the typed
   * assignment in bind to succeed.
   */
  @NonNull
  public final SeekBar speakingRateSlider;

  /**
   * spinnerLayout and spinnersLayout are distinct ids that differ by one letter. bind looks up
   * both, and a layout with only one of them fails on the other.
   */
  @NonNull
  public final LinearLayout spinnerLayout;

  @NonNull
  public final LinearLayout spinnersLayout;

  @NonNull
  public final LinearLayout switchLayout;

  @NonNull
  public final LinearLayout systemLanguageLayout;

  @NonNull
  public final TextView termOfUse;

  @NonNull
  public final PhoiceToolBar toolbar;

  @NonNull
  public final LinearLayout videoQualityLayout;

  /**
   * The view under video_spinner must be a Spinner or a subclass of it, and the same kind of type
   * check applies to every other typed field.
   */
  @NonNull
  public final Spinner videoSpinner;

  @NonNull
  public final LinearLayout videoSpinnerLayout;

  @NonNull
  public final TextView videoText;

  @NonNull
  public final TextView voice;

  @NonNull
  public final CardView voiceControlCard;

  @NonNull
  public final TextView voiceControlTxt;

  @NonNull
  public final LinearLayout voiceLayout;

  @NonNull
  public final RelativeLayout voiceSpeakLayout;

  @NonNull
  public final TextView voiceText;

  @NonNull
  public final RelativeLayout voiceTypeLayout;

  /**
   * Takes one argument per field, in the same order bind passes them, and checks none of them. The
   * non-null guarantee rests entirely on bind having rejected every missing view before this call.
   */
  private FragmentSettingsBinding(@NonNull RelativeLayout rootView, @NonNull CardView aiCardview,
      @NonNull LinearLayout aiLayout, @NonNull ImageView aiModelArrow,
      @NonNull RelativeLayout aiModelLayout, @NonNull LinearLayout aiModelSelectorLayout,
      @NonNull TextView aiText, @NonNull TextView appControls,
      @NonNull LinearLayout appControlsArrowLayout, @NonNull CardView appControlsCard,
      @NonNull LinearLayout appControlsLayout, @NonNull TextView audioMixer,
      @NonNull LinearLayout audioMixerArrowLayout, @NonNull CardView audioMixerCard,
      @NonNull LinearLayout audioMixerLayout, @NonNull TextView developer,
      @NonNull RelativeLayout developerFeedbackLayout, @NonNull LinearLayout developerLayout,
      @NonNull View divider, @NonNull ImageView frontArrow,
      @NonNull ImageView frontArrowAppControls, @NonNull ImageView frontArrowAudioMixer,
      @NonNull ImageView langArrow, @NonNull LinearLayout langLayout,
      @NonNull RelativeLayout langSystemLayout, @NonNull TextView languageText,
      @NonNull ImageView minusButton, @NonNull TextView newDuration,
      @NonNull LinearLayout newDurationLayout, @NonNull TextView newDurationValue,
      @NonNull LinearLayout personalityLayout, @NonNull SwitchCompat personalitySwitch,
      @NonNull TextView personalityText, @NonNull ImageView plusButton,
      @NonNull LinearLayout policyLayout, @NonNull TextView privacyPolicy,
      @NonNull TextView selectedAiModelText, @NonNull TextView selectedLanguageTxt,
      @NonNull TextView shareAudioTxt, @NonNull RelativeLayout shareLayout,
      @NonNull LinearLayout speakingLayout, @NonNull CardView speakingRateCardview,
      @NonNull RelativeLayout speakingRateLayout, @NonNull SeekBar speakingRateSlider,
      @NonNull LinearLayout spinnerLayout, @NonNull LinearLayout spinnersLayout,
      @NonNull LinearLayout switchLayout, @NonNull LinearLayout systemLanguageLayout,
      @NonNull TextView termOfUse, @NonNull PhoiceToolBar toolbar,
      @NonNull LinearLayout videoQualityLayout, @NonNull Spinner videoSpinner,
      @NonNull LinearLayout videoSpinnerLayout, @NonNull TextView videoText,
      @NonNull TextView voice, @NonNull CardView voiceControlCard,
      @NonNull TextView voiceControlTxt, @NonNull LinearLayout voiceLayout,
      @NonNull RelativeLayout voiceSpeakLayout, @NonNull TextView voiceText,
      @NonNull RelativeLayout voiceTypeLayout) {
    // Adding a view means adding a field, a parameter here, an assignment, a lookup in bind and an
    // argument in bind's constructor call, with the positions in the parameter list and the call
    // kept in step.
    this.rootView = rootView;
    this.aiCardview = aiCardview;
    this.aiLayout = aiLayout;
    this.aiModelArrow = aiModelArrow;
    this.aiModelLayout = aiModelLayout;
    this.aiModelSelectorLayout = aiModelSelectorLayout;
    this.aiText = aiText;
    this.appControls = appControls;
    this.appControlsArrowLayout = appControlsArrowLayout;
    this.appControlsCard = appControlsCard;
    this.appControlsLayout = appControlsLayout;
    this.audioMixer = audioMixer;
    this.audioMixerArrowLayout = audioMixerArrowLayout;
    this.audioMixerCard = audioMixerCard;
    this.audioMixerLayout = audioMixerLayout;
    this.developer = developer;
    this.developerFeedbackLayout = developerFeedbackLayout;
    this.developerLayout = developerLayout;
    this.divider = divider;
    this.frontArrow = frontArrow;
    this.frontArrowAppControls = frontArrowAppControls;
    this.frontArrowAudioMixer = frontArrowAudioMixer;
    this.langArrow = langArrow;
    this.langLayout = langLayout;
    this.langSystemLayout = langSystemLayout;
    this.languageText = languageText;
    this.minusButton = minusButton;
    this.newDuration = newDuration;
    this.newDurationLayout = newDurationLayout;
    this.newDurationValue = newDurationValue;
    this.personalityLayout = personalityLayout;
    this.personalitySwitch = personalitySwitch;
    this.personalityText = personalityText;
    this.plusButton = plusButton;
    this.policyLayout = policyLayout;
    this.privacyPolicy = privacyPolicy;
    this.selectedAiModelText = selectedAiModelText;
    this.selectedLanguageTxt = selectedLanguageTxt;
    this.shareAudioTxt = shareAudioTxt;
    this.shareLayout = shareLayout;
    this.speakingLayout = speakingLayout;
    this.speakingRateCardview = speakingRateCardview;
    this.speakingRateLayout = speakingRateLayout;
    this.speakingRateSlider = speakingRateSlider;
    this.spinnerLayout = spinnerLayout;
    this.spinnersLayout = spinnersLayout;
    this.switchLayout = switchLayout;
    this.systemLanguageLayout = systemLanguageLayout;
    this.termOfUse = termOfUse;
    this.toolbar = toolbar;
    this.videoQualityLayout = videoQualityLayout;
    this.videoSpinner = videoSpinner;
    this.videoSpinnerLayout = videoSpinnerLayout;
    this.videoText = videoText;
    this.voice = voice;
    this.voiceControlCard = voiceControlCard;
    this.voiceControlTxt = voiceControlTxt;
    this.voiceLayout = voiceLayout;
    this.voiceSpeakLayout = voiceSpeakLayout;
    this.voiceText = voiceText;
    this.voiceTypeLayout = voiceTypeLayout;
  }

  /**
   * Narrows the interface's View return type to RelativeLayout, so callers can use layout-specific
   * methods without a cast. It returns the same object that was passed to bind.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout params from a
   * container. The caller has to add the root to a parent itself.
   */
  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null, because the code below calls parent.addView
   * directly. With false, parent may be null and is used only while inflating.
   */
  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attachToParent is true. The inflater still uses
    // a non-null parent to build the root's layout params. Attaching is done separately below,
    // because with attachToRoot true inflate returns the parent instead of the layout's own root,
    // and bind needs that root.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    // When this is true and parent is null, parent.addView throws NullPointerException before any
    // binding happens.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the root is attached. If a required view is missing, the exception is
    // thrown while the new root is already a child of parent.
    return bind(root);
  }

  /**
   * Works on any tree inflated from this layout, whether or not it came from inflate. It performs
   * one search per field and creates no views.
   */
  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its id; a missing view breaks out so that id is reported.
    int id;
    // The labeled block lets each failed lookup jump past the constructor call to the throw at the
    // end. Control never falls out of the block normally, because its last statement returns. The
    // label and the String local below share the name missingId without conflict, since Java keeps
    // labels and variables in separate namespaces.
    missingId: {
      // id is set before each lookup, so after a break it holds the id that was not found.
      // Example: if the layout lacks ai_layout, the ai_cardview lookup succeeds, id becomes
      // R.id.ai_layout, that lookup returns null, and the break leaves id at that value for the
      // message.
      id = R.id.ai_cardview;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself, and returns null when no view has the id. The generic result is cast to the
      // declared type on assignment, so a view of the wrong class throws ClassCastException here
      // instead of taking the missing-view path.
      CardView aiCardview = ViewBindings.findChildViewById(rootView, id);
      if (aiCardview == null) {
        break missingId;
      }

      // Lookups run in field order. When several views are missing, only the first one in this
      // order is reported, and the rest go unchecked.
      id = R.id.ai_layout;
      LinearLayout aiLayout = ViewBindings.findChildViewById(rootView, id);
      if (aiLayout == null) {
        break missingId;
      }

      id = R.id.ai_model_arrow;
      ImageView aiModelArrow = ViewBindings.findChildViewById(rootView, id);
      if (aiModelArrow == null) {
        break missingId;
      }

      id = R.id.ai_model_layout;
      RelativeLayout aiModelLayout = ViewBindings.findChildViewById(rootView, id);
      if (aiModelLayout == null) {
        break missingId;
      }

      id = R.id.ai_model_selector_layout;
      LinearLayout aiModelSelectorLayout = ViewBindings.findChildViewById(rootView, id);
      if (aiModelSelectorLayout == null) {
        break missingId;
      }

      id = R.id.ai_text;
      TextView aiText = ViewBindings.findChildViewById(rootView, id);
      if (aiText == null) {
        break missingId;
      }

      id = R.id.app_controls;
      TextView appControls = ViewBindings.findChildViewById(rootView, id);
      if (appControls == null) {
        break missingId;
      }

      id = R.id.app_controls_arrow_layout;
      LinearLayout appControlsArrowLayout = ViewBindings.findChildViewById(rootView, id);
      if (appControlsArrowLayout == null) {
        break missingId;
      }

      id = R.id.app_controls_card;
      CardView appControlsCard = ViewBindings.findChildViewById(rootView, id);
      if (appControlsCard == null) {
        break missingId;
      }

      id = R.id.app_controls_layout;
      LinearLayout appControlsLayout = ViewBindings.findChildViewById(rootView, id);
      if (appControlsLayout == null) {
        break missingId;
      }

      id = R.id.audio_mixer;
      TextView audioMixer = ViewBindings.findChildViewById(rootView, id);
      if (audioMixer == null) {
        break missingId;
      }

      id = R.id.audio_mixer_arrow_layout;
      LinearLayout audioMixerArrowLayout = ViewBindings.findChildViewById(rootView, id);
      if (audioMixerArrowLayout == null) {
        break missingId;
      }

      id = R.id.audio_mixer_card;
      CardView audioMixerCard = ViewBindings.findChildViewById(rootView, id);
      if (audioMixerCard == null) {
        break missingId;
      }

      id = R.id.audio_mixer_layout;
      LinearLayout audioMixerLayout = ViewBindings.findChildViewById(rootView, id);
      if (audioMixerLayout == null) {
        break missingId;
      }

      id = R.id.developer;
      TextView developer = ViewBindings.findChildViewById(rootView, id);
      if (developer == null) {
        break missingId;
      }

      id = R.id.developer_feedback_layout;
      RelativeLayout developerFeedbackLayout = ViewBindings.findChildViewById(rootView, id);
      if (developerFeedbackLayout == null) {
        break missingId;
      }

      id = R.id.developer_layout;
      LinearLayout developerLayout = ViewBindings.findChildViewById(rootView, id);
      if (developerLayout == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.front_arrow;
      ImageView frontArrow = ViewBindings.findChildViewById(rootView, id);
      if (frontArrow == null) {
        break missingId;
      }

      id = R.id.front_arrow_app_controls;
      ImageView frontArrowAppControls = ViewBindings.findChildViewById(rootView, id);
      if (frontArrowAppControls == null) {
        break missingId;
      }

      id = R.id.front_arrow_audio_mixer;
      ImageView frontArrowAudioMixer = ViewBindings.findChildViewById(rootView, id);
      if (frontArrowAudioMixer == null) {
        break missingId;
      }

      id = R.id.lang_arrow;
      ImageView langArrow = ViewBindings.findChildViewById(rootView, id);
      if (langArrow == null) {
        break missingId;
      }

      id = R.id.lang_layout;
      LinearLayout langLayout = ViewBindings.findChildViewById(rootView, id);
      if (langLayout == null) {
        break missingId;
      }

      id = R.id.lang_system_layout;
      RelativeLayout langSystemLayout = ViewBindings.findChildViewById(rootView, id);
      if (langSystemLayout == null) {
        break missingId;
      }

      id = R.id.language_text;
      TextView languageText = ViewBindings.findChildViewById(rootView, id);
      if (languageText == null) {
        break missingId;
      }

      id = R.id.minusButton;
      ImageView minusButton = ViewBindings.findChildViewById(rootView, id);
      if (minusButton == null) {
        break missingId;
      }

      id = R.id.new_duration;
      TextView newDuration = ViewBindings.findChildViewById(rootView, id);
      if (newDuration == null) {
        break missingId;
      }

      id = R.id.new_duration_layout;
      LinearLayout newDurationLayout = ViewBindings.findChildViewById(rootView, id);
      if (newDurationLayout == null) {
        break missingId;
      }

      id = R.id.new_duration_value;
      TextView newDurationValue = ViewBindings.findChildViewById(rootView, id);
      if (newDurationValue == null) {
        break missingId;
      }

      id = R.id.personality_layout;
      LinearLayout personalityLayout = ViewBindings.findChildViewById(rootView, id);
      if (personalityLayout == null) {
        break missingId;
      }

      id = R.id.personality_switch;
      SwitchCompat personalitySwitch = ViewBindings.findChildViewById(rootView, id);
      if (personalitySwitch == null) {
        break missingId;
      }

      id = R.id.personality_text;
      TextView personalityText = ViewBindings.findChildViewById(rootView, id);
      if (personalityText == null) {
        break missingId;
      }

      id = R.id.plusButton;
      ImageView plusButton = ViewBindings.findChildViewById(rootView, id);
      if (plusButton == null) {
        break missingId;
      }

      id = R.id.policy_layout;
      LinearLayout policyLayout = ViewBindings.findChildViewById(rootView, id);
      if (policyLayout == null) {
        break missingId;
      }

      id = R.id.privacy_policy;
      TextView privacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicy == null) {
        break missingId;
      }

      id = R.id.selected_ai_model_text;
      TextView selectedAiModelText = ViewBindings.findChildViewById(rootView, id);
      if (selectedAiModelText == null) {
        break missingId;
      }

      id = R.id.selected_language_txt;
      TextView selectedLanguageTxt = ViewBindings.findChildViewById(rootView, id);
      if (selectedLanguageTxt == null) {
        break missingId;
      }

      id = R.id.share_audio_txt;
      TextView shareAudioTxt = ViewBindings.findChildViewById(rootView, id);
      if (shareAudioTxt == null) {
        break missingId;
      }

      id = R.id.share_layout;
      RelativeLayout shareLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareLayout == null) {
        break missingId;
      }

      id = R.id.speaking_layout;
      LinearLayout speakingLayout = ViewBindings.findChildViewById(rootView, id);
      if (speakingLayout == null) {
        break missingId;
      }

      id = R.id.speaking_rate_cardview;
      CardView speakingRateCardview = ViewBindings.findChildViewById(rootView, id);
      if (speakingRateCardview == null) {
        break missingId;
      }

      id = R.id.speaking_rate_layout;
      RelativeLayout speakingRateLayout = ViewBindings.findChildViewById(rootView, id);
      if (speakingRateLayout == null) {
        break missingId;
      }

      id = R.id.speaking_rate_slider;
      SeekBar speakingRateSlider = ViewBindings.findChildViewById(rootView, id);
      if (speakingRateSlider == null) {
        break missingId;
      }

      id = R.id.spinner_layout;
      LinearLayout spinnerLayout = ViewBindings.findChildViewById(rootView, id);
      if (spinnerLayout == null) {
        break missingId;
      }

      id = R.id.spinners_layout;
      LinearLayout spinnersLayout = ViewBindings.findChildViewById(rootView, id);
      if (spinnersLayout == null) {
        break missingId;
      }

      id = R.id.switch_layout;
      LinearLayout switchLayout = ViewBindings.findChildViewById(rootView, id);
      if (switchLayout == null) {
        break missingId;
      }

      id = R.id.system_language_layout;
      LinearLayout systemLanguageLayout = ViewBindings.findChildViewById(rootView, id);
      if (systemLanguageLayout == null) {
        break missingId;
      }

      id = R.id.term_of_use;
      TextView termOfUse = ViewBindings.findChildViewById(rootView, id);
      if (termOfUse == null) {
        break missingId;
      }

      // A view under the toolbar id whose class is not PhoiceToolBar or a subclass of it fails at
      // this assignment with ClassCastException, not with the missing-id message.
      id = R.id.toolbar;
      PhoiceToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.video_quality_layout;
      LinearLayout videoQualityLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoQualityLayout == null) {
        break missingId;
      }

      id = R.id.video_spinner;
      Spinner videoSpinner = ViewBindings.findChildViewById(rootView, id);
      if (videoSpinner == null) {
        break missingId;
      }

      id = R.id.video_spinner_layout;
      LinearLayout videoSpinnerLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoSpinnerLayout == null) {
        break missingId;
      }

      id = R.id.video_text;
      TextView videoText = ViewBindings.findChildViewById(rootView, id);
      if (videoText == null) {
        break missingId;
      }

      id = R.id.voice;
      TextView voice = ViewBindings.findChildViewById(rootView, id);
      if (voice == null) {
        break missingId;
      }

      id = R.id.voice_control_card;
      CardView voiceControlCard = ViewBindings.findChildViewById(rootView, id);
      if (voiceControlCard == null) {
        break missingId;
      }

      id = R.id.voice_control_txt;
      TextView voiceControlTxt = ViewBindings.findChildViewById(rootView, id);
      if (voiceControlTxt == null) {
        break missingId;
      }

      id = R.id.voice_layout;
      LinearLayout voiceLayout = ViewBindings.findChildViewById(rootView, id);
      if (voiceLayout == null) {
        break missingId;
      }

      id = R.id.voice_speak_layout;
      RelativeLayout voiceSpeakLayout = ViewBindings.findChildViewById(rootView, id);
      if (voiceSpeakLayout == null) {
        break missingId;
      }

      id = R.id.voice_text;
      TextView voiceText = ViewBindings.findChildViewById(rootView, id);
      if (voiceText == null) {
        break missingId;
      }

      // This is the final lookup. Reaching the return below means every required id was found with
      // a compatible type.
      id = R.id.voice_type_layout;
      RelativeLayout voiceTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (voiceTypeLayout == null) {
        break missingId;
      }

      // rootView is cast only here, after all lookups have passed. A root that is not a
      // RelativeLayout therefore surfaces as ClassCastException rather than through the
      // missing-view path.
      return new FragmentSettingsBinding((RelativeLayout) rootView, aiCardview, aiLayout,
          aiModelArrow, aiModelLayout, aiModelSelectorLayout, aiText, appControls,
          appControlsArrowLayout, appControlsCard, appControlsLayout, audioMixer,
          audioMixerArrowLayout, audioMixerCard, audioMixerLayout, developer,
          developerFeedbackLayout, developerLayout, divider, frontArrow, frontArrowAppControls,
          frontArrowAudioMixer, langArrow, langLayout, langSystemLayout, languageText, minusButton,
          newDuration, newDurationLayout, newDurationValue, personalityLayout, personalitySwitch,
          personalityText, plusButton, policyLayout, privacyPolicy, selectedAiModelText,
          selectedLanguageTxt, shareAudioTxt, shareLayout, speakingLayout, speakingRateCardview,
          speakingRateLayout, speakingRateSlider, spinnerLayout, spinnersLayout, switchLayout,
          systemLanguageLayout, termOfUse, toolbar, videoQualityLayout, videoSpinner,
          videoSpinnerLayout, videoText, voice, voiceControlCard, voiceControlTxt, voiceLayout,
          voiceSpeakLayout, voiceText, voiceTypeLayout);
    }
    // Reached only through a break. getResourceName turns the numeric id into a name of the form
    // package:id/entry, which for the earlier example ends in id/ai_layout, so the message names
    // the layout id instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull return of bind and of both inflate
    // methods true. A caller never receives a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
