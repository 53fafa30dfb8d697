/*
 * Wraps the chat screen layout, whose root is a RelativeLayout, and holds typed references to the
 * root and to eleven views found under it. Both inflate overloads build the view tree and pass it
 * to bind, and bind can also wrap a tree built elsewhere. bind looks up each required id in a
 * fixed order and reaches the private constructor only after every lookup found a view, so no
 * field of a finished binding is null. The first id that is absent stops the lookups and is named
 * in a NullPointerException.
 */
package com.peltemex.phoice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peltemex.app.fragment.chat.progress.ThreeDotProgressBar;
import com.peltemex.app.utils.PhoiceToolBar;
import com.peltemex.phoice.R;

public final class FragmentChatBinding implements ViewBinding {
  /**
   * Returned by getRoot. The same object is also exposed as chatFragmentLayout, so both references
   * point at one view.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView chatEditCard;

  @NonNull
  public final RelativeLayout chatEditLayout;

  @NonNull
  public final EditText chatEditTxt;

  @NonNull
  public final RelativeLayout chatFragmentLayout;

  @NonNull
  public final RecyclerView chatRecycler;

  @NonNull
  public final CardView galleryChat;

  @NonNull
  public final ImageView micBtn;

  /**
   * The view with id progress_bar must be this custom progress class or a subclass. bind casts the
   * lookup result to the field's type, so any other view class fails with a ClassCastException.
   */
  @NonNull
  public final ThreeDotProgressBar progressBar;

  @NonNull
  public final LinearLayout progressChatMerge;

  @NonNull
  public final TextView progressChatTxt;

  @NonNull
  public final ImageView sendBtn;

  @NonNull
  public final PhoiceToolBar toolbar;

  private FragmentChatBinding(@NonNull RelativeLayout rootView, @NonNull CardView chatEditCard,
      @NonNull RelativeLayout chatEditLayout, @NonNull EditText chatEditTxt,
      @NonNull RelativeLayout chatFragmentLayout, @NonNull RecyclerView chatRecycler,
      @NonNull CardView galleryChat, @NonNull ImageView micBtn,
      @NonNull ThreeDotProgressBar progressBar, @NonNull LinearLayout progressChatMerge,
      @NonNull TextView progressChatTxt, @NonNull ImageView sendBtn,
      @NonNull PhoiceToolBar toolbar) {
    this.rootView = rootView;
    this.chatEditCard = chatEditCard;
    this.chatEditLayout = chatEditLayout;
    this.chatEditTxt = chatEditTxt;
    this.chatFragmentLayout = chatFragmentLayout;
    this.chatRecycler = chatRecycler;
    this.galleryChat = galleryChat;
    this.micBtn = micBtn;
    this.progressBar = progressBar;
    this.progressChatMerge = progressChatMerge;
    this.progressChatTxt = progressChatTxt;
    this.sendBtn = sendBtn;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false. The parent only supplies layout params, and the
    // explicit addView below does the attaching, so bind gets the layout root rather than the
    // parent. When attachToParent is true, parent must be non-null because addView is called on
    // it.
    View root = inflater.inflate(R.layout.fragment_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup. When a break leaves this block, id still holds
    // the id that was not found, and the error path after the block depends on that.
    missingId: {
      id = R.id.chat_edit_card;
      CardView chatEditCard = ViewBindings.findChildViewById(rootView, id);
      if (chatEditCard == null) {
        break missingId;
      }

      id = R.id.chat_edit_layout;
      RelativeLayout chatEditLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatEditLayout == null) {
        break missingId;
      }

      id = R.id.chat_edit_txt;
      EditText chatEditTxt = ViewBindings.findChildViewById(rootView, id);
      if (chatEditTxt == null) {
        break missingId;
      }

      // The root itself serves as this field, with no lookup. rootView must be a RelativeLayout or
      // this cast throws ClassCastException.
      RelativeLayout chatFragmentLayout = (RelativeLayout) rootView;

      id = R.id.chat_recycler;
      RecyclerView chatRecycler = ViewBindings.findChildViewById(rootView, id);
      if (chatRecycler == null) {
        break missingId;
      }

      id = R.id.gallery_chat;
      CardView galleryChat = ViewBindings.findChildViewById(rootView, id);
      if (galleryChat == null) {
        break missingId;
      }

      id = R.id.mic_btn;
      ImageView micBtn = ViewBindings.findChildViewById(rootView, id);
      if (micBtn == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ThreeDotProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_chat_merge;
      LinearLayout progressChatMerge = ViewBindings.findChildViewById(rootView, id);
      if (progressChatMerge == null) {
        break missingId;
      }

      id = R.id.progress_chat_txt;
      TextView progressChatTxt = ViewBindings.findChildViewById(rootView, id);
      if (progressChatTxt == null) {
        break missingId;
      }

      id = R.id.send_btn;
      ImageView sendBtn = ViewBindings.findChildViewById(rootView, id);
      if (sendBtn == null) {
        break missingId;
      }

      id = R.id.toolbar;
      PhoiceToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned views.
      return new FragmentChatBinding((RelativeLayout) rootView, chatEditCard, chatEditLayout,
          chatEditTxt, chatFragmentLayout, chatRecycler, galleryChat, micBtn, progressBar,
          progressChatMerge, progressChatTxt, sendBtn, toolbar);
    }
    // Example: if mic_btn is absent, id was set to R.id.mic_btn, the break skipped the remaining
    // lookups, and the message ends with the name getResourceName gives, ending in ":id/mic_btn".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
