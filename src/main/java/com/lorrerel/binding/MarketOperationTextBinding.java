/*
 * Wraps a layout whose root is a single custom text view, so the binding has no children to look
 * up and never fails for a missing ID; inflate creates the view unattached and defers to bind.
 */
package com.lorrerel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorrerel.investing.customView.InvestingTextView;
import com.lorrerel.velocity.R;

/**
 * View binding for the investing_element_market_operation_text layout.
 */
public final class MarketOperationTextBinding implements ViewBinding {
  @NonNull
  private final InvestingTextView rootView;

  /**
   * Same instance as rootView; both names point at the one view.
   */
  @NonNull
  public final InvestingTextView text;

  private MarketOperationTextBinding(@NonNull InvestingTextView rootView,
      @NonNull InvestingTextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public InvestingTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static MarketOperationTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.investing_element_market_operation_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MarketOperationTextBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass the cast below and yield a binding holding nulls.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view itself is the text view.
    InvestingTextView text = (InvestingTextView) rootView;

    // The text field and the root are the same view, and a root of any type other than
    // InvestingTextView has already thrown ClassCastException on the cast above.
    return new MarketOperationTextBinding((InvestingTextView) rootView, text);
  }
}
