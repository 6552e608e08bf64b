/*
 * Binds the swipeable position row: a SwipeRevealLayout root with five swipe buttons, a container,
 * a delete area and an included sub-layout. inflate creates the tree unattached and calls bind,
 * which resolves seven children by ID, then finds the included view and hands it to
 * SymbolDetailBinding.bind for its own nested binding. The root is cast last and every view is
 * handed positionally to the private constructor.
 */
package com.lorrerel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorrerel.investing.customView.InvestingAlertButton;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.CustomAlertButton;
import com.lorrerel.view.customViews.swipeLayout.SwipeRevealLayout;

/**
 * View binding for the investing_element_position layout.
 */
public final class PositionBinding implements ViewBinding {
  @NonNull
  private final SwipeRevealLayout rootView;

  @NonNull
  public final InvestingAlertButton closeButton;

  @NonNull
  public final InvestingAlertButton exerciseButton;

  @NonNull
  public final InvestingAlertButton increaseButton;

  @NonNull
  public final InvestingAlertButton infoButton;

  /**
   * Unlike the four other swipe buttons this one is a CustomAlertButton.
   */
  @NonNull
  public final CustomAlertButton mutualCloseButton;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final LinearLayout deleteLayout;

  /**
   * Nested binding for the view found by the include ID rather than a view itself; its children
   * are reached through it.
   */
  @NonNull
  public final SymbolDetailBinding includeBinding;

  /**
   * Same object as rootView.
   */
  @NonNull
  public final SwipeRevealLayout swipeLayout;

  /**
   * Four InvestingAlertButton parameters share one type, so reordering closeButton,
   * exerciseButton, increaseButton or infoButton at the call compiles yet binds the wrong buttons.
   */
  private PositionBinding(@NonNull SwipeRevealLayout rootView,
      @NonNull InvestingAlertButton closeButton, @NonNull InvestingAlertButton exerciseButton,
      @NonNull InvestingAlertButton increaseButton, @NonNull InvestingAlertButton infoButton,
      @NonNull CustomAlertButton mutualCloseButton, @NonNull ConstraintLayout container,
      @NonNull LinearLayout deleteLayout, @NonNull SymbolDetailBinding includeBinding,
      @NonNull SwipeRevealLayout swipeLayout) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.exerciseButton = exerciseButton;
    this.increaseButton = increaseButton;
    this.infoButton = infoButton;
    this.mutualCloseButton = mutualCloseButton;
    this.container = container;
    this.deleteLayout = deleteLayout;
    this.includeBinding = includeBinding;
    this.swipeLayout = swipeLayout;
  }

  @Override
  @NonNull
  public SwipeRevealLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PositionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; a true attachToParent adds the root here and needs a non-null parent.
    View root = inflater.inflate(R.layout.investing_element_position, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PositionBinding bind(@NonNull View rootView) {
    // A missing required child is reported by its resource name.
    int id;
    missingId: {
      id = R.id.btnSwipeClose;
      InvestingAlertButton closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.btnSwipeExercise;
      InvestingAlertButton exerciseButton = rootView.findViewById(id);
      if (exerciseButton == null) {
        break missingId;
      }

      id = R.id.btnSwipeIncrease;
      InvestingAlertButton increaseButton = rootView.findViewById(id);
      if (increaseButton == null) {
        break missingId;
      }

      id = R.id.btnSwipeInfo;
      InvestingAlertButton infoButton = rootView.findViewById(id);
      if (infoButton == null) {
        break missingId;
      }

      id = R.id.btnSwipeMutualClose;
      CustomAlertButton mutualCloseButton = rootView.findViewById(id);
      if (mutualCloseButton == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.delete_layout;
      LinearLayout deleteLayout = rootView.findViewById(id);
      if (deleteLayout == null) {
        break missingId;
      }

      // Only the include view's own presence is reported through this block; anything thrown
      // inside SymbolDetailBinding.bind propagates out of this method uncaught.
      id = R.id.include;
      View include = rootView.findViewById(id);
      if (include == null) {
        break missingId;
      }
      SymbolDetailBinding includeBinding = SymbolDetailBinding.bind(include);

      // Cast after all lookups, so a wrong root type surfaces as ClassCastException only once
      // every child has been found.
      SwipeRevealLayout swipeLayout = (SwipeRevealLayout) rootView;

      return new PositionBinding((SwipeRevealLayout) rootView, closeButton, exerciseButton,
          increaseButton, infoButton, mutualCloseButton, container, deleteLayout, includeBinding,
          swipeLayout);
    }
    // id holds the last ID assigned before the break; with btnSwipeInfo absent, the message names
    // btnSwipeInfo and the later lookups are skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
