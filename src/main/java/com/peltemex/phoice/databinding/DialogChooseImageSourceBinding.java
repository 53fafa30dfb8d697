/*
 * Binds a dialog layout with camera, gallery and cancel text buttons inside a CardView root. bind
 * looks up the three buttons by ID and only then takes the root as cardView, so every field is set
 * once it returns. An absent button ends it with a NullPointerException naming that ID, and the
 * inflate overloads create the view tree and pass its root to bind.
 */
package com.peltemex.phoice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peltemex.phoice.R;

public final class DialogChooseImageSourceBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView buttonCamera;

  @NonNull
  public final TextView buttonGallery;

  @NonNull
  public final TextView cancelButton;

  /**
   * Same view as rootView, filled by casting the root in bind.
   */
  @NonNull
  public final CardView cardView;

  private DialogChooseImageSourceBinding(@NonNull CardView rootView, @NonNull TextView buttonCamera,
      @NonNull TextView buttonGallery, @NonNull TextView cancelButton,
      @NonNull CardView cardView) {
    this.rootView = rootView;
    this.buttonCamera = buttonCamera;
    this.buttonGallery = buttonGallery;
    this.cancelButton = cancelButton;
    this.cardView = cardView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChooseImageSourceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChooseImageSourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflated root comes back instead of parent; attachToParent true adds
    // it afterwards and then requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_choose_image_source, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChooseImageSourceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups go camera, gallery, cancel; the first absent ID in that order is the one reported.
      id = R.id.buttonCamera;
      TextView buttonCamera = ViewBindings.findChildViewById(rootView, id);
      if (buttonCamera == null) {
        break missingId;
      }

      id = R.id.buttonGallery;
      TextView buttonGallery = ViewBindings.findChildViewById(rootView, id);
      if (buttonGallery == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // This cast comes after the lookups, so with a non-CardView root and a missing button the
      // missing-view exception is thrown first.
      CardView cardView = (CardView) rootView;

      return new DialogChooseImageSourceBinding((CardView) rootView, buttonCamera, buttonGallery,
          cancelButton, cardView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
