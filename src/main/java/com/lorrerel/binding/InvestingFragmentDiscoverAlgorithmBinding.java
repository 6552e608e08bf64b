/*
 * Binds a view tree rooted at a LinearLayout to typed references for a tab host and a FrameLayout
 * container, so callers use fields instead of repeated ID lookups. bind is the only way to build
 * it. It finds each child by ID, uses the root itself as both rootView and rootLayout, and throws
 * at the first child it cannot find.
 */
package com.lorrerel.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.lorrerel.investing.customView.tabhost.CustomTabView;
import com.lorrerel.velocity.R;

public final class InvestingFragmentDiscoverAlgorithmBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTabView algorithmTabHost;

  @NonNull
  public final FrameLayout containerAlgorithmFull;

  @NonNull
  public final LinearLayout rootLayout;

  private InvestingFragmentDiscoverAlgorithmBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTabView algorithmTabHost, @NonNull LinearLayout rootLayout,
      @NonNull FrameLayout containerAlgorithmFull) {
    this.rootView = rootView;
    this.algorithmTabHost = algorithmTabHost;
    this.rootLayout = rootLayout;
    this.containerAlgorithmFull = containerAlgorithmFull;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InvestingFragmentDiscoverAlgorithmBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it still names the child that was not found.
    int id;
    // Each required child is looked up in turn; the first missing one is reported below.
    missingId: {
      id = R.id.algorithmTabHost;
      CustomTabView algorithmTabHost = rootView.findViewById(id);
      if (algorithmTabHost == null) {
        break missingId;
      }

      // rootLayout is the root, not a searched child, so it can never be reported missing. A root
      // that is not a LinearLayout throws ClassCastException here.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.containerAlgorithmFull;
      FrameLayout containerAlgorithmFull = rootView.findViewById(id);
      if (containerAlgorithmFull == null) {
        break missingId;
      }

      return new InvestingFragmentDiscoverAlgorithmBinding((LinearLayout) rootView, algorithmTabHost, rootLayout,
          containerAlgorithmFull);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
