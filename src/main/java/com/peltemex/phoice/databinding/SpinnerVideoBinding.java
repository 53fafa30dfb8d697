/*
 * Binds the spinner_video layout, a RelativeLayout root with a single TextView, to a typed field.
 * Its structure matches SpinnerItemBinding, but it inflates a different layout and looks up
 * spinner_values_video, so the two bindings are not interchangeable.
 */
package com.peltemex.phoice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peltemex.phoice.R;

public final class SpinnerVideoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView spinnerValuesVideo;

  private SpinnerVideoBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView spinnerValuesVideo) {
    this.rootView = rootView;
    this.spinnerValuesVideo = spinnerValuesVideo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached view with no parent layout params; the caller adds getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so root is the layout itself. The optional attach step
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.spinner_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerVideoBinding bind(@NonNull View rootView) {
    // The single lookup reports its own id directly when it fails.
    int id = R.id.spinner_values_video;
    TextView spinnerValuesVideo = ViewBindings.findChildViewById(rootView, id);
    if (spinnerValuesVideo == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast throws ClassCastException if the layout root is not a RelativeLayout.
    return new SpinnerVideoBinding((RelativeLayout) rootView, spinnerValuesVideo);
  }
}
