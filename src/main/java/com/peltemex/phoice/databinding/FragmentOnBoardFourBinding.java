/*
 * Binds the sharing onboarding layout, a RelativeLayout root with two required children,
 * sharingCard and sharingTitle. The inflate overloads create the tree and hand it to bind. bind
 * finds both children and builds the instance, or throws naming whichever is missing first.
 */
package com.peltemex.phoice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peltemex.phoice.R;

public final class FragmentOnBoardFourBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout sharingCard;

  @NonNull
  public final TextView sharingTitle;

  /**
   * Receives only references that bind has already confirmed are non-null.
   */
  private FragmentOnBoardFourBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout sharingCard, @NonNull TextView sharingTitle) {
    this.rootView = rootView;
    this.sharingCard = sharingCard;
    this.sharingTitle = sharingTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnBoardFourBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnBoardFourBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the returned root is the layout's own RelativeLayout. Attachment
    // happens through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_on_board_four, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnBoardFourBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // sharingCard is checked before sharingTitle, so when both are missing the error names
    // sharingCard.
    missingId: {
      id = R.id.sharingCard;
      LinearLayout sharingCard = ViewBindings.findChildViewById(rootView, id);
      if (sharingCard == null) {
        break missingId;
      }

      id = R.id.sharingTitle;
      TextView sharingTitle = ViewBindings.findChildViewById(rootView, id);
      if (sharingTitle == null) {
        break missingId;
      }

      // Casts the root; a root that is not a RelativeLayout throws ClassCastException rather than
      // the missing-view error.
      return new FragmentOnBoardFourBinding((RelativeLayout) rootView, sharingCard, sharingTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
