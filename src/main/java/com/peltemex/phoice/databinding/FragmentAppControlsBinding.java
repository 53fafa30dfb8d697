/*
 * Binds the views of the fragment_app_controls layout to typed final fields, so callers reach each
 * control without their own findViewById calls. Both inflate overloads build the view tree and
 * hand its root to bind. bind looks up every required id in a fixed order and either constructs
 * the binding or throws, naming the first id it could not find. Instances only hold view
 * references and never change after construction. The caller owns the root view and must place it
 * in a container unless it passes attachToParent.
 */
package com.peltemex.phoice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peltemex.app.utils.PhoiceToolBar;
import com.peltemex.phoice.R;

/**
 * The constructor is private, so bind is the only way to get an instance, and holding one proves
 * every field below was found with its declared type.
 */
public final class FragmentAppControlsBinding implements ViewBinding {
  /**
   * Kept private and typed RelativeLayout because bind casts the inflated root to that class;
   * callers reach it only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout autoCaptureLayout;

  @NonNull
  public final SwitchCompat autoCaptureSwitch;

  @NonNull
  public final TextView autoCaptureText;

  @NonNull
  public final LinearLayout autoCaptureTextLayout;

  @NonNull
  public final CardView camControlCard;

  @NonNull
  public final LinearLayout camControlLayout;

  @NonNull
  public final LinearLayout camKeyLayout;

  @NonNull
  public final SwitchCompat cameraKeySwitch;

  @NonNull
  public final TextView cameraKeyText;

  @NonNull
  public final LinearLayout descriptionDisabledLayout;

  @NonNull
  public final SwitchCompat descriptionDisabledSwitch;

  @NonNull
  public final TextView descriptionDisabledText;

  @NonNull
  public final LinearLayout descriptionDisabledTextLayout;

  @NonNull
  public final CardView feedbackCard;

  @NonNull
  public final LinearLayout feedbackLayout;

  /**
   * Unlike the other container fields this is a RelativeLayout, so the feedback_sound_layout
   * element must be that class or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout feedbackSoundLayout;

  @NonNull
  public final SwitchCompat feedbackSwitch;

  @NonNull
  public final LinearLayout feedbackSwitchLayout;

  @NonNull
  public final TextView feedbackText;

  @NonNull
  public final CardView promptControlCard;

  @NonNull
  public final LinearLayout promptControlLayout;

  @NonNull
  public final SwitchCompat promptControlSwitch;

  @NonNull
  public final TextView promptControlText;

  /**
   * Typed as the app's own toolbar class, so the element under the toolbar id must be that class
   * or a subclass for bind to succeed.
   */
  @NonNull
  public final PhoiceToolBar toolbar;

  /**
   * Stores references without null checks of its own, relying on bind having rejected every
   * missing view first.
   */
  private FragmentAppControlsBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout autoCaptureLayout, @NonNull SwitchCompat autoCaptureSwitch,
      @NonNull TextView autoCaptureText, @NonNull LinearLayout autoCaptureTextLayout,
      @NonNull CardView camControlCard, @NonNull LinearLayout camControlLayout,
      @NonNull LinearLayout camKeyLayout, @NonNull SwitchCompat cameraKeySwitch,
      @NonNull TextView cameraKeyText, @NonNull LinearLayout descriptionDisabledLayout,
      @NonNull SwitchCompat descriptionDisabledSwitch, @NonNull TextView descriptionDisabledText,
      @NonNull LinearLayout descriptionDisabledTextLayout, @NonNull CardView feedbackCard,
      @NonNull LinearLayout feedbackLayout, @NonNull RelativeLayout feedbackSoundLayout,
      @NonNull SwitchCompat feedbackSwitch, @NonNull LinearLayout feedbackSwitchLayout,
      @NonNull TextView feedbackText, @NonNull CardView promptControlCard,
      @NonNull LinearLayout promptControlLayout, @NonNull SwitchCompat promptControlSwitch,
      @NonNull TextView promptControlText, @NonNull PhoiceToolBar toolbar) {
    this.rootView = rootView;
    this.autoCaptureLayout = autoCaptureLayout;
    this.autoCaptureSwitch = autoCaptureSwitch;
    this.autoCaptureText = autoCaptureText;
    this.autoCaptureTextLayout = autoCaptureTextLayout;
    this.camControlCard = camControlCard;
    this.camControlLayout = camControlLayout;
    this.camKeyLayout = camKeyLayout;
    this.cameraKeySwitch = cameraKeySwitch;
    this.cameraKeyText = cameraKeyText;
    this.descriptionDisabledLayout = descriptionDisabledLayout;
    this.descriptionDisabledSwitch = descriptionDisabledSwitch;
    this.descriptionDisabledText = descriptionDisabledText;
    this.descriptionDisabledTextLayout = descriptionDisabledTextLayout;
    this.feedbackCard = feedbackCard;
    this.feedbackLayout = feedbackLayout;
    this.feedbackSoundLayout = feedbackSoundLayout;
    this.feedbackSwitch = feedbackSwitch;
    this.feedbackSwitchLayout = feedbackSwitchLayout;
    this.feedbackText = feedbackText;
    this.promptControlCard = promptControlCard;
    this.promptControlLayout = promptControlLayout;
    this.promptControlSwitch = promptControlSwitch;
    this.promptControlText = promptControlText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the exact view bind received, so whatever the caller does with it acts on the
    // inflated tree itself.
    return rootView;
  }

  @NonNull
  public static FragmentAppControlsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout root's XML layout parameters are not resolved against
    // any container and the result stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAppControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachToRoot, because inflating with true would return parent
    // instead of the new layout root, and bind needs the root. Passing parent still lets the
    // inflater build layout parameters suited to that container.
    View root = inflater.inflate(R.layout.fragment_app_controls, parent, false);
    // The caller must pass a non-null parent whenever attachToParent is true, since addView is
    // called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    // If a required view is absent, bind throws here after the root may already have been added to
    // parent.
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds every required id; that the view itself is a
   * RelativeLayout is checked only by the cast at the end.
   */
  @NonNull
  public static FragmentAppControlsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block lets any failed lookup jump to the error path with one break, leaving id
    // set to the identifier being searched. For example, if auto_capture_text is absent, the first
    // two lookups succeed, id becomes R.id.auto_capture_text, the third returns null, and the
    // break skips every later lookup.
    missingId: {
      // Assigning id before each lookup keeps the error message accurate; swapping the order would
      // report the previous view's id instead.
      id = R.id.auto_capture_layout;
      // The generic result type is inferred from the variable, so a view that exists under this id
      // but is not a LinearLayout raises ClassCastException here rather than the missing-view
      // error.
      LinearLayout autoCaptureLayout = ViewBindings.findChildViewById(rootView, id);
      if (autoCaptureLayout == null) {
        break missingId;
      }

      id = R.id.auto_capture_switch;
      SwitchCompat autoCaptureSwitch = ViewBindings.findChildViewById(rootView, id);
      if (autoCaptureSwitch == null) {
        break missingId;
      }

      id = R.id.auto_capture_text;
      TextView autoCaptureText = ViewBindings.findChildViewById(rootView, id);
      if (autoCaptureText == null) {
        break missingId;
      }

      id = R.id.auto_capture_text_layout;
      LinearLayout autoCaptureTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (autoCaptureTextLayout == null) {
        break missingId;
      }

      id = R.id.cam_control_card;
      CardView camControlCard = ViewBindings.findChildViewById(rootView, id);
      if (camControlCard == null) {
        break missingId;
      }

      id = R.id.cam_control_layout;
      LinearLayout camControlLayout = ViewBindings.findChildViewById(rootView, id);
      if (camControlLayout == null) {
        break missingId;
      }

      id = R.id.cam_key_layout;
      LinearLayout camKeyLayout = ViewBindings.findChildViewById(rootView, id);
      if (camKeyLayout == null) {
        break missingId;
      }

      id = R.id.camera_key_switch;
      SwitchCompat cameraKeySwitch = ViewBindings.findChildViewById(rootView, id);
      if (cameraKeySwitch == null) {
        break missingId;
      }

      id = R.id.camera_key_text;
      TextView cameraKeyText = ViewBindings.findChildViewById(rootView, id);
      if (cameraKeyText == null) {
        break missingId;
      }

      id = R.id.description_disabled_layout;
      LinearLayout descriptionDisabledLayout = ViewBindings.findChildViewById(rootView, id);
      if (descriptionDisabledLayout == null) {
        break missingId;
      }

      id = R.id.description_disabled_switch;
      SwitchCompat descriptionDisabledSwitch = ViewBindings.findChildViewById(rootView, id);
      if (descriptionDisabledSwitch == null) {
        break missingId;
      }

      id = R.id.description_disabled_text;
      TextView descriptionDisabledText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionDisabledText == null) {
        break missingId;
      }

      id = R.id.description_disabled_text_layout;
      LinearLayout descriptionDisabledTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (descriptionDisabledTextLayout == null) {
        break missingId;
      }

      id = R.id.feedback_card;
      CardView feedbackCard = ViewBindings.findChildViewById(rootView, id);
      if (feedbackCard == null) {
        break missingId;
      }

      id = R.id.feedback_layout;
      LinearLayout feedbackLayout = ViewBindings.findChildViewById(rootView, id);
      if (feedbackLayout == null) {
        break missingId;
      }

      id = R.id.feedback_sound_layout;
      RelativeLayout feedbackSoundLayout = ViewBindings.findChildViewById(rootView, id);
      if (feedbackSoundLayout == null) {
        break missingId;
      }

      id = R.id.feedback_switch;
      SwitchCompat feedbackSwitch = ViewBindings.findChildViewById(rootView, id);
      if (feedbackSwitch == null) {
        break missingId;
      }

      id = R.id.feedback_switch_layout;
      LinearLayout feedbackSwitchLayout = ViewBindings.findChildViewById(rootView, id);
      if (feedbackSwitchLayout == null) {
        break missingId;
      }

      id = R.id.feedback_text;
      TextView feedbackText = ViewBindings.findChildViewById(rootView, id);
      if (feedbackText == null) {
        break missingId;
      }

      id = R.id.prompt_control_card;
      CardView promptControlCard = ViewBindings.findChildViewById(rootView, id);
      if (promptControlCard == null) {
        break missingId;
      }

      id = R.id.prompt_control_layout;
      LinearLayout promptControlLayout = ViewBindings.findChildViewById(rootView, id);
      if (promptControlLayout == null) {
        break missingId;
      }

      id = R.id.prompt_control_switch;
      SwitchCompat promptControlSwitch = ViewBindings.findChildViewById(rootView, id);
      if (promptControlSwitch == null) {
        break missingId;
      }

      id = R.id.prompt_control_text;
      TextView promptControlText = ViewBindings.findChildViewById(rootView, id);
      if (promptControlText == null) {
        break missingId;
      }

      // Lookups run in one fixed order, so when several ids are absent only the first one in this
      // sequence is reported.
      id = R.id.toolbar;
      PhoiceToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. A root that is not a RelativeLayout fails this
      // cast with ClassCastException rather than with a missing-id message.
      return new FragmentAppControlsBinding((RelativeLayout) rootView, autoCaptureLayout,
          autoCaptureSwitch, autoCaptureText, autoCaptureTextLayout, camControlCard,
          camControlLayout, camKeyLayout, cameraKeySwitch, cameraKeyText, descriptionDisabledLayout,
          descriptionDisabledSwitch, descriptionDisabledText, descriptionDisabledTextLayout,
          feedbackCard, feedbackLayout, feedbackSoundLayout, feedbackSwitch, feedbackSwitchLayout,
          feedbackText, promptControlCard, promptControlLayout, promptControlSwitch,
          promptControlText, toolbar);
    }
    // Turns the numeric id into its resource name, in the package:type/entry form that Resources
    // returns, so the message names the view instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so callers that handle a missing view must catch that type;
    // a partially filled binding is never returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
