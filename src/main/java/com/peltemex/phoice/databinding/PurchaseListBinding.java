/*
 * Binds the purchase_list layout: a RelativeLayout root with three TextViews and an inner
 * RelativeLayout. Both inflate overloads end in bind, which resolves the children by id and reuses
 * the root as purchaseDetailsLayout. Only then does it construct the binding, so a returned object
 * has every field set. A missing child stops the process with a NullPointerException naming that
 * child's resource.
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

public final class PurchaseListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView amount;

  /**
   * Always the root view itself, identical to getRoot().
   */
  @NonNull
  public final RelativeLayout purchaseDetailsLayout;

  @NonNull
  public final TextView subtitle;

  /**
   * Looked up by id like the TextViews, unlike purchaseDetailsLayout, which is the root.
   */
  @NonNull
  public final RelativeLayout textContainer;

  @NonNull
  public final TextView title;

  private PurchaseListBinding(@NonNull RelativeLayout rootView, @NonNull TextView amount,
      @NonNull RelativeLayout purchaseDetailsLayout, @NonNull TextView subtitle,
      @NonNull RelativeLayout textContainer, @NonNull TextView title) {
    this.rootView = rootView;
    this.amount = amount;
    this.purchaseDetailsLayout = purchaseDetailsLayout;
    this.subtitle = subtitle;
    this.textContainer = textContainer;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchaseListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and the caller
    // attaches it later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PurchaseListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attachment is done by addView below, which
    // throws if attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.purchase_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PurchaseListBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported below by its id.
    int id;
    missingId: {
      id = R.id.amount;
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      // A cast of the root, not a lookup. It throws ClassCastException if the layout root is not a
      // RelativeLayout. id still holds R.id.amount and is overwritten by the next step.
      RelativeLayout purchaseDetailsLayout = (RelativeLayout) rootView;

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.text_container;
      RelativeLayout textContainer = ViewBindings.findChildViewById(rootView, id);
      if (textContainer == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new PurchaseListBinding((RelativeLayout) rootView, amount, purchaseDetailsLayout,
          subtitle, textContainer, title);
    }
    // id holds whichever lookup failed; for example, R.id.text_container if only that view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
