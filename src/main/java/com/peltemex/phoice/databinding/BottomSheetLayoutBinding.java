/*
 * Binds the voice bottom sheet layout, whose only required child is a RecyclerView found by ID
 * under the RelativeLayout root. inflate builds the tree and passes the root to bind, which
 * returns the binding or throws, naming the missing ID.
 */
package com.peltemex.phoice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peltemex.phoice.R;

public final class BottomSheetLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView voiceRecyclerView;

  private BottomSheetLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView voiceRecyclerView) {
    this.rootView = rootView;
    this.voiceRecyclerView = voiceRecyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in this call so the inflater returns the layout root; when
    // attachToParent is true it is added to parent, which must then be non-null.
    View root = inflater.inflate(R.layout.bottom_sheet_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single lookup, voice_recycler_view is the only ID this method can ever report as
      // missing.
      id = R.id.voice_recycler_view;
      RecyclerView voiceRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (voiceRecyclerView == null) {
        break missingId;
      }

      return new BottomSheetLayoutBinding((RelativeLayout) rootView, voiceRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
