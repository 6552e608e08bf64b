/*
 * Wraps an inflated layout whose root is a ConstraintLayout and holds direct references to its
 * list and placeholder views. The static bind method looks up each required view under the given
 * root and then builds the holder. A caller inflates the layout, passes its root to bind, and
 * reads the public fields afterwards.
 */
package com.lorrerel.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.Placeholder;

public final class FragmentPortfolioMetricAssetsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView assetsList;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final Placeholder placeholder;

  private FragmentPortfolioMetricAssetsBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView assetsList,
      @NonNull ConstraintLayout rootLayout, @NonNull Placeholder placeholder) {
    this.rootView = rootView;
    this.assetsList = assetsList;
    this.rootLayout = rootLayout;
    this.placeholder = placeholder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPortfolioMetricAssetsBinding bind(@NonNull View rootView) {
    // On a missing view the block is left with its id still in "id".
    int id;
    missingId: {
      id = R.id.assetsList;
      RecyclerView assetsList = rootView.findViewById(id);
      if (assetsList == null) {
        break missingId;
      }

      // The root itself serves as rootLayout, so no lookup is done for it; a root of any other
      // type fails here with ClassCastException.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.placeholder;
      Placeholder placeholder = rootView.findViewById(id);
      if (placeholder == null) {
        break missingId;
      }

      return new FragmentPortfolioMetricAssetsBinding((ConstraintLayout) rootView, assetsList, rootLayout, placeholder);
    }
    // Only the first missing view is reported, because the lookups after it never run; the name
    // comes back in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
