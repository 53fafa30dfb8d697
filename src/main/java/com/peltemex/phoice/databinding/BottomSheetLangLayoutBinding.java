/*
 * Binds the language bottom sheet layout, giving direct access to its heading text, text input
 * field, back arrow and list view. inflate builds the view tree and delegates to bind, which looks
 * up the four children by ID under the root. A successful bind means none of the public fields is
 * null, while any missing child aborts with a NullPointerException naming its resource.
 */
package com.peltemex.phoice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peltemex.phoice.R;

public final class BottomSheetLangLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView availableLanguagesTxt;

  @NonNull
  public final EditText inputText;

  @NonNull
  public final ImageView langBackArrow;

  @NonNull
  public final RecyclerView langRecyclerView;

  private BottomSheetLangLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView availableLanguagesTxt, @NonNull EditText inputText,
      @NonNull ImageView langBackArrow, @NonNull RecyclerView langRecyclerView) {
    this.rootView = rootView;
    this.availableLanguagesTxt = availableLanguagesTxt;
    this.inputText = inputText;
    this.langBackArrow = langBackArrow;
    this.langRecyclerView = langRecyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetLangLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching, leaving the caller to place the root
    // later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetLangLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false here so root is the inflated layout itself; the attachToParent
    // flag is applied through addView below instead, which needs a non-null parent.
    View root = inflater.inflate(R.layout.bottom_sheet_lang_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetLangLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block is a single failure exit: each null result breaks out with id still set
    // to the view that was not found.
    missingId: {
      id = R.id.available_languages_txt;
      TextView availableLanguagesTxt = ViewBindings.findChildViewById(rootView, id);
      if (availableLanguagesTxt == null) {
        break missingId;
      }

      id = R.id.input_text;
      EditText inputText = ViewBindings.findChildViewById(rootView, id);
      if (inputText == null) {
        break missingId;
      }

      id = R.id.lang_back_arrow;
      ImageView langBackArrow = ViewBindings.findChildViewById(rootView, id);
      if (langBackArrow == null) {
        break missingId;
      }

      id = R.id.lang_recycler_view;
      RecyclerView langRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (langRecyclerView == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, since it is cast here once all lookups pass.
      return new BottomSheetLangLayoutBinding((RelativeLayout) rootView, availableLanguagesTxt,
          inputText, langBackArrow, langRecyclerView);
    }
    // getResourceName converts the numeric ID to its readable resource name, for example
    // package:id/input_text when the input field is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
