/*
 * Binds the fragment_model_text layout, holding its RelativeLayout root and one required TextView.
 * Either inflate overload builds the tree from the resource and hands it to bind, which finds the
 * text view by id and builds the binding through the private constructor.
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

public final class FragmentModelTextBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView modelText;

  private FragmentModelTextBinding(@NonNull RelativeLayout rootView, @NonNull TextView modelText) {
    this.rootView = rootView;
    this.modelText = modelText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentModelTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentModelTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the new root itself; parent, when given, only
    // supplies layout params, and it must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_model_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentModelTextBinding bind(@NonNull View rootView) {
    // Looks up the required child; if it is missing, leaves the block with its id.
    int id;
    missingId: {
      id = R.id.model_text;
      TextView modelText = ViewBindings.findChildViewById(rootView, id);
      if (modelText == null) {
        break missingId;
      }

      return new FragmentModelTextBinding((RelativeLayout) rootView, modelText);
    }
    // Reached only when model_text is absent, with id still holding it, so the message ends with
    // id/model_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
