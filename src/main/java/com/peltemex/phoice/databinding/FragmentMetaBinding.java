/*
 * Binds the fragment_meta layout, whose FrameLayout root is the only view it exposes; inflate
 * creates the tree and hands it to bind, which checks for null and wraps the root.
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

public final class FragmentMetaBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FragmentMetaBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMetaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMetaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_meta, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMetaBinding bind(@NonNull View rootView) {
    // bind looks up no children, so this check is its only validation; a null argument gets a
    // NullPointerException naming rootView, and a non-null root of another type fails the
    // FrameLayout cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentMetaBinding((FrameLayout) rootView);
  }
}
