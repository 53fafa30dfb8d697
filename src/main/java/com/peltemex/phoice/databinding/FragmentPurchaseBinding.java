/*
 * Binds the purchase screen layout to typed references. inflate builds R.layout.fragment_purchase
 * and passes the root to bind, which checks nine child views in order and fills the root field
 * plus ten public fields. The root fills two of these, rootView and premiumPage, so premiumPage is
 * the same object that getRoot returns and is never looked up by id. A missing child stops bind
 * with a NullPointerException naming that id.
 */
package com.peltemex.phoice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peltemex.app.utils.PhoiceToolBar;
import com.peltemex.phoice.R;

public final class FragmentPurchaseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final TextView managePlay;

  @NonNull
  public final LinearLayout policyLayout;

  /**
   * Same object as the root: bind sets it from rootView instead of searching by id.
   */
  @NonNull
  public final RelativeLayout premiumPage;

  @NonNull
  public final TextView privacyPolicy;

  @NonNull
  public final Button purchaseButton;

  @NonNull
  public final RecyclerView purchaseDetailsContainer;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView termOfUse;

  @NonNull
  public final PhoiceToolBar toolbar;

  private FragmentPurchaseBinding(@NonNull RelativeLayout rootView, @NonNull Barrier barrier,
      @NonNull TextView managePlay, @NonNull LinearLayout policyLayout,
      @NonNull RelativeLayout premiumPage, @NonNull TextView privacyPolicy,
      @NonNull Button purchaseButton, @NonNull RecyclerView purchaseDetailsContainer,
      @NonNull ScrollView scrollView, @NonNull TextView termOfUse,
      @NonNull PhoiceToolBar toolbar) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.managePlay = managePlay;
    this.policyLayout = policyLayout;
    this.premiumPage = premiumPage;
    this.privacyPolicy = privacyPolicy;
    this.purchaseButton = purchaseButton;
    this.purchaseDetailsContainer = purchaseDetailsContainer;
    this.scrollView = scrollView;
    this.termOfUse = termOfUse;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, placing getRoot() in a container is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned View is the layout root and not parent.
    View root = inflater.inflate(R.layout.fragment_purchase, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPurchaseBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break from any lookup skips the constructor and falls through to the error path.
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.manage_play;
      TextView managePlay = ViewBindings.findChildViewById(rootView, id);
      if (managePlay == null) {
        break missingId;
      }

      id = R.id.policy_layout;
      LinearLayout policyLayout = ViewBindings.findChildViewById(rootView, id);
      if (policyLayout == null) {
        break missingId;
      }

      // The root is used directly because findChildViewById only searches the root's descendants.
      // This cast runs after the first three lookups, so a root that is not a RelativeLayout
      // throws ClassCastException before the remaining ids are checked.
      RelativeLayout premiumPage = (RelativeLayout) rootView;

      id = R.id.privacy_policy;
      TextView privacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicy == null) {
        break missingId;
      }

      id = R.id.purchaseButton;
      Button purchaseButton = ViewBindings.findChildViewById(rootView, id);
      if (purchaseButton == null) {
        break missingId;
      }

      id = R.id.purchase_details_container;
      RecyclerView purchaseDetailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (purchaseDetailsContainer == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.term_of_use;
      TextView termOfUse = ViewBindings.findChildViewById(rootView, id);
      if (termOfUse == null) {
        break missingId;
      }

      // Only the first missing id is reported: if term_of_use and toolbar are both absent, the
      // message names term_of_use.
      id = R.id.toolbar;
      PhoiceToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as premiumPage, so both fields refer
      // to one view.
      return new FragmentPurchaseBinding((RelativeLayout) rootView, barrier, managePlay,
          policyLayout, premiumPage, privacyPolicy, purchaseButton, purchaseDetailsContainer,
          scrollView, termOfUse, toolbar);
    }
    // id still holds the failed lookup's id, e.g. com.peltemex.phoice:id/manage_play, never
    // the root's.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
