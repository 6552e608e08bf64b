/*
 * Binds the swipeable operation row layout, whose root is a SwipeRevealLayout wrapping a delete
 * area, a shadowed container, a logo, a guideline, a divider, an info button and date, type and
 * value texts. inflate creates the tree unattached and forwards it to bind. bind looks up nine
 * children by ID in a fixed order, casts the root partway through that sequence, and throws naming
 * the first missing child; otherwise it passes every view positionally to the private constructor.
 */
package com.lorrerel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.lorrerel.investing.customView.InvestingAlertButton;
import com.lorrerel.investing.customView.InvestingTextView;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.ShadowLayout;
import com.lorrerel.view.customViews.swipeLayout.SwipeRevealLayout;

/**
 * View binding for the investing_element_operation layout.
 */
public final class OperationBinding implements ViewBinding {
  /**
   * Returned by getRoot; swipeLayout holds the same object.
   */
  @NonNull
  private final SwipeRevealLayout rootView;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final InvestingTextView date;

  @NonNull
  public final InvestingAlertButton swipeInfoButton;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final InvestingTextView operationType;

  @NonNull
  public final LinearLayout deleteLayout;

  /**
   * Resolved from the guideline13 ID.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final ShadowLayout shadow;

  /**
   * Alias of rootView, filled from the root cast rather than a lookup.
   */
  @NonNull
  public final SwipeRevealLayout swipeLayout;

  @NonNull
  public final InvestingTextView value;

  /**
   * Parameters follow the lookup order rather than the field order; the three InvestingTextView
   * parameters share one type, so swapping date, operationType or value at the call site would
   * still compile but bind the wrong views.
   */
  private OperationBinding(@NonNull SwipeRevealLayout rootView, @NonNull View bottomDivider,
      @NonNull InvestingAlertButton swipeInfoButton, @NonNull ConstraintLayout container,
      @NonNull LinearLayout deleteLayout, @NonNull Guideline guideline, @NonNull ImageView logo,
      @NonNull ShadowLayout shadow, @NonNull SwipeRevealLayout swipeLayout,
      @NonNull InvestingTextView date, @NonNull InvestingTextView operationType,
      @NonNull InvestingTextView value) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.swipeInfoButton = swipeInfoButton;
    this.container = container;
    this.deleteLayout = deleteLayout;
    this.guideline = guideline;
    this.logo = logo;
    this.shadow = shadow;
    this.swipeLayout = swipeLayout;
    this.date = date;
    this.operationType = operationType;
    this.value = value;
  }

  @Override
  @NonNull
  public SwipeRevealLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false and attaches afterwards, so a true flag needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.investing_element_operation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OperationBinding bind(@NonNull View rootView) {
    // A missing required child is reported by its resource name.
    int id;
    missingId: {
      id = R.id.bottomDivider;
      View bottomDivider = rootView.findViewById(id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.btnSwipeInfo;
      InvestingAlertButton swipeInfoButton = rootView.findViewById(id);
      if (swipeInfoButton == null) {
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

      // The ID carries a number while the field is just guideline; an error for this view names
      // the guideline13 ID.
      id = R.id.guideline13;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.imgLogo;
      ImageView logo = rootView.findViewById(id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.shadow;
      ShadowLayout shadow = rootView.findViewById(id);
      if (shadow == null) {
        break missingId;
      }

      // Cast after seven lookups: if one of those is missing, its ID is reported before a root of
      // the wrong type would throw ClassCastException.
      SwipeRevealLayout swipeLayout = (SwipeRevealLayout) rootView;

      id = R.id.txtDate;
      InvestingTextView date = rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      id = R.id.txtOperationType;
      InvestingTextView operationType = rootView.findViewById(id);
      if (operationType == null) {
        break missingId;
      }

      // Last lookup; getting past it means all nine children were found.
      id = R.id.txtValue;
      InvestingTextView value = rootView.findViewById(id);
      if (value == null) {
        break missingId;
      }

      return new OperationBinding((SwipeRevealLayout) rootView, bottomDivider, swipeInfoButton,
          container, deleteLayout, guideline, logo, shadow, swipeLayout, date, operationType,
          value);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
