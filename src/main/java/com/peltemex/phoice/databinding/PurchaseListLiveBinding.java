/*
 * Binds the purchase_list_live layout, a ConstraintLayout root with three TextViews, to typed
 * fields. The inflate overloads delegate to bind, which finds amount, subtitle and title under the
 * root and reuses the root as purchaseDetailsLayout. It constructs the binding only after all
 * three lookups succeed. Unlike PurchaseListBinding, it has no textContainer field and its root is
 * a ConstraintLayout, so the two bindings are not interchangeable.
 */
package com.peltemex.phoice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peltemex.phoice.R;

public final class PurchaseListLiveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView amount;

  /**
   * Same instance as the root returned by getRoot().
   */
  @NonNull
  public final ConstraintLayout purchaseDetailsLayout;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private PurchaseListLiveBinding(@NonNull ConstraintLayout rootView, @NonNull TextView amount,
      @NonNull ConstraintLayout purchaseDetailsLayout, @NonNull TextView subtitle,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.amount = amount;
    this.purchaseDetailsLayout = purchaseDetailsLayout;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchaseListLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PurchaseListLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, then added to parent only when asked; parent must be non-null in that
    // case.
    View root = inflater.inflate(R.layout.purchase_list_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PurchaseListLiveBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported below by its id.
    int id;
    // Lookups run amount, subtitle, title. id tracks the current one, so a missing view is
    // reported by name after the block.
    missingId: {
      id = R.id.amount;
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      // Takes the root directly. A root of another type throws ClassCastException rather than the
      // missing-view NullPointerException.
      ConstraintLayout purchaseDetailsLayout = (ConstraintLayout) rootView;

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new PurchaseListLiveBinding((ConstraintLayout) rootView, amount, purchaseDetailsLayout,
          subtitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
