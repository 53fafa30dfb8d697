/*
 * Wraps the fragment_learn_more layout in an object that holds its RelativeLayout root and 36
 * child views as final fields, so callers reach each view through a field instead of a lookup.
 * Control flows one way: either inflate overload creates the view tree from the layout resource
 * and hands it to bind. bind can also be called on a tree inflated elsewhere; it finds every child
 * by id and passes them all to the private constructor. Instances are built only through bind, so
 * every field holds a non-null view once construction succeeds.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peltemex.app.utils.PhoiceToolBar;
import com.peltemex.phoice.R;

public final class FragmentLearnMoreBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the view passed to bind, cast to
   * RelativeLayout, so bind fails with a ClassCastException when the layout's top-level view is
   * some other type.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public view field below is final and set once from the matching lookup in bind; since
   * bind throws instead of constructing when a lookup returns null, none of them can hold null.
   */
  @NonNull
  public final ImageView adjustRateImg;

  @NonNull
  public final TextView adjustRateText;

  @NonNull
  public final ImageView aiModelImg;

  @NonNull
  public final TextView aiModelText;

  @NonNull
  public final ImageView enableAvImg;

  @NonNull
  public final LinearLayout enableAvLayout;

  @NonNull
  public final TextView enableAvText;

  @NonNull
  public final TextView feedbackHeadline;

  /**
   * The five cards are looked up by the ids learnmore_card1 through learnmore_card5, and each is
   * required; a layout with fewer of them makes bind fail.
   */
  @NonNull
  public final CardView learnmoreCard1;

  @NonNull
  public final CardView learnmoreCard2;

  @NonNull
  public final CardView learnmoreCard3;

  @NonNull
  public final CardView learnmoreCard4;

  @NonNull
  public final CardView learnmoreCard5;

  @NonNull
  public final ImageView lengthImage;

  @NonNull
  public final TextView lengthText;

  @NonNull
  public final TextView modelControlHeadline;

  @NonNull
  public final ImageView pdfDownload;

  @NonNull
  public final CardView pdfDownloadCard;

  @NonNull
  public final TextView personalityDisable;

  @NonNull
  public final ImageView personalityDisableImage;

  @NonNull
  public final LinearLayout rateusLayout;

  @NonNull
  public final ImageView selectVoiceImg;

  @NonNull
  public final TextView selectVoiceText;

  @NonNull
  public final ImageView selectedLangImage;

  @NonNull
  public final TextView selectedLangText;

  @NonNull
  public final TextView shareHeadline;

  @NonNull
  public final TextView speakingRateHeadline;

  @NonNull
  public final LinearLayout speakingRateLayout;

  /**
   * Typed as the app's PhoiceToolBar rather than a platform view, so the view under the toolbar id
   * must be that class or a subclass, or the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final PhoiceToolBar toolbar;

  @NonNull
  public final ImageView videoQualityImage;

  @NonNull
  public final TextView videoQualityText;

  @NonNull
  public final TextView voiceControlHeadline;

  @NonNull
  public final LinearLayout voiceControlLayout;

  @NonNull
  public final ImageView waitingSoundImg;

  @NonNull
  public final LinearLayout waitingSoundLayout;

  @NonNull
  public final TextView waitingSoundText;

  /**
   * Private so that bind is the only way to build a binding; it only stores the references it is
   * given, in the same order as the fields, and does no lookups or checks of its own, relying on
   * bind to have found every view.
   */
  private FragmentLearnMoreBinding(@NonNull RelativeLayout rootView, @NonNull ImageView adjustRateImg,
      @NonNull TextView adjustRateText, @NonNull ImageView aiModelImg, @NonNull TextView aiModelText,
      @NonNull ImageView enableAvImg, @NonNull LinearLayout enableAvLayout,
      @NonNull TextView enableAvText, @NonNull TextView feedbackHeadline,
      @NonNull CardView learnmoreCard1, @NonNull CardView learnmoreCard2,
      @NonNull CardView learnmoreCard3, @NonNull CardView learnmoreCard4,
      @NonNull CardView learnmoreCard5, @NonNull ImageView lengthImage, @NonNull TextView lengthText,
      @NonNull TextView modelControlHeadline, @NonNull ImageView pdfDownload,
      @NonNull CardView pdfDownloadCard, @NonNull TextView personalityDisable,
      @NonNull ImageView personalityDisableImage, @NonNull LinearLayout rateusLayout,
      @NonNull ImageView selectVoiceImg, @NonNull TextView selectVoiceText,
      @NonNull ImageView selectedLangImage, @NonNull TextView selectedLangText,
      @NonNull TextView shareHeadline, @NonNull TextView speakingRateHeadline,
      @NonNull LinearLayout speakingRateLayout, @NonNull PhoiceToolBar toolbar,
      @NonNull ImageView videoQualityImage, @NonNull TextView videoQualityText,
      @NonNull TextView voiceControlHeadline, @NonNull LinearLayout voiceControlLayout,
      @NonNull ImageView waitingSoundImg, @NonNull LinearLayout waitingSoundLayout,
      @NonNull TextView waitingSoundText) {
    this.rootView = rootView;
    this.adjustRateImg = adjustRateImg;
    this.adjustRateText = adjustRateText;
    this.aiModelImg = aiModelImg;
    this.aiModelText = aiModelText;
    this.enableAvImg = enableAvImg;
    this.enableAvLayout = enableAvLayout;
    this.enableAvText = enableAvText;
    this.feedbackHeadline = feedbackHeadline;
    this.learnmoreCard1 = learnmoreCard1;
    this.learnmoreCard2 = learnmoreCard2;
    this.learnmoreCard3 = learnmoreCard3;
    this.learnmoreCard4 = learnmoreCard4;
    this.learnmoreCard5 = learnmoreCard5;
    this.lengthImage = lengthImage;
    this.lengthText = lengthText;
    this.modelControlHeadline = modelControlHeadline;
    this.pdfDownload = pdfDownload;
    this.pdfDownloadCard = pdfDownloadCard;
    this.personalityDisable = personalityDisable;
    this.personalityDisableImage = personalityDisableImage;
    this.rateusLayout = rateusLayout;
    this.selectVoiceImg = selectVoiceImg;
    this.selectVoiceText = selectVoiceText;
    this.selectedLangImage = selectedLangImage;
    this.selectedLangText = selectedLangText;
    this.shareHeadline = shareHeadline;
    this.speakingRateHeadline = speakingRateHeadline;
    this.speakingRateLayout = speakingRateLayout;
    this.toolbar = toolbar;
    this.videoQualityImage = videoQualityImage;
    this.videoQualityText = videoQualityText;
    this.voiceControlHeadline = voiceControlHeadline;
    this.voiceControlLayout = voiceControlLayout;
    this.waitingSoundImg = waitingSoundImg;
    this.waitingSoundLayout = waitingSoundLayout;
    this.waitingSoundText = waitingSoundText;
  }

  /**
   * Returns the same root object on every call, typed as RelativeLayout, which narrows the View
   * return type of the ViewBinding interface so callers get the layout type without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument overload with no parent and attachToParent false, so the root's
   * layout_* attributes get no parent to build layout params from and the view is not added
   * anywhere; the caller must place getRoot() in a hierarchy itself.
   */
  @NonNull
  public static FragmentLearnMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLearnMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, even when attaching: a non-null parent still supplies layout
    // params for the root, and adding the view separately below means inflate returns the new root
    // itself rather than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.fragment_learn_more, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly; the view is attached before bind runs, so if bind then throws, the root stays
    // added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree whose root is a RelativeLayout and that contains all 36 ids, whether it
   * came from inflate or not. Children are resolved in the fixed order below, and the first one
   * absent decides the error: if both adjust_rate_img and toolbar were missing, only
   * adjust_rate_img would be reported.
   */
  @NonNull
  public static FragmentLearnMoreBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      // Each step stores the id in id before searching, so that after a break the code outside the
      // block knows which lookup failed; findChildViewById returns null when no view with that id
      // is found.
      id = R.id.adjust_rate_img;
      // The result is cast to the declared local type at this assignment, so a view with this id
      // that is not an ImageView raises a ClassCastException rather than yielding null.
      ImageView adjustRateImg = ViewBindings.findChildViewById(rootView, id);
      if (adjustRateImg == null) {
        break missingId;
      }

      id = R.id.adjust_rate_text;
      TextView adjustRateText = ViewBindings.findChildViewById(rootView, id);
      if (adjustRateText == null) {
        break missingId;
      }

      id = R.id.ai_model_img;
      ImageView aiModelImg = ViewBindings.findChildViewById(rootView, id);
      if (aiModelImg == null) {
        break missingId;
      }

      id = R.id.ai_model_text;
      TextView aiModelText = ViewBindings.findChildViewById(rootView, id);
      if (aiModelText == null) {
        break missingId;
      }

      id = R.id.enable_av_img;
      ImageView enableAvImg = ViewBindings.findChildViewById(rootView, id);
      if (enableAvImg == null) {
        break missingId;
      }

      id = R.id.enable_av_layout;
      LinearLayout enableAvLayout = ViewBindings.findChildViewById(rootView, id);
      if (enableAvLayout == null) {
        break missingId;
      }

      id = R.id.enable_av_text;
      TextView enableAvText = ViewBindings.findChildViewById(rootView, id);
      if (enableAvText == null) {
        break missingId;
      }

      id = R.id.feedback_headline;
      TextView feedbackHeadline = ViewBindings.findChildViewById(rootView, id);
      if (feedbackHeadline == null) {
        break missingId;
      }

      id = R.id.learnmore_card1;
      CardView learnmoreCard1 = ViewBindings.findChildViewById(rootView, id);
      if (learnmoreCard1 == null) {
        break missingId;
      }

      id = R.id.learnmore_card2;
      CardView learnmoreCard2 = ViewBindings.findChildViewById(rootView, id);
      if (learnmoreCard2 == null) {
        break missingId;
      }

      id = R.id.learnmore_card3;
      CardView learnmoreCard3 = ViewBindings.findChildViewById(rootView, id);
      if (learnmoreCard3 == null) {
        break missingId;
      }

      id = R.id.learnmore_card4;
      CardView learnmoreCard4 = ViewBindings.findChildViewById(rootView, id);
      if (learnmoreCard4 == null) {
        break missingId;
      }

      id = R.id.learnmore_card5;
      CardView learnmoreCard5 = ViewBindings.findChildViewById(rootView, id);
      if (learnmoreCard5 == null) {
        break missingId;
      }

      id = R.id.length_image;
      ImageView lengthImage = ViewBindings.findChildViewById(rootView, id);
      if (lengthImage == null) {
        break missingId;
      }

      id = R.id.length_text;
      TextView lengthText = ViewBindings.findChildViewById(rootView, id);
      if (lengthText == null) {
        break missingId;
      }

      id = R.id.model_control_headline;
      TextView modelControlHeadline = ViewBindings.findChildViewById(rootView, id);
      if (modelControlHeadline == null) {
        break missingId;
      }

      id = R.id.pdf_download;
      ImageView pdfDownload = ViewBindings.findChildViewById(rootView, id);
      if (pdfDownload == null) {
        break missingId;
      }

      // Example: if the layout lacked pdf_download_card, the 17 earlier lookups would succeed, id
      // would hold R.id.pdf_download_card here, the null result would break out, and the error
      // message would end with id/pdf_download_card.
      id = R.id.pdf_download_card;
      CardView pdfDownloadCard = ViewBindings.findChildViewById(rootView, id);
      if (pdfDownloadCard == null) {
        break missingId;
      }

      id = R.id.personality_disable;
      TextView personalityDisable = ViewBindings.findChildViewById(rootView, id);
      if (personalityDisable == null) {
        break missingId;
      }

      id = R.id.personality_disable_image;
      ImageView personalityDisableImage = ViewBindings.findChildViewById(rootView, id);
      if (personalityDisableImage == null) {
        break missingId;
      }

      id = R.id.rateus_layout;
      LinearLayout rateusLayout = ViewBindings.findChildViewById(rootView, id);
      if (rateusLayout == null) {
        break missingId;
      }

      id = R.id.select_voice_img;
      ImageView selectVoiceImg = ViewBindings.findChildViewById(rootView, id);
      if (selectVoiceImg == null) {
        break missingId;
      }

      id = R.id.select_voice_text;
      TextView selectVoiceText = ViewBindings.findChildViewById(rootView, id);
      if (selectVoiceText == null) {
        break missingId;
      }

      id = R.id.selected_lang_image;
      ImageView selectedLangImage = ViewBindings.findChildViewById(rootView, id);
      if (selectedLangImage == null) {
        break missingId;
      }

      id = R.id.selected_lang_text;
      TextView selectedLangText = ViewBindings.findChildViewById(rootView, id);
      if (selectedLangText == null) {
        break missingId;
      }

      id = R.id.share_headline;
      TextView shareHeadline = ViewBindings.findChildViewById(rootView, id);
      if (shareHeadline == null) {
        break missingId;
      }

      id = R.id.speaking_rate_headline;
      TextView speakingRateHeadline = ViewBindings.findChildViewById(rootView, id);
      if (speakingRateHeadline == null) {
        break missingId;
      }

      id = R.id.speaking_rate_layout;
      LinearLayout speakingRateLayout = ViewBindings.findChildViewById(rootView, id);
      if (speakingRateLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      PhoiceToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.video_quality_image;
      ImageView videoQualityImage = ViewBindings.findChildViewById(rootView, id);
      if (videoQualityImage == null) {
        break missingId;
      }

      id = R.id.video_quality_text;
      TextView videoQualityText = ViewBindings.findChildViewById(rootView, id);
      if (videoQualityText == null) {
        break missingId;
      }

      id = R.id.voice_control_headline;
      TextView voiceControlHeadline = ViewBindings.findChildViewById(rootView, id);
      if (voiceControlHeadline == null) {
        break missingId;
      }

      id = R.id.voice_control_layout;
      LinearLayout voiceControlLayout = ViewBindings.findChildViewById(rootView, id);
      if (voiceControlLayout == null) {
        break missingId;
      }

      id = R.id.waiting_sound_img;
      ImageView waitingSoundImg = ViewBindings.findChildViewById(rootView, id);
      if (waitingSoundImg == null) {
        break missingId;
      }

      id = R.id.waiting_sound_layout;
      LinearLayout waitingSoundLayout = ViewBindings.findChildViewById(rootView, id);
      if (waitingSoundLayout == null) {
        break missingId;
      }

      id = R.id.waiting_sound_text;
      TextView waitingSoundText = ViewBindings.findChildViewById(rootView, id);
      if (waitingSoundText == null) {
        break missingId;
      }

      // Reached only after all 36 lookups succeed; the cast of rootView to RelativeLayout happens
      // here, after the children are found, so a wrong root type surfaces as a ClassCastException
      // only when every child exists.
      return new FragmentLearnMoreBinding((RelativeLayout) rootView, adjustRateImg, adjustRateText,
          aiModelImg, aiModelText, enableAvImg, enableAvLayout, enableAvText, feedbackHeadline,
          learnmoreCard1, learnmoreCard2, learnmoreCard3, learnmoreCard4, learnmoreCard5,
          lengthImage, lengthText, modelControlHeadline, pdfDownload, pdfDownloadCard,
          personalityDisable, personalityDisableImage, rateusLayout, selectVoiceImg,
          selectVoiceText, selectedLangImage, selectedLangText, shareHeadline, speakingRateHeadline,
          speakingRateLayout, toolbar, videoQualityImage, videoQualityText, voiceControlHeadline,
          voiceControlLayout, waitingSoundImg, waitingSoundLayout, waitingSoundText);
    }
    // Runs only after a break; id still holds the failed lookup's resource id, and getResourceName
    // turns it into a readable name of the form package:type/entry, for example one ending in
    // id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals a malformed layout with a NullPointerException rather than returning a partial
    // binding, so no binding ever exists with a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
