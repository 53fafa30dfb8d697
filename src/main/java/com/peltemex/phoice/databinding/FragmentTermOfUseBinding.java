/*
 * Wraps the term-of-use layout's root and its two required views, a WebView and the toolbar, in
 * typed fields. Both inflate overloads end in bind, which looks each view up by id. bind either
 * builds the binding or throws, naming the first missing id.
 */
package com.peltemex.phoice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peltemex.app.utils.PhoiceToolBar;
import com.peltemex.phoice.R;

/**
 * Typed handles to the fragment_term_of_use views. bind() builds an instance only when both are
 * found.
 */
public final class FragmentTermOfUseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final WebView termOfUseView;

  @NonNull
  public final PhoiceToolBar topToolbar;

  /**
   * Private, so every instance comes through bind with both views found.
   */
  private FragmentTermOfUseBinding(@NonNull RelativeLayout rootView,
      @NonNull WebView termOfUseView, @NonNull PhoiceToolBar topToolbar) {
    this.rootView = rootView;
    this.termOfUseView = termOfUseView;
    this.topToolbar = topToolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTermOfUseBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes yield no layout params until it is added to a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTermOfUseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent, if given, only lends layout params. Attaching happens below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_term_of_use, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing view makes inflate throw too, after the root was already attached when
    // attachToParent was true.
    return bind(root);
  }

  @NonNull
  public static FragmentTermOfUseBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookup order decides which id is reported. A missing WebView is named even if the toolbar is
    // also absent.
    missingId: {
      id = R.id.term_of_use_view;
      // findChildViewById searches rootView's descendants, and a null result ends the block.
      WebView termOfUseView = ViewBindings.findChildViewById(rootView, id);
      if (termOfUseView == null) {
        break missingId;
      }

      id = R.id.top_toolbar;
      PhoiceToolBar topToolbar = ViewBindings.findChildViewById(rootView, id);
      if (topToolbar == null) {
        break missingId;
      }

      // This cast throws ClassCastException unless the layout root is a RelativeLayout.
      return new FragmentTermOfUseBinding((RelativeLayout) rootView, termOfUseView,
          topToolbar);
    }
    // Gives the full name, such as <package>:id/top_toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers of bind and inflate are not made to catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
