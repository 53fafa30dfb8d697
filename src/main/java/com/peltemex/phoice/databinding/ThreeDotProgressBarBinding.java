/*
 * Binds the three_dot_progress_bar layout, a RelativeLayout root holding three CardViews, to the
 * fields dot1 through dot3. Both inflate overloads end in bind, which looks up the dots in order
 * and constructs the binding only after all three are found. Otherwise a NullPointerException
 * names the first missing dot.
 */
package com.peltemex.phoice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peltemex.phoice.R;

public final class ThreeDotProgressBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView dot1;

  @NonNull
  public final CardView dot2;

  @NonNull
  public final CardView dot3;

  /**
   * Private; bind passes the three CardViews in dot1, dot2, dot3 order, and swapping them here
   * would silently swap the fields.
   */
  private ThreeDotProgressBarBinding(@NonNull RelativeLayout rootView, @NonNull CardView dot1,
      @NonNull CardView dot2, @NonNull CardView dot3) {
    this.rootView = rootView;
    this.dot1 = dot1;
    this.dot2 = dot2;
    this.dot3 = dot3;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThreeDotProgressBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThreeDotProgressBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached; attachment, if requested, follows through addView and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.three_dot_progress_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThreeDotProgressBarBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported below by its id.
    int id;
    // id is set before each lookup, so if dot2 and dot3 are both absent the exception names dot2.
    missingId: {
      id = R.id.dot1;
      CardView dot1 = ViewBindings.findChildViewById(rootView, id);
      if (dot1 == null) {
        break missingId;
      }

      id = R.id.dot2;
      CardView dot2 = ViewBindings.findChildViewById(rootView, id);
      if (dot2 == null) {
        break missingId;
      }

      id = R.id.dot3;
      CardView dot3 = ViewBindings.findChildViewById(rootView, id);
      if (dot3 == null) {
        break missingId;
      }

      // Unlike the dots, the root is not looked up. The cast throws ClassCastException for any
      // other root type.
      return new ThreeDotProgressBarBinding((RelativeLayout) rootView, dot1, dot2, dot3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
