/*
 * Holds typed references to the views of a layout with a LinearLayout root: a back button, a
 * search field, a list, two placeholder views, a progress bar and a toolbar. bind checks each one
 * in a fixed order beneath the given root and returns a holder only when all seven are found. The
 * fields are final, so the holder keeps the views that were present at bind time.
 */
package com.lorrerel.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.CustomEditText;
import com.lorrerel.view.customViews.Placeholder;

public final class FragmentPortfolioMetricsLookupBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageButton btnBack;

  public final CustomEditText edSearchView;

  public final RecyclerView lookupList;

  /**
   * placeHolder (a FrameLayout) and placeholder (a Placeholder) differ only in letter case and are
   * bound from separate ids, R.id.placeHolder and R.id.placeholder.
   */
  public final FrameLayout placeHolder;

  public final Placeholder placeholder;

  public final ProgressBar progressLoad;

  public final LinearLayout toolbar;

  private FragmentPortfolioMetricsLookupBinding(LinearLayout rootView, ImageButton btnBack,
      CustomEditText edSearchView, RecyclerView lookupList, FrameLayout placeHolder,
      Placeholder placeholder, ProgressBar progressLoad, LinearLayout toolbar) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.edSearchView = edSearchView;
    this.lookupList = lookupList;
    this.placeHolder = placeHolder;
    this.placeholder = placeholder;
    this.progressLoad = progressLoad;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPortfolioMetricsLookupBinding bind(@NonNull View rootView) {
    // Each step stores its id before the lookup, so a break leaves id naming the view that was
    // missing; with btnBack absent, for example, the message carries the btnBack resource name.
    int id;
    missingId: {
      id = R.id.btnBack;
      ImageButton btnBack = rootView.findViewById(R.id.btnBack);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.edSearchView;
      CustomEditText edSearchView = rootView.findViewById(R.id.edSearchView);
      if (edSearchView == null) {
        break missingId;
      }

      id = R.id.lookupList;
      RecyclerView lookupList = rootView.findViewById(R.id.lookupList);
      if (lookupList == null) {
        break missingId;
      }

      id = R.id.placeHolder;
      FrameLayout placeHolder = rootView.findViewById(R.id.placeHolder);
      if (placeHolder == null) {
        break missingId;
      }

      id = R.id.placeholder;
      Placeholder placeholder = rootView.findViewById(R.id.placeholder);
      if (placeholder == null) {
        break missingId;
      }

      id = R.id.progressLoad;
      ProgressBar progressLoad = rootView.findViewById(R.id.progressLoad);
      if (progressLoad == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LinearLayout toolbar = rootView.findViewById(R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after every lookup, so a root of another type with
      // all views present throws ClassCastException rather than the missing-view error.
      return new FragmentPortfolioMetricsLookupBinding((LinearLayout) rootView, btnBack, edSearchView, lookupList,
          placeHolder, placeholder, progressLoad, toolbar);
    }
    // getResourceName turns the int id into a readable name for the message; if the id is not a
    // known resource, it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
