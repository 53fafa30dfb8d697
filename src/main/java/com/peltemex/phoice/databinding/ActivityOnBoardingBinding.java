/*
 * Holds typed references to the views of the onboarding screen layout, so callers reach them
 * without repeated findViewById lookups. Callers get an instance from an inflate overload, which
 * builds the view tree and hands its root to bind, or by calling bind on an already inflated root.
 * bind resolves six children by ID in a fixed order. It either builds the binding with all of them
 * or throws as soon as one is missing, so every public field is non-null once an instance exists.
 */
package com.peltemex.phoice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.peltemex.phoice.R;

public final class ActivityOnBoardingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout fragmentContainerOnboard;

  /**
   * Refers to the same RelativeLayout object as rootView, because bind fills it by casting the
   * root rather than by an ID lookup.
   */
  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final CardView nextBtn;

  @NonNull
  public final TextView nextBtnText;

  @NonNull
  public final TextView skip;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPagerOnboard;

  private ActivityOnBoardingBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout fragmentContainerOnboard, @NonNull RelativeLayout main,
      @NonNull CardView nextBtn, @NonNull TextView nextBtnText, @NonNull TextView skip,
      @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPagerOnboard) {
    this.rootView = rootView;
    this.fragmentContainerOnboard = fragmentContainerOnboard;
    this.main = main;
    this.nextBtn = nextBtn;
    this.nextBtnText = nextBtnText;
    this.skip = skip;
    this.tabLayout = tabLayout;
    this.viewPagerOnboard = viewPagerOnboard;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnBoardingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout params from a container
    // until the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnBoardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes the call return the layout's own root instead of
    // the parent, while a non-null parent still supplies layout params; the root is then added by
    // hand below.
    View root = inflater.inflate(R.layout.activity_on_boarding, parent, false);
    // Passing true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnBoardingBinding bind(@NonNull View rootView) {
    // id always holds the ID of the latest lookup, so a break out of the labelled block leaves
    // exactly the failing ID for the error message.
    int id;
    missingId: {
      id = R.id.fragment_container_onboard;
      RelativeLayout fragmentContainerOnboard = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainerOnboard == null) {
        break missingId;
      }

      // The root itself is taken as main; this cast, like the one in the constructor call, throws
      // ClassCastException if the inflated root is not a RelativeLayout.
      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.next_btn;
      CardView nextBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.next_btn_text;
      TextView nextBtnText = ViewBindings.findChildViewById(rootView, id);
      if (nextBtnText == null) {
        break missingId;
      }

      id = R.id.skip;
      TextView skip = ViewBindings.findChildViewById(rootView, id);
      if (skip == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager_onboard;
      ViewPager2 viewPagerOnboard = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerOnboard == null) {
        break missingId;
      }

      return new ActivityOnBoardingBinding((RelativeLayout) rootView, fragmentContainerOnboard,
          main, nextBtn, nextBtnText, skip, tabLayout, viewPagerOnboard);
    }
    // Example: if next_btn is absent, id still holds R.id.next_btn at the break, and
    // getResourceName turns it into its package:id/next_btn form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
