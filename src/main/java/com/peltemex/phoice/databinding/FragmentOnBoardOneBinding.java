/*
 * Binds the first onboarding screen's layout, a RelativeLayout root holding an ImageView and two
 * TextViews. Both inflate overloads produce the view tree and pass it to bind. bind looks up
 * onboard_image, textone and welcome_txt in that order and constructs the binding only when all
 * three exist.
 */
package com.peltemex.phoice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peltemex.phoice.R;

public final class FragmentOnBoardOneBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView onboardImage;

  @NonNull
  public final TextView textone;

  @NonNull
  public final TextView welcomeTxt;

  private FragmentOnBoardOneBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView onboardImage, @NonNull TextView textone, @NonNull TextView welcomeTxt) {
    this.rootView = rootView;
    this.onboardImage = onboardImage;
    this.textone = textone;
    this.welcomeTxt = welcomeTxt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnBoardOneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnBoardOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so bind always gets the layout root. A true attachToParent
    // then adds it to parent, which must not be null.
    View root = inflater.inflate(R.layout.fragment_on_board_one, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnBoardOneBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // id keeps the last id tried, so after a break it identifies the first absent view. For
    // example, with only welcome_txt missing, the first two lookups pass and the message names
    // welcome_txt.
    missingId: {
      id = R.id.onboard_image;
      ImageView onboardImage = ViewBindings.findChildViewById(rootView, id);
      if (onboardImage == null) {
        break missingId;
      }

      id = R.id.textone;
      TextView textone = ViewBindings.findChildViewById(rootView, id);
      if (textone == null) {
        break missingId;
      }

      id = R.id.welcome_txt;
      TextView welcomeTxt = ViewBindings.findChildViewById(rootView, id);
      if (welcomeTxt == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root and throws ClassCastException otherwise.
      return new FragmentOnBoardOneBinding((RelativeLayout) rootView, onboardImage, textone,
          welcomeTxt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
