/*
 * Holds the views of the voice_list layout: a CardView root, the ImageView play_btn and the
 * TextView voice_text_view. inflate creates the tree, optionally adds it to a parent, and then
 * calls bind. bind resolves both children in order and builds the holder only when both exist.
 * Callers reach the button and the text through the public fields and the card through getRoot.
 */
package com.peltemex.phoice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peltemex.phoice.R;

public final class VoiceListBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView playBtn;

  @NonNull
  public final TextView voiceTextView;

  private VoiceListBinding(@NonNull CardView rootView, @NonNull ImageView playBtn,
      @NonNull TextView voiceTextView) {
    this.rootView = rootView;
    this.playBtn = playBtn;
    this.voiceTextView = voiceTextView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static VoiceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoiceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below keeps the parent's layout parameters while
    // making attachment an explicit, separate step.
    View root = inflater.inflate(R.layout.voice_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoiceListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookups run in order and the first miss stops them. For example, if play_btn is found
      // but voice_text_view is not, id equals R.id.voice_text_view when the block is left, and the
      // message names that resource.
      id = R.id.play_btn;
      ImageView playBtn = ViewBindings.findChildViewById(rootView, id);
      if (playBtn == null) {
        break missingId;
      }

      id = R.id.voice_text_view;
      TextView voiceTextView = ViewBindings.findChildViewById(rootView, id);
      if (voiceTextView == null) {
        break missingId;
      }

      // The root is cast to CardView, so a root of any other type raises ClassCastException
      // instead of the missing-view error.
      return new VoiceListBinding((CardView) rootView, playBtn, voiceTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
