/*
 * Binds the fragment_live_voice layout: a ConstraintLayout root holding five required children,
 * among them a CameraX PreviewView alongside plain image, text and linear-layout views. Either
 * inflate overload builds the tree from the layout resource and passes it to bind. bind finds each
 * child by id and hands them to the private constructor, the only place the fields are set.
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
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peltemex.phoice.R;

public final class FragmentLiveVoiceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnEnd;

  @NonNull
  public final LinearLayout liveContainer;

  @NonNull
  public final TextView liveText;

  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final TextView tvLiveTimer;

  private FragmentLiveVoiceBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnEnd,
      @NonNull LinearLayout liveContainer, @NonNull TextView liveText,
      @NonNull PreviewView previewView, @NonNull TextView tvLiveTimer) {
    this.rootView = rootView;
    this.btnEnd = btnEnd;
    this.liveContainer = liveContainer;
    this.liveText = liveText;
    this.previewView = previewView;
    this.tvLiveTimer = tvLiveTimer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiveVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiveVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so parent only lends layout params and inflate
    // returns the new root; the root is then added below only when attachToParent is true, and
    // that case requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_live_voice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLiveVoiceBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.btnEnd;
      ImageView btnEnd = ViewBindings.findChildViewById(rootView, id);
      if (btnEnd == null) {
        break missingId;
      }

      id = R.id.liveContainer;
      LinearLayout liveContainer = ViewBindings.findChildViewById(rootView, id);
      if (liveContainer == null) {
        break missingId;
      }

      id = R.id.live_text;
      TextView liveText = ViewBindings.findChildViewById(rootView, id);
      if (liveText == null) {
        break missingId;
      }

      // The view under this id must be a PreviewView from androidx.camera.view; a view of another
      // class with this id fails with a ClassCastException at the assignment.
      id = R.id.previewView;
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.tv_live_timer;
      TextView tvLiveTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveTimer == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; rootView is cast here, so a root that is not a
      // ConstraintLayout fails with a ClassCastException. Example: without tv_live_timer, the
      // first four lookups pass and the error message names id/tv_live_timer.
      return new FragmentLiveVoiceBinding((ConstraintLayout) rootView, btnEnd, liveContainer,
          liveText, previewView, tvLiveTimer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
