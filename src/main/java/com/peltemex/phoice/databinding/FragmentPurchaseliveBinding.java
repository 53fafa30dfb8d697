/*
 * Binds the live-purchase layout, whose root is a ScrollView. inflate builds
 * R.layout.fragment_purchaselive and passes the root to bind, which looks up twelve child views in
 * a fixed order. When all twelve exist, bind builds a binding that holds them with the root.
 * getRoot returns the root typed as ScrollView, so callers need no cast. A missing view makes bind
 * throw NullPointerException naming the first absent id, and no binding is constructed.
 */
package com.peltemex.phoice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peltemex.phoice.R;

public final class FragmentPurchaseliveBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout activeSessionTimerLayout;

  @NonNull
  public final CardView btn1hour;

  @NonNull
  public final CardView btn2hour;

  @NonNull
  public final CardView btn5hour;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final TextView inlineTimerText;

  @NonNull
  public final TextView managePlay;

  @NonNull
  public final TextView maybeLater;

  @NonNull
  public final LinearLayout pausedCard;

  @NonNull
  public final TextView pausedRemainingText;

  @NonNull
  public final TextView restorePurchase;

  @NonNull
  public final LinearLayout sessionCompleteBanner;

  /**
   * Private, so every instance passes through bind's twelve null checks first.
   */
  private FragmentPurchaseliveBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout activeSessionTimerLayout, @NonNull CardView btn1hour,
      @NonNull CardView btn2hour, @NonNull CardView btn5hour, @NonNull ImageButton btnBack,
      @NonNull TextView inlineTimerText, @NonNull TextView managePlay, @NonNull TextView maybeLater,
      @NonNull LinearLayout pausedCard, @NonNull TextView pausedRemainingText,
      @NonNull TextView restorePurchase, @NonNull LinearLayout sessionCompleteBanner) {
    this.rootView = rootView;
    this.activeSessionTimerLayout = activeSessionTimerLayout;
    this.btn1hour = btn1hour;
    this.btn2hour = btn2hour;
    this.btn5hour = btn5hour;
    this.btnBack = btnBack;
    this.inlineTimerText = inlineTimerText;
    this.managePlay = managePlay;
    this.maybeLater = maybeLater;
    this.pausedCard = pausedCard;
    this.pausedRemainingText = pausedRemainingText;
    this.restorePurchase = restorePurchase;
    this.sessionCompleteBanner = sessionCompleteBanner;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPurchaseliveBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPurchaseliveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the ScrollView root is returned and attaching happens by
    // hand below.
    View root = inflater.inflate(R.layout.fragment_purchaselive, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, as addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPurchaseliveBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The labeled block gives each lookup a single exit to the error path, leaving id set to the
    // view that failed.
    missingId: {
      id = R.id.active_session_timer_layout;
      // findChildViewById returns null when rootView is not a ViewGroup, so such a root fails on
      // this first lookup and the error names active_session_timer_layout.
      LinearLayout activeSessionTimerLayout = ViewBindings.findChildViewById(rootView, id);
      if (activeSessionTimerLayout == null) {
        break missingId;
      }

      id = R.id.btn_1hour;
      CardView btn1hour = ViewBindings.findChildViewById(rootView, id);
      if (btn1hour == null) {
        break missingId;
      }

      id = R.id.btn_2hour;
      CardView btn2hour = ViewBindings.findChildViewById(rootView, id);
      if (btn2hour == null) {
        break missingId;
      }

      id = R.id.btn_5hour;
      CardView btn5hour = ViewBindings.findChildViewById(rootView, id);
      if (btn5hour == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.inline_timer_text;
      TextView inlineTimerText = ViewBindings.findChildViewById(rootView, id);
      if (inlineTimerText == null) {
        break missingId;
      }

      // R.id.manage_play is also looked up in the purchase layout; each binding searches only
      // beneath its own root, so the shared id never picks up a view from the other layout.
      id = R.id.manage_play;
      TextView managePlay = ViewBindings.findChildViewById(rootView, id);
      if (managePlay == null) {
        break missingId;
      }

      id = R.id.maybe_later;
      TextView maybeLater = ViewBindings.findChildViewById(rootView, id);
      if (maybeLater == null) {
        break missingId;
      }

      id = R.id.paused_card;
      LinearLayout pausedCard = ViewBindings.findChildViewById(rootView, id);
      if (pausedCard == null) {
        break missingId;
      }

      id = R.id.paused_remaining_text;
      TextView pausedRemainingText = ViewBindings.findChildViewById(rootView, id);
      if (pausedRemainingText == null) {
        break missingId;
      }

      id = R.id.restore_purchase;
      TextView restorePurchase = ViewBindings.findChildViewById(rootView, id);
      if (restorePurchase == null) {
        break missingId;
      }

      id = R.id.session_complete_banner;
      LinearLayout sessionCompleteBanner = ViewBindings.findChildViewById(rootView, id);
      if (sessionCompleteBanner == null) {
        break missingId;
      }

      // Runs only after all twelve lookups pass; the cast throws ClassCastException if the layout
      // root is not a ScrollView.
      return new FragmentPurchaseliveBinding((ScrollView) rootView, activeSessionTimerLayout,
          btn1hour, btn2hour, btn5hour, btnBack, inlineTimerText, managePlay, maybeLater, pausedCard,
          pausedRemainingText, restorePurchase, sessionCompleteBanner);
    }
    // getResourceName returns package:type/entry, so the message reads e.g. "Missing required view
    // with ID: com.peltemex.phoice:id/btn_back".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
