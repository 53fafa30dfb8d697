/*
 * Binds a chat list item layout with a ConstraintLayout root, exposing its message card and text,
 * a play button, a video thumbnail inside its own card, and a row of image buttons such as copy,
 * share and speaker. The inflate overloads build the item from the layout and pass its root to
 * bind, which resolves eleven children by ID in field order. Either all eleven are found and the
 * binding is built, or the first absent one stops the method with a NullPointerException naming
 * that ID.
 */
package com.peltemex.phoice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peltemex.phoice.R;

public final class ChatListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout actionButtonsLayout;

  @NonNull
  public final CardView chatCardView;

  @NonNull
  public final ImageView chatPlayBtn;

  @NonNull
  public final TextView chatTextView;

  @NonNull
  public final ImageView copyButton;

  @NonNull
  public final ImageView rectangle;

  @NonNull
  public final ImageView shareButton;

  @NonNull
  public final ImageView shareResponse;

  @NonNull
  public final ImageView speakerButton;

  @NonNull
  public final ImageView videoThumbnail;

  @NonNull
  public final CardView videoThumbnailCard;

  private ChatListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout actionButtonsLayout, @NonNull CardView chatCardView,
      @NonNull ImageView chatPlayBtn, @NonNull TextView chatTextView,
      @NonNull ImageView copyButton, @NonNull ImageView rectangle, @NonNull ImageView shareButton,
      @NonNull ImageView shareResponse, @NonNull ImageView speakerButton,
      @NonNull ImageView videoThumbnail, @NonNull CardView videoThumbnailCard) {
    this.rootView = rootView;
    this.actionButtonsLayout = actionButtonsLayout;
    this.chatCardView = chatCardView;
    this.chatPlayBtn = chatPlayBtn;
    this.chatTextView = chatTextView;
    this.copyButton = copyButton;
    this.rectangle = rectangle;
    this.shareButton = shareButton;
    this.shareResponse = shareResponse;
    this.speakerButton = speakerButton;
    this.videoThumbnail = videoThumbnail;
    this.videoThumbnailCard = videoThumbnailCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the item root gets no layout params from a container here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attach false keeps the parent's layout params on the root
    // while returning the root itself; attaching, if requested, happens through addView and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.chat_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatListItemBinding bind(@NonNull View rootView) {
    // id is reassigned before every lookup so that, on a break, it names the child that was not
    // found.
    int id;
    missingId: {
      // Lookups follow the field order; if several children are absent, only the first in this
      // order, starting with action_buttons_layout, is reported.
      id = R.id.action_buttons_layout;
      LinearLayout actionButtonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionButtonsLayout == null) {
        break missingId;
      }

      id = R.id.chat_card_view;
      CardView chatCardView = ViewBindings.findChildViewById(rootView, id);
      if (chatCardView == null) {
        break missingId;
      }

      id = R.id.chat_play_btn;
      ImageView chatPlayBtn = ViewBindings.findChildViewById(rootView, id);
      if (chatPlayBtn == null) {
        break missingId;
      }

      id = R.id.chat_text_view;
      TextView chatTextView = ViewBindings.findChildViewById(rootView, id);
      if (chatTextView == null) {
        break missingId;
      }

      id = R.id.copy_button;
      ImageView copyButton = ViewBindings.findChildViewById(rootView, id);
      if (copyButton == null) {
        break missingId;
      }

      id = R.id.rectangle;
      ImageView rectangle = ViewBindings.findChildViewById(rootView, id);
      if (rectangle == null) {
        break missingId;
      }

      id = R.id.share_button;
      ImageView shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.share_response;
      ImageView shareResponse = ViewBindings.findChildViewById(rootView, id);
      if (shareResponse == null) {
        break missingId;
      }

      id = R.id.speaker_button;
      ImageView speakerButton = ViewBindings.findChildViewById(rootView, id);
      if (speakerButton == null) {
        break missingId;
      }

      id = R.id.video_thumbnail;
      ImageView videoThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (videoThumbnail == null) {
        break missingId;
      }

      id = R.id.video_thumbnail_card;
      CardView videoThumbnailCard = ViewBindings.findChildViewById(rootView, id);
      if (videoThumbnailCard == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned non-null; the root is cast to
      // ConstraintLayout, which throws ClassCastException for any other root type.
      return new ChatListItemBinding((ConstraintLayout) rootView, actionButtonsLayout, chatCardView,
          chatPlayBtn, chatTextView, copyButton, rectangle, shareButton, shareResponse,
          speakerButton, videoThumbnail, videoThumbnailCard);
    }
    // Example: a layout lacking speaker_button passes the first eight lookups, breaks with id
    // equal to R.id.speaker_button, and the message ends with that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
