/*
 * Binds the pdf layout, a CardView root holding three TextViews, to typed fields. Both inflate
 * overloads end in bind, which fetches each TextView by id and reuses the root as cardView. It
 * constructs the binding only when all three are found; otherwise it throws a NullPointerException
 * naming the first missing id.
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

public final class PdfBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView cancelPdf;

  /**
   * Same object as the private root returned by getRoot(), since bind passes rootView for both.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView openPdf;

  @NonNull
  public final TextView sharePdf;

  private PdfBinding(@NonNull CardView rootView, @NonNull TextView cancelPdf,
      @NonNull CardView cardView, @NonNull TextView openPdf, @NonNull TextView sharePdf) {
    this.rootView = rootView;
    this.cancelPdf = cancelPdf;
    this.cardView = cardView;
    this.openPdf = openPdf;
    this.sharePdf = sharePdf;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PdfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PdfBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached and added afterwards only on request. Passing a parent with
    // attachToParent false gives the root layout params without attaching it. A null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.pdf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PdfBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported below by its id.
    int id;
    // Order is cancel_pdf, open_pdf, share_pdf. If the first two are both missing, only cancel_pdf
    // appears in the exception.
    missingId: {
      id = R.id.cancel_pdf;
      TextView cancelPdf = ViewBindings.findChildViewById(rootView, id);
      if (cancelPdf == null) {
        break missingId;
      }

      // The cast sits between lookups but does not touch id, so a missing open_pdf or share_pdf is
      // still reported by its own name. A root that is not a CardView throws ClassCastException
      // instead.
      CardView cardView = (CardView) rootView;

      id = R.id.open_pdf;
      TextView openPdf = ViewBindings.findChildViewById(rootView, id);
      if (openPdf == null) {
        break missingId;
      }

      id = R.id.share_pdf;
      TextView sharePdf = ViewBindings.findChildViewById(rootView, id);
      if (sharePdf == null) {
        break missingId;
      }

      return new PdfBinding((CardView) rootView, cancelPdf, cardView, openPdf, sharePdf);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
