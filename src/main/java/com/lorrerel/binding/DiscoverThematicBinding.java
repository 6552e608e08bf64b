/*
 * Binds a LinearLayout root to nine child views found by ID, one of which is wrapped in a nested
 * SearchButtonBinding. Callers reach both this layout's views and the included layout's views
 * through typed fields. bind checks each ID in turn, leaves the labeled block at the first null,
 * and throws NullPointerException naming the missing ID. The nested bind runs in the middle of
 * that sequence. When all lookups succeed, the root is cast to LinearLayout and stored for
 * getRoot.
 */
package com.lorrerel.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.lorrerel.investing.customView.InvestingTextView;
import com.lorrerel.investing.customView.tabhost.CustomTabView;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.Placeholder;

public final class DiscoverThematicBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final RecyclerView discoverList;

  /**
   * Exposes the included layout through its own binding rather than as a bare View, so its
   * children are reached through this object's fields.
   */
  @NonNull
  public final SearchButtonBinding includeInvestingLookupButton;

  @NonNull
  public final RecyclerView listThematic;

  @NonNull
  public final Placeholder placeholder;

  @NonNull
  public final CustomTabView tabHost;

  @NonNull
  public final InvestingTextView txtThematicList;

  private DiscoverThematicBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBarLayout,
      @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull RecyclerView discoverList,
      @NonNull SearchButtonBinding includeInvestingLookupButton,
      @NonNull RecyclerView listThematic, @NonNull Placeholder placeholder,
      @NonNull CustomTabView tabHost, @NonNull InvestingTextView txtThematicList) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.collapsingToolbar = collapsingToolbar;
    this.coordinatorLayout = coordinatorLayout;
    this.discoverList = discoverList;
    this.includeInvestingLookupButton = includeInvestingLookupButton;
    this.listThematic = listThematic;
    this.placeholder = placeholder;
    this.tabHost = tabHost;
    this.txtThematicList = txtThematicList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscoverThematicBinding bind(@NonNull View rootView) {
    int id;
    // Each required child is looked up in turn; the first missing one is reported below.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.collapsingToolbar;
      CollapsingToolbarLayout collapsingToolbar = rootView.findViewById(id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.coordinatorLayout;
      CoordinatorLayout coordinatorLayout = rootView.findViewById(id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.discoverList;
      RecyclerView discoverList = rootView.findViewById(id);
      if (discoverList == null) {
        break missingId;
      }

      id = R.id.includeInvestingLookupButton;
      // Looked up as a plain View because only its presence is checked here; its own children are
      // resolved by SearchButtonBinding.bind.
      View includeInvestingLookupButton = rootView.findViewById(id);
      if (includeInvestingLookupButton == null) {
        break missingId;
      }
      // Runs before listThematic, placeholder, tabHost and txtThematicList are looked up. Anything
      // this nested call throws propagates out first, and none of those later IDs is checked.
      SearchButtonBinding binding_includeInvestingLookupButton = SearchButtonBinding.bind(includeInvestingLookupButton);

      id = R.id.listThematic;
      RecyclerView listThematic = rootView.findViewById(id);
      if (listThematic == null) {
        break missingId;
      }

      id = R.id.placeholder;
      Placeholder placeholder = rootView.findViewById(id);
      if (placeholder == null) {
        break missingId;
      }

      id = R.id.tabHost;
      CustomTabView tabHost = rootView.findViewById(id);
      if (tabHost == null) {
        break missingId;
      }

      id = R.id.txtThematicList;
      InvestingTextView txtThematicList = rootView.findViewById(id);
      if (txtThematicList == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed. The root cast happens here, so a root that is
      // not a LinearLayout fails with ClassCastException after the lookups.
      return new DiscoverThematicBinding((LinearLayout) rootView, appBarLayout, collapsingToolbar,
          coordinatorLayout, discoverList, binding_includeInvestingLookupButton, listThematic,
          placeholder, tabHost, txtThematicList);
    }
    // id still holds the value set just before the failing lookup, so the message names that
    // view's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
