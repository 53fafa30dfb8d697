/*
 * Turns the final onboarding layout into an object with typed references to its views. Both
 * inflate overloads end in bind, which checks the seven required children in a fixed order. It
 * either builds the instance through the private constructor or throws, naming the first absent
 * id. The ConstraintLayout root doubles as onboardingLayout, and every reference is final once
 * built.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peltemex.phoice.R;

public final class FragmentOnBoardFinalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView botIcon;

  @NonNull
  public final ImageView checkIcon;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView getStartedBtnText;

  @NonNull
  public final CardView getStartedButton;

  /**
   * Same object as the root returned by getRoot; it is taken from the root rather than found by
   * id.
   */
  @NonNull
  public final ConstraintLayout onboardingLayout;

  @NonNull
  public final TextView titleText;

  private FragmentOnBoardFinalBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView botIcon,
      @NonNull ImageView checkIcon, @NonNull TextView descriptionText,
      @NonNull TextView footerText, @NonNull TextView getStartedBtnText,
      @NonNull CardView getStartedButton, @NonNull ConstraintLayout onboardingLayout,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.botIcon = botIcon;
    this.checkIcon = checkIcon;
    this.descriptionText = descriptionText;
    this.footerText = footerText;
    this.getStartedBtnText = getStartedBtnText;
    this.getStartedButton = getStartedButton;
    this.onboardingLayout = onboardingLayout;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnBoardFinalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly.
   */
  @NonNull
  public static FragmentOnBoardFinalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root, which is what bind needs, while a
    // non-null parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.fragment_on_board_final, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnBoardFinalBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this block while id still holds the id that was not found.
    // The code after the block therefore reports the first missing view in lookup order.
    missingId: {
      id = R.id.botIcon;
      ImageView botIcon = ViewBindings.findChildViewById(rootView, id);
      if (botIcon == null) {
        break missingId;
      }

      id = R.id.checkIcon;
      ImageView checkIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkIcon == null) {
        break missingId;
      }

      id = R.id.descriptionText;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.footerText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.get_started_btn_text;
      TextView getStartedBtnText = ViewBindings.findChildViewById(rootView, id);
      if (getStartedBtnText == null) {
        break missingId;
      }

      id = R.id.getStartedButton;
      CardView getStartedButton = ViewBindings.findChildViewById(rootView, id);
      if (getStartedButton == null) {
        break missingId;
      }

      // The child lookups search beneath the root, so the root is cast directly instead. A root
      // that is not a ConstraintLayout throws ClassCastException here, before titleText is
      // checked.
      ConstraintLayout onboardingLayout = (ConstraintLayout) rootView;

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new FragmentOnBoardFinalBinding((ConstraintLayout) rootView, botIcon, checkIcon,
          descriptionText, footerText, getStartedBtnText, getStartedButton, onboardingLayout,
          titleText);
    }
    // For example, if descriptionText is absent, id equals R.id.descriptionText and the message
    // ends with the resource name in package:id/descriptionText form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
