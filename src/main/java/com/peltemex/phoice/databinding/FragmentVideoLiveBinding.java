/*
 * Binds the fragment_video_live layout to typed fields. inflate() builds the view tree and passes
 * its root to bind(), which looks up the start card and then the back button by id. bind()
 * constructs the holder only when both are found. On the first absent id it throws with that id's
 * resource name, so callers never receive a half-filled instance.
 */
package com.peltemex.phoice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peltemex.phoice.R;

/**
 * Holds the views of fragment_video_live that StartLiveFragment reads: the start card and the
 * back button.
 */
public final class FragmentVideoLiveBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView btnStartCard;

  @NonNull
  public final ImageView liveBack;

  private FragmentVideoLiveBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView btnStartCard, @NonNull ImageView liveBack) {
    this.rootView = rootView;
    this.btnStartCard = btnStartCard;
    this.liveBack = liveBack;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that parent only supplies layout params. The view is added by hand
    // just below, and only when asked, so it is never added twice.
    View root = inflater.inflate(R.layout.fragment_video_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoLiveBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so that after a break the message names exactly the
    // view that was absent.
    int id;
    missingId: {
      id = R.id.btn_start_card;
      CardView btnStartCard = ViewBindings.findChildViewById(rootView, id);
      if (btnStartCard == null) {
        break missingId;
      }

      id = R.id.live_back;
      ImageView liveBack = ViewBindings.findChildViewById(rootView, id);
      if (liveBack == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root fails here with
      // ClassCastException instead of the missing-view error.
      return new FragmentVideoLiveBinding((RelativeLayout) rootView, btnStartCard, liveBack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
