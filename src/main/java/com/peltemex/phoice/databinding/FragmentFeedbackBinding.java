/*
 * Binds the feedback screen layout, whose root is a RelativeLayout, to typed fields for
 * thirty-four views: text labels, icons, cards, the row layouts that group them, and the toolbar.
 * Both inflate overloads build the tree from the layout resource and hand it to bind, and bind can
 * also wrap a tree inflated elsewhere. bind resolves the ids in the order the fields are declared.
 * It calls the private constructor only after all thirty-four lookups found a view, so every
 * public field is non-null for the life of the object. A missing id aborts with a
 * NullPointerException that names it.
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

public final class FragmentFeedbackBinding implements ViewBinding {
  /**
   * Kept private and read only through getRoot. Unlike the child views, it is not exposed as a
   * public field.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field's type must match the element that carries its id in the layout. The lookup
   * in bind casts to this type, so a mismatch fails with ClassCastException rather than the
   * missing-id error.
   */
  @NonNull
  public final TextView community;

  @NonNull
  public final ImageView communityImage;

  @NonNull
  public final LinearLayout communityLayout;

  @NonNull
  public final LinearLayout communityPageLayout;

  @NonNull
  public final TextView contact;

  @NonNull
  public final RelativeLayout contactArrowLayout;

  @NonNull
  public final TextView contactHeadline;

  @NonNull
  public final LinearLayout contactLayout;

  @NonNull
  public final TextView developer;

  @NonNull
  public final RelativeLayout developerFeedbackLayout;

  @NonNull
  public final TextView developerHeadline;

  /**
   * One of two CardView fields, with sendMailCard. They come from the androidx cardview library,
   * so this class needs that library to compile.
   */
  @NonNull
  public final CardView feedbackCard;

  @NonNull
  public final ImageView feedbackImage;

  @NonNull
  public final ImageView learnMoreImage;

  @NonNull
  public final LinearLayout learnMoreLayout;

  @NonNull
  public final TextView learnmore;

  @NonNull
  public final LinearLayout learnmorePageLayout;

  @NonNull
  public final ImageView mailImage;

  @NonNull
  public final ImageView moreAppsImage;

  @NonNull
  public final LinearLayout moreAppsLayout;

  @NonNull
  public final TextView rateus;

  /**
   * Container types differ across similar names. contactArrowLayout and sharingAppArrowLayout are
   * RelativeLayouts while rateusArrowLayout is a LinearLayout, and rateusArrow is a RelativeLayout
   * while sharingAppArrow is a LinearLayout. Changing any of these in the layout means changing
   * the field type as well.
   */
  @NonNull
  public final RelativeLayout rateusArrow;

  @NonNull
  public final LinearLayout rateusArrowLayout;

  @NonNull
  public final ImageView rateusImage;

  @NonNull
  public final LinearLayout rateusLayout;

  @NonNull
  public final CardView sendMailCard;

  @NonNull
  public final LinearLayout sendMailLayout;

  @NonNull
  public final LinearLayout shareAppLayout;

  @NonNull
  public final ImageView shareFriendsImage;

  @NonNull
  public final TextView sharingApp;

  @NonNull
  public final LinearLayout sharingAppArrow;

  @NonNull
  public final RelativeLayout sharingAppArrowLayout;

  @NonNull
  public final LinearLayout spinnersLayout;

  /**
   * Looked up last in bind, so a missing toolbar is reported only after all thirty-three other ids
   * were found.
   */
  @NonNull
  public final PhoiceToolBar toolbar;

  /**
   * Private and called only from bind, after every argument was found non-null. The parameters
   * follow the field order, which is also the lookup order. A new view must go in the same place
   * in the fields, these parameters, the assignments and the lookups.
   */
  private FragmentFeedbackBinding(@NonNull RelativeLayout rootView, @NonNull TextView community,
      @NonNull ImageView communityImage, @NonNull LinearLayout communityLayout,
      @NonNull LinearLayout communityPageLayout, @NonNull TextView contact,
      @NonNull RelativeLayout contactArrowLayout, @NonNull TextView contactHeadline,
      @NonNull LinearLayout contactLayout, @NonNull TextView developer,
      @NonNull RelativeLayout developerFeedbackLayout, @NonNull TextView developerHeadline,
      @NonNull CardView feedbackCard, @NonNull ImageView feedbackImage,
      @NonNull ImageView learnMoreImage, @NonNull LinearLayout learnMoreLayout,
      @NonNull TextView learnmore, @NonNull LinearLayout learnmorePageLayout,
      @NonNull ImageView mailImage, @NonNull ImageView moreAppsImage,
      @NonNull LinearLayout moreAppsLayout, @NonNull TextView rateus,
      @NonNull RelativeLayout rateusArrow, @NonNull LinearLayout rateusArrowLayout,
      @NonNull ImageView rateusImage, @NonNull LinearLayout rateusLayout,
      @NonNull CardView sendMailCard, @NonNull LinearLayout sendMailLayout,
      @NonNull LinearLayout shareAppLayout, @NonNull ImageView shareFriendsImage,
      @NonNull TextView sharingApp, @NonNull LinearLayout sharingAppArrow,
      @NonNull RelativeLayout sharingAppArrowLayout, @NonNull LinearLayout spinnersLayout,
      @NonNull PhoiceToolBar toolbar) {
    this.rootView = rootView;
    this.community = community;
    this.communityImage = communityImage;
    this.communityLayout = communityLayout;
    this.communityPageLayout = communityPageLayout;
    this.contact = contact;
    this.contactArrowLayout = contactArrowLayout;
    this.contactHeadline = contactHeadline;
    this.contactLayout = contactLayout;
    this.developer = developer;
    this.developerFeedbackLayout = developerFeedbackLayout;
    this.developerHeadline = developerHeadline;
    this.feedbackCard = feedbackCard;
    this.feedbackImage = feedbackImage;
    this.learnMoreImage = learnMoreImage;
    this.learnMoreLayout = learnMoreLayout;
    this.learnmore = learnmore;
    this.learnmorePageLayout = learnmorePageLayout;
    this.mailImage = mailImage;
    this.moreAppsImage = moreAppsImage;
    this.moreAppsLayout = moreAppsLayout;
    this.rateus = rateus;
    this.rateusArrow = rateusArrow;
    this.rateusArrowLayout = rateusArrowLayout;
    this.rateusImage = rateusImage;
    this.rateusLayout = rateusLayout;
    this.sendMailCard = sendMailCard;
    this.sendMailLayout = sendMailLayout;
    this.shareAppLayout = shareAppLayout;
    this.shareFriendsImage = shareFriendsImage;
    this.sharingApp = sharingApp;
    this.sharingAppArrow = sharingAppArrow;
    this.sharingAppArrowLayout = sharingAppArrowLayout;
    this.spinnersLayout = spinnersLayout;
    this.toolbar = toolbar;
  }

  /**
   * Narrows the interface's return type from View to the RelativeLayout root.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false. The parent, when given, only supplies layout
    // params, and addView below attaches the root, so bind gets the layout root rather than the
    // parent. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeedbackBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so its last value survives a break and can be named after
    // the block.
    int id;
    // Any break jumps straight to the error path below, skipping the remaining lookups and the
    // constructor call.
    missingId: {
      id = R.id.community;
      // ViewBindings.findChildViewById searches below rootView and returns null when no view
      // carries the id. Its result is cast to the variable's type here.
      TextView community = ViewBindings.findChildViewById(rootView, id);
      if (community == null) {
        break missingId;
      }

      id = R.id.community_image;
      ImageView communityImage = ViewBindings.findChildViewById(rootView, id);
      if (communityImage == null) {
        break missingId;
      }

      id = R.id.community_layout;
      LinearLayout communityLayout = ViewBindings.findChildViewById(rootView, id);
      if (communityLayout == null) {
        break missingId;
      }

      id = R.id.community_page_layout;
      LinearLayout communityPageLayout = ViewBindings.findChildViewById(rootView, id);
      if (communityPageLayout == null) {
        break missingId;
      }

      id = R.id.contact;
      TextView contact = ViewBindings.findChildViewById(rootView, id);
      if (contact == null) {
        break missingId;
      }

      id = R.id.contact_arrow_layout;
      RelativeLayout contactArrowLayout = ViewBindings.findChildViewById(rootView, id);
      if (contactArrowLayout == null) {
        break missingId;
      }

      id = R.id.contact_headline;
      TextView contactHeadline = ViewBindings.findChildViewById(rootView, id);
      if (contactHeadline == null) {
        break missingId;
      }

      id = R.id.contact_layout;
      LinearLayout contactLayout = ViewBindings.findChildViewById(rootView, id);
      if (contactLayout == null) {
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

      id = R.id.developer_headline;
      TextView developerHeadline = ViewBindings.findChildViewById(rootView, id);
      if (developerHeadline == null) {
        break missingId;
      }

      id = R.id.feedback_card;
      CardView feedbackCard = ViewBindings.findChildViewById(rootView, id);
      if (feedbackCard == null) {
        break missingId;
      }

      id = R.id.feedback_image;
      ImageView feedbackImage = ViewBindings.findChildViewById(rootView, id);
      if (feedbackImage == null) {
        break missingId;
      }

      id = R.id.learn_more_image;
      ImageView learnMoreImage = ViewBindings.findChildViewById(rootView, id);
      if (learnMoreImage == null) {
        break missingId;
      }

      id = R.id.learn_more_layout;
      LinearLayout learnMoreLayout = ViewBindings.findChildViewById(rootView, id);
      if (learnMoreLayout == null) {
        break missingId;
      }

      id = R.id.learnmore;
      TextView learnmore = ViewBindings.findChildViewById(rootView, id);
      if (learnmore == null) {
        break missingId;
      }

      id = R.id.learnmore_page_layout;
      LinearLayout learnmorePageLayout = ViewBindings.findChildViewById(rootView, id);
      if (learnmorePageLayout == null) {
        break missingId;
      }

      id = R.id.mail_image;
      ImageView mailImage = ViewBindings.findChildViewById(rootView, id);
      if (mailImage == null) {
        break missingId;
      }

      id = R.id.more_apps_image;
      ImageView moreAppsImage = ViewBindings.findChildViewById(rootView, id);
      if (moreAppsImage == null) {
        break missingId;
      }

      id = R.id.more_apps_layout;
      LinearLayout moreAppsLayout = ViewBindings.findChildViewById(rootView, id);
      if (moreAppsLayout == null) {
        break missingId;
      }

      id = R.id.rateus;
      TextView rateus = ViewBindings.findChildViewById(rootView, id);
      if (rateus == null) {
        break missingId;
      }

      id = R.id.rateus_arrow;
      RelativeLayout rateusArrow = ViewBindings.findChildViewById(rootView, id);
      if (rateusArrow == null) {
        break missingId;
      }

      id = R.id.rateus_arrow_layout;
      LinearLayout rateusArrowLayout = ViewBindings.findChildViewById(rootView, id);
      if (rateusArrowLayout == null) {
        break missingId;
      }

      id = R.id.rateus_image;
      ImageView rateusImage = ViewBindings.findChildViewById(rootView, id);
      if (rateusImage == null) {
        break missingId;
      }

      id = R.id.rateus_layout;
      LinearLayout rateusLayout = ViewBindings.findChildViewById(rootView, id);
      if (rateusLayout == null) {
        break missingId;
      }

      id = R.id.send_mail_card;
      CardView sendMailCard = ViewBindings.findChildViewById(rootView, id);
      if (sendMailCard == null) {
        break missingId;
      }

      id = R.id.send_mail_layout;
      LinearLayout sendMailLayout = ViewBindings.findChildViewById(rootView, id);
      if (sendMailLayout == null) {
        break missingId;
      }

      id = R.id.share_app_layout;
      LinearLayout shareAppLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareAppLayout == null) {
        break missingId;
      }

      id = R.id.share_friends_image;
      ImageView shareFriendsImage = ViewBindings.findChildViewById(rootView, id);
      if (shareFriendsImage == null) {
        break missingId;
      }

      id = R.id.sharing_app;
      TextView sharingApp = ViewBindings.findChildViewById(rootView, id);
      if (sharingApp == null) {
        break missingId;
      }

      id = R.id.sharing_app_arrow;
      LinearLayout sharingAppArrow = ViewBindings.findChildViewById(rootView, id);
      if (sharingAppArrow == null) {
        break missingId;
      }

      id = R.id.sharing_app_arrow_layout;
      RelativeLayout sharingAppArrowLayout = ViewBindings.findChildViewById(rootView, id);
      if (sharingAppArrowLayout == null) {
        break missingId;
      }

      id = R.id.spinners_layout;
      LinearLayout spinnersLayout = ViewBindings.findChildViewById(rootView, id);
      if (spinnersLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      PhoiceToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all thirty-four variables are non-null. The root is cast to
      // RelativeLayout here, so a layout with another root type throws ClassCastException even if
      // every child was found.
      return new FragmentFeedbackBinding((RelativeLayout) rootView, community, communityImage,
          communityLayout, communityPageLayout, contact, contactArrowLayout, contactHeadline,
          contactLayout, developer, developerFeedbackLayout, developerHeadline, feedbackCard,
          feedbackImage, learnMoreImage, learnMoreLayout, learnmore, learnmorePageLayout, mailImage,
          moreAppsImage, moreAppsLayout, rateus, rateusArrow, rateusArrowLayout, rateusImage,
          rateusLayout, sendMailCard, sendMailLayout, shareAppLayout, shareFriendsImage, sharingApp,
          sharingAppArrow, sharingAppArrowLayout, spinnersLayout, toolbar);
    }
    // Worked case: if contact_headline is absent, the first six lookups succeed, id is set to
    // R.id.contact_headline, the lookup returns null, and the break leaves the block.
    // getResourceName then gives the full name ending in ":id/contact_headline", which follows
    // "Missing required view with ID: " in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
