/*
 * Binds the swipeable order row layout: a SwipeRevealLayout root around a delete area, a shadowed
 * container, cancel and info swipe buttons, three guidelines, a logo, a divider and five text
 * views for type, profit, quantity and the symbol. inflate builds the tree unattached and hands it
 * to bind, which resolves fifteen children by ID in a fixed order and casts the root partway
 * through. The first missing child aborts with its resource name; otherwise all views go
 * positionally to the private constructor.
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
 * View binding for the investing_element_order layout.
 */
public final class OrderBinding implements ViewBinding {
  /**
   * Returned by getRoot and shared with swipeLayout.
   */
  @NonNull
  private final SwipeRevealLayout rootView;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final InvestingAlertButton cancelButton;

  @NonNull
  public final InvestingAlertButton infoButton;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final LinearLayout deleteLayout;

  /**
   * The three guideline fields are separate views found by the IDs guideline13, guideline14 and
   * guideline15.
   */
  @NonNull
  public final Guideline guideline13;

  @NonNull
  public final Guideline guideline14;

  @NonNull
  public final Guideline guideline15;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final ShadowLayout shadow;

  /**
   * Same object as rootView.
   */
  @NonNull
  public final SwipeRevealLayout swipeLayout;

  @NonNull
  public final InvestingTextView orderType;

  @NonNull
  public final InvestingTextView profit;

  @NonNull
  public final InvestingTextView quantity;

  @NonNull
  public final InvestingTextView symbolDescription;

  @NonNull
  public final InvestingTextView symbolName;

  /**
   * Positional parameters include two InvestingAlertButtons, three Guidelines and five
   * InvestingTextViews; swapping any two of the same type at the call in bind compiles but
   * attaches the wrong views.
   */
  private OrderBinding(@NonNull SwipeRevealLayout rootView, @NonNull View bottomDivider,
      @NonNull InvestingAlertButton cancelButton, @NonNull InvestingAlertButton infoButton,
      @NonNull ConstraintLayout container, @NonNull LinearLayout deleteLayout,
      @NonNull Guideline guideline13, @NonNull Guideline guideline14, @NonNull Guideline guideline15,
      @NonNull ImageView logo, @NonNull ShadowLayout shadow, @NonNull SwipeRevealLayout swipeLayout,
      @NonNull InvestingTextView orderType, @NonNull InvestingTextView profit,
      @NonNull InvestingTextView quantity, @NonNull InvestingTextView symbolDescription,
      @NonNull InvestingTextView symbolName) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.cancelButton = cancelButton;
    this.infoButton = infoButton;
    this.container = container;
    this.deleteLayout = deleteLayout;
    this.guideline13 = guideline13;
    this.guideline14 = guideline14;
    this.guideline15 = guideline15;
    this.logo = logo;
    this.shadow = shadow;
    this.swipeLayout = swipeLayout;
    this.orderType = orderType;
    this.profit = profit;
    this.quantity = quantity;
    this.symbolDescription = symbolDescription;
    this.symbolName = symbolName;
  }

  @Override
  @NonNull
  public SwipeRevealLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflation never attaches; a true attachToParent is handled by addView below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.investing_element_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderBinding bind(@NonNull View rootView) {
    // A missing required child is reported by its resource name.
    int id;
    missingId: {
      id = R.id.bottomDivider;
      View bottomDivider = rootView.findViewById(id);
      if (bottomDivider == null) {
        break missingId;
      }

      // Both swipe buttons are InvestingAlertButton, and cancel is looked up before info, so if
      // both are absent the error names btnSwipeCancel.
      id = R.id.btnSwipeCancel;
      InvestingAlertButton cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.btnSwipeInfo;
      InvestingAlertButton infoButton = rootView.findViewById(id);
      if (infoButton == null) {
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

      // Each guideline is checked separately, so a layout missing only guideline15 fails after the
      // first two succeed, reporting guideline15.
      id = R.id.guideline13;
      Guideline guideline13 = rootView.findViewById(id);
      if (guideline13 == null) {
        break missingId;
      }

      id = R.id.guideline14;
      Guideline guideline14 = rootView.findViewById(id);
      if (guideline14 == null) {
        break missingId;
      }

      id = R.id.guideline15;
      Guideline guideline15 = rootView.findViewById(id);
      if (guideline15 == null) {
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

      // The root cast follows ten lookups; any of those missing is reported first, and a wrong
      // root type surfaces as ClassCastException only after they all pass.
      SwipeRevealLayout swipeLayout = (SwipeRevealLayout) rootView;

      id = R.id.txtOrderType;
      InvestingTextView orderType = rootView.findViewById(id);
      if (orderType == null) {
        break missingId;
      }

      id = R.id.txtProfit;
      InvestingTextView profit = rootView.findViewById(id);
      if (profit == null) {
        break missingId;
      }

      id = R.id.txtQuantity;
      InvestingTextView quantity = rootView.findViewById(id);
      if (quantity == null) {
        break missingId;
      }

      id = R.id.txtSymbolDescription;
      InvestingTextView symbolDescription = rootView.findViewById(id);
      if (symbolDescription == null) {
        break missingId;
      }

      // Fifteenth and last lookup; getting past it means every required child exists and the
      // binding can be built.
      id = R.id.txtSymbolName;
      InvestingTextView symbolName = rootView.findViewById(id);
      if (symbolName == null) {
        break missingId;
      }

      return new OrderBinding((SwipeRevealLayout) rootView, bottomDivider, cancelButton, infoButton,
          container, deleteLayout, guideline13, guideline14, guideline15, logo, shadow, swipeLayout,
          orderType, profit, quantity, symbolDescription, symbolName);
    }
    // The name is resolved from the view's resources at throw time; id here is the one whose
    // lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
