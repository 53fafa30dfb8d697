/*
 * Wraps the inflated notification_store layout and exposes its child views as typed final fields,
 * so callers avoid repeated id lookups and casts. Both inflate overloads end in bind, which looks
 * up seven views under the root and reuses the root itself as notificationContentMain. Only when
 * all seven lookups succeed does bind call the private constructor. A lookup that returns null
 * aborts with a NullPointerException naming the missing resource, so a returned binding never
 * holds a null field. The instance holds nothing beyond these references and does not attach or
 * detach views after inflation.
 */
package com.peltemex.phoice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peltemex.phoice.R;

public final class NotificationStoreBinding implements ViewBinding {
  /**
   * Returned by getRoot(). It is the same object as notificationContentMain, because bind passes
   * the root for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bigContentFrame;

  @NonNull
  public final ImageView gotoGooglePlay;

  @NonNull
  public final RelativeLayout notificationContentInformation;

  /**
   * Not found by id: bind stores the root view itself here, so it is always identical to
   * getRoot().
   */
  @NonNull
  public final RelativeLayout notificationContentMain;

  @NonNull
  public final ImageView notificationImgBackground;

  @NonNull
  public final ImageView notificationImgIcon;

  @NonNull
  public final TextView notificationTextMessage;

  @NonNull
  public final TextView notificationTextTitle;

  /**
   * Private, so instances come only from bind, which passes non-null views in this parameter
   * order. Several parameters share a type, so reordering them here or at the call would silently
   * swap fields.
   */
  private NotificationStoreBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bigContentFrame, @NonNull ImageView gotoGooglePlay,
      @NonNull RelativeLayout notificationContentInformation,
      @NonNull RelativeLayout notificationContentMain,
      @NonNull ImageView notificationImgBackground, @NonNull ImageView notificationImgIcon,
      @NonNull TextView notificationTextMessage, @NonNull TextView notificationTextTitle) {
    this.rootView = rootView;
    this.bigContentFrame = bigContentFrame;
    this.gotoGooglePlay = gotoGooglePlay;
    this.notificationContentInformation = notificationContentInformation;
    this.notificationContentMain = notificationContentMain;
    this.notificationImgBackground = notificationImgBackground;
    this.notificationImgIcon = notificationImgIcon;
    this.notificationTextMessage = notificationTextMessage;
    this.notificationTextTitle = notificationTextTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a container
   * and the caller must add getRoot() somewhere itself.
   */
  @NonNull
  public static NotificationStoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and attaches afterwards, so root is the inflated
    // layout rather than the parent. A non-null parent still lets the inflater build layout params
    // for it. A true attachToParent with a null parent makes parent.addView throw a
    // NullPointerException.
    View root = inflater.inflate(R.layout.notification_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationStoreBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported below by its id.
    int id;
    // id is reassigned just before each lookup, so on a break it still holds the id that failed.
    // Lookups run in this order and only the first missing view is reported: with both the icon
    // and the title absent, notification_img_icon is named.
    missingId: {
      id = R.id.bigContentFrame;
      RelativeLayout bigContentFrame = ViewBindings.findChildViewById(rootView, id);
      if (bigContentFrame == null) {
        break missingId;
      }

      id = R.id.gotoGooglePlay;
      ImageView gotoGooglePlay = ViewBindings.findChildViewById(rootView, id);
      if (gotoGooglePlay == null) {
        break missingId;
      }

      id = R.id.notification_content_information;
      RelativeLayout notificationContentInformation = ViewBindings.findChildViewById(rootView, id);
      if (notificationContentInformation == null) {
        break missingId;
      }

      // The root is used directly rather than searched for. The cast throws ClassCastException if
      // the layout's root is not a RelativeLayout. It leaves id unchanged, so a later failure
      // still reports its own id.
      RelativeLayout notificationContentMain = (RelativeLayout) rootView;

      id = R.id.notification_img_background;
      ImageView notificationImgBackground = ViewBindings.findChildViewById(rootView, id);
      if (notificationImgBackground == null) {
        break missingId;
      }

      id = R.id.notification_img_icon;
      ImageView notificationImgIcon = ViewBindings.findChildViewById(rootView, id);
      if (notificationImgIcon == null) {
        break missingId;
      }

      id = R.id.notification_text_message;
      TextView notificationTextMessage = ViewBindings.findChildViewById(rootView, id);
      if (notificationTextMessage == null) {
        break missingId;
      }

      id = R.id.notification_text_title;
      TextView notificationTextTitle = ViewBindings.findChildViewById(rootView, id);
      if (notificationTextTitle == null) {
        break missingId;
      }

      return new NotificationStoreBinding((RelativeLayout) rootView, bigContentFrame, gotoGooglePlay,
          notificationContentInformation, notificationContentMain, notificationImgBackground,
          notificationImgIcon, notificationTextMessage, notificationTextTitle);
    }
    // getResourceName gives the full package:type/entry name, so the message points at the layout
    // entry rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
