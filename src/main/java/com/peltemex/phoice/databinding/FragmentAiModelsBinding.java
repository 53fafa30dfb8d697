/*
 * Gives typed access to the fragment_ai_models layout: a RelativeLayout root containing a toolbar,
 * a search card with a text field, a card holding a RecyclerView, a progress bar and an inner
 * container. inflate builds the tree and hands the root to bind. bind resolves the seven child ids
 * in a fixed order. It either returns a binding with all fields set or throws naming the first id
 * that was not found. Unlike the dialog bindings, every public field here is a child found by id,
 * so none of them is the root itself.
 */
package com.peltemex.phoice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peltemex.app.utils.PhoiceToolBar;
import com.peltemex.phoice.R;

public final class FragmentAiModelsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView aiModelsCard;

  @NonNull
  public final RecyclerView aiModelsRecycler;

  /**
   * container is found by id under the root, not taken from the root, so it is a different
   * RelativeLayout from the one returned by getRoot.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ProgressBar loadingAi;

  @NonNull
  public final EditText searchAiModels;

  @NonNull
  public final CardView searchCard;

  @NonNull
  public final PhoiceToolBar toolbar;

  private FragmentAiModelsBinding(@NonNull RelativeLayout rootView, @NonNull CardView aiModelsCard,
      @NonNull RecyclerView aiModelsRecycler, @NonNull RelativeLayout container,
      @NonNull ProgressBar loadingAi, @NonNull EditText searchAiModels,
      @NonNull CardView searchCard, @NonNull PhoiceToolBar toolbar) {
    this.rootView = rootView;
    this.aiModelsCard = aiModelsCard;
    this.aiModelsRecycler = aiModelsRecycler;
    this.container = container;
    this.loadingAi = loadingAi;
    this.searchAiModels = searchAiModels;
    this.searchCard = searchCard;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAiModelsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAiModelsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to give the root layout params, and the view is attached by hand
    // afterwards. A true attachToParent with a null parent would fail at addView.
    View root = inflater.inflate(R.layout.fragment_ai_models, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAiModelsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each lookup so that, after a break, it names the view that was missing.
    // If both loading_ai and toolbar are absent, loading_ai is reported because it is searched
    // first.
    missingId: {
      id = R.id.ai_models_card;
      CardView aiModelsCard = ViewBindings.findChildViewById(rootView, id);
      if (aiModelsCard == null) {
        break missingId;
      }

      id = R.id.ai_models_recycler;
      RecyclerView aiModelsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (aiModelsRecycler == null) {
        break missingId;
      }

      id = R.id.container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.loading_ai;
      ProgressBar loadingAi = ViewBindings.findChildViewById(rootView, id);
      if (loadingAi == null) {
        break missingId;
      }

      id = R.id.search_ai_models;
      EditText searchAiModels = ViewBindings.findChildViewById(rootView, id);
      if (searchAiModels == null) {
        break missingId;
      }

      id = R.id.search_card;
      CardView searchCard = ViewBindings.findChildViewById(rootView, id);
      if (searchCard == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The generic lookup casts the found view to PhoiceToolBar on assignment. A view of another
      // type under this id throws ClassCastException instead of reaching the null check.
      PhoiceToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast here rather than looked up, so a root that is not a RelativeLayout fails
      // only after all seven children have been found.
      return new FragmentAiModelsBinding((RelativeLayout) rootView, aiModelsCard, aiModelsRecycler,
          container, loadingAi, searchAiModels, searchCard, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
