/*
 * Binds an order-total row: a constraint root containing an image divider, a plain title text view
 * and a custom value text view. inflate creates the views unattached and delegates to bind, which
 * resolves divider, title and value in that order and either returns a complete binding or throws
 * for the first ID not found.
 */
package com.lorrerel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorrerel.investing.customView.InvestingTextView;
import com.lorrerel.velocity.R;

/**
 * View binding for the investing_element_order_total layout.
 */
public final class OrderTotalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Alias of rootView.
   */
  @NonNull
  public final ConstraintLayout layout;

  /**
   * An ImageView found by the divider ID, not a plain View.
   */
  @NonNull
  public final ImageView divider;

  @NonNull
  public final TextView title;

  @NonNull
  public final InvestingTextView value;

  private OrderTotalBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout layout,
      @NonNull ImageView divider, @NonNull TextView title, @NonNull InvestingTextView value) {
    this.rootView = rootView;
    this.layout = layout;
    this.divider = divider;
    this.title = title;
    this.value = value;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderTotalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied manually after inflation, requiring a non-null parent when true.
    View root = inflater.inflate(R.layout.investing_element_order_total, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderTotalBinding bind(@NonNull View rootView) {
    // A missing required child is reported by its resource name.
    int id;
    missingId: {
      // Cast first, so a root that is not a ConstraintLayout throws ClassCastException before any
      // child lookup.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.divider;
      ImageView divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.txtValue;
      InvestingTextView value = rootView.findViewById(id);
      if (value == null) {
        break missingId;
      }

      // title and value have different types, TextView and InvestingTextView, so the compiler
      // catches their arguments being swapped.
      return new OrderTotalBinding((ConstraintLayout) rootView, layout, divider, title, value);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
