/*
 * Binds the phoice_toolbar layout, whose root is a Toolbar, to typed fields for its title text,
 * end_chat text and six ImageViews. Both inflate overloads route to bind, which looks up eight
 * children in a fixed order and reuses the root as toolbarLayout. It calls the private constructor
 * only when every lookup succeeded. If any child is absent, bind throws a NullPointerException
 * with the resource name of the first missing id, so callers never see a partly filled binding.
 */
package com.peltemex.phoice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peltemex.phoice.R;

public final class PhoiceToolbarBinding implements ViewBinding {
  /**
   * Returned by getRoot() and also stored in toolbarLayout; both names refer to one Toolbar
   * instance.
   */
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final TextView appBarTitle;

  @NonNull
  public final ImageView backArrow;

  @NonNull
  public final ImageView crownPurchase;

  @NonNull
  public final ImageView crownPurchasePhoice;

  @NonNull
  public final TextView endChat;

  @NonNull
  public final ImageView settingsBtn;

  @NonNull
  public final ImageView shareBtn;

  @NonNull
  public final Toolbar toolbarLayout;

  @NonNull
  public final ImageView whatsappBtn;

  /**
   * Private, so bind is the only way in. Its call passes ten arguments positionally, six of them
   * ImageViews, so the parameter order must stay in step with that call or fields will hold the
   * wrong buttons.
   */
  private PhoiceToolbarBinding(@NonNull Toolbar rootView, @NonNull TextView appBarTitle,
      @NonNull ImageView backArrow, @NonNull ImageView crownPurchase,
      @NonNull ImageView crownPurchasePhoice, @NonNull TextView endChat,
      @NonNull ImageView settingsBtn, @NonNull ImageView shareBtn,
      @NonNull Toolbar toolbarLayout, @NonNull ImageView whatsappBtn) {
    this.rootView = rootView;
    this.appBarTitle = appBarTitle;
    this.backArrow = backArrow;
    this.crownPurchase = crownPurchase;
    this.crownPurchasePhoice = crownPurchasePhoice;
    this.endChat = endChat;
    this.settingsBtn = settingsBtn;
    this.shareBtn = shareBtn;
    this.toolbarLayout = toolbarLayout;
    this.whatsappBtn = whatsappBtn;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static PhoiceToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhoiceToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached, so the returned root is the Toolbar itself. Attachment to parent
    // happens afterwards only when requested, and then requires a non-null parent.
    View root = inflater.inflate(R.layout.phoice_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhoiceToolbarBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported below by its id.
    int id;
    // Each lookup first writes its id so the code after the block can name the failing view. With
    // crown_purchase and end_chat both missing, only crown_purchase is reported, because it is
    // checked first.
    missingId: {
      id = R.id.app_bar_title;
      TextView appBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (appBarTitle == null) {
        break missingId;
      }

      id = R.id.back_arrow;
      ImageView backArrow = ViewBindings.findChildViewById(rootView, id);
      if (backArrow == null) {
        break missingId;
      }

      id = R.id.crown_purchase;
      ImageView crownPurchase = ViewBindings.findChildViewById(rootView, id);
      if (crownPurchase == null) {
        break missingId;
      }

      id = R.id.crown_purchase_phoice;
      ImageView crownPurchasePhoice = ViewBindings.findChildViewById(rootView, id);
      if (crownPurchasePhoice == null) {
        break missingId;
      }

      id = R.id.end_chat;
      TextView endChat = ViewBindings.findChildViewById(rootView, id);
      if (endChat == null) {
        break missingId;
      }

      id = R.id.settings_btn;
      ImageView settingsBtn = ViewBindings.findChildViewById(rootView, id);
      if (settingsBtn == null) {
        break missingId;
      }

      id = R.id.share_btn;
      ImageView shareBtn = ViewBindings.findChildViewById(rootView, id);
      if (shareBtn == null) {
        break missingId;
      }

      // The Toolbar root is cast rather than searched by id, and a different root type throws
      // ClassCastException. whatsapp_btn is still checked after this.
      Toolbar toolbarLayout = (Toolbar) rootView;

      id = R.id.whatsapp_btn;
      ImageView whatsappBtn = ViewBindings.findChildViewById(rootView, id);
      if (whatsappBtn == null) {
        break missingId;
      }

      return new PhoiceToolbarBinding((Toolbar) rootView, appBarTitle, backArrow, crownPurchase,
          crownPurchasePhoice, endChat, settingsBtn, shareBtn, toolbarLayout, whatsappBtn);
    }
    // Reached only through a break, with id holding the last id assigned inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
