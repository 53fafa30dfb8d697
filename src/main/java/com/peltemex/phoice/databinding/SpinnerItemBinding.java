/*
 * Binds the spinner_item layout, a RelativeLayout root holding one TextView, to a typed field. The
 * inflate overloads end in bind, which resolves that single TextView and throws a
 * NullPointerException naming its id if it is absent.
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

public final class SpinnerItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView spinnerValuesAi;

  private SpinnerItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView spinnerValuesAi) {
    this.rootView = rootView;
    this.spinnerValuesAi = spinnerValuesAi;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Creates a detached view; the caller is responsible for adding getRoot() to a container.
   */
  @NonNull
  public static SpinnerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. Attachment, if requested, happens through parent.addView,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.spinner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerItemBinding bind(@NonNull View rootView) {
    // With only one view to find, the check throws directly instead of using a labeled block.
    int id = R.id.spinner_values_ai;
    TextView spinnerValuesAi = ViewBindings.findChildViewById(rootView, id);
    if (spinnerValuesAi == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast throws ClassCastException if the inflated root is not a RelativeLayout.
    return new SpinnerItemBinding((RelativeLayout) rootView, spinnerValuesAi);
  }
}
