/*
 * Binds the fragment_non_stream layout with its FrameLayout root as the only exposed view; inflate
 * builds the tree from the resource, and bind null-checks the root and wraps it.
 */
package com.peltemex.phoice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peltemex.phoice.R;

public final class FragmentNonStreamBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FragmentNonStreamBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNonStreamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNonStreamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_non_stream, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNonStreamBinding bind(@NonNull View rootView) {
    // With no children to look up, this check is bind's only validation; a null argument gets a
    // NullPointerException naming rootView, and a root that is not a FrameLayout fails the cast
    // below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentNonStreamBinding((FrameLayout) rootView);
  }
}
