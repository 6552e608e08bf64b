/*
 * Binds a layout rooted in a ConstraintLayout and exposes its asset list, a checkbox, a sort
 * strip, two sortable column headers, a sector diagram, and balance and returns text views. bind
 * walks the ids in a fixed order under the given root and stops at the first one not found,
 * reporting it through a NullPointerException. Otherwise it hands all views to the private
 * constructor, which only stores them.
 */
package com.lorrerel.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.Placeholder;
import com.lorrerel.view.customViews.TextViewSort;
import com.lorrerel.view.customViews.sectorDiagram.SectorDiagram;

public final class FragmentPortfolioPerformanceBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final RecyclerView assetList;

  public final CheckBox btnDiagram;

  /**
   * container is the same object as the root returned by getRoot, not a separate child view.
   */
  public final ConstraintLayout container;

  public final FrameLayout layoutSortList;

  public final Placeholder placeholder;

  public final SectorDiagram sectorDiagram;

  public final TextView txtBalance;

  public final TextViewSort txtTableColumn0;

  public final TextViewSort txtTableColumn1;

  public final TextView txtTotalReturns;

  private FragmentPortfolioPerformanceBinding(ConstraintLayout rootView, RecyclerView assetList,
      CheckBox btnDiagram, ConstraintLayout container, FrameLayout layoutSortList,
      Placeholder placeholder, SectorDiagram sectorDiagram, TextView txtBalance,
      TextViewSort txtTableColumn0, TextViewSort txtTableColumn1, TextView txtTotalReturns) {
    this.rootView = rootView;
    this.assetList = assetList;
    this.btnDiagram = btnDiagram;
    this.container = container;
    this.layoutSortList = layoutSortList;
    this.placeholder = placeholder;
    this.sectorDiagram = sectorDiagram;
    this.txtBalance = txtBalance;
    this.txtTableColumn0 = txtTableColumn0;
    this.txtTableColumn1 = txtTableColumn1;
    this.txtTotalReturns = txtTotalReturns;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPortfolioPerformanceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.assetList;
      RecyclerView assetList = rootView.findViewById(R.id.assetList);
      if (assetList == null) {
        break missingId;
      }

      id = R.id.btnDiagram;
      CheckBox btnDiagram = rootView.findViewById(R.id.btnDiagram);
      if (btnDiagram == null) {
        break missingId;
      }

      // No id is looked up for container: the root is cast and reused. This cast throws
      // ClassCastException if the root is not a ConstraintLayout, before the remaining lookups
      // run.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.layoutSortList;
      FrameLayout layoutSortList = rootView.findViewById(R.id.layoutSortList);
      if (layoutSortList == null) {
        break missingId;
      }

      id = R.id.placeholder;
      Placeholder placeholder = rootView.findViewById(R.id.placeholder);
      if (placeholder == null) {
        break missingId;
      }

      id = R.id.sectorDiagram;
      SectorDiagram sectorDiagram = rootView.findViewById(R.id.sectorDiagram);
      if (sectorDiagram == null) {
        break missingId;
      }

      id = R.id.txtBalance;
      TextView txtBalance = rootView.findViewById(R.id.txtBalance);
      if (txtBalance == null) {
        break missingId;
      }

      id = R.id.txtTableColumn0;
      // The assignment to a TextViewSort variable casts the generic findViewById result, so a view
      // of another class under this id throws ClassCastException rather than being reported
      // missing.
      TextViewSort txtTableColumn0 = rootView.findViewById(R.id.txtTableColumn0);
      if (txtTableColumn0 == null) {
        break missingId;
      }

      id = R.id.txtTableColumn1;
      TextViewSort txtTableColumn1 = rootView.findViewById(R.id.txtTableColumn1);
      if (txtTableColumn1 == null) {
        break missingId;
      }

      id = R.id.txtTotalReturns;
      TextView txtTotalReturns = rootView.findViewById(R.id.txtTotalReturns);
      if (txtTotalReturns == null) {
        break missingId;
      }

      // Reaching here means all nine looked-up views were non-null; the root is passed twice, once
      // as rootView and once as container.
      return new FragmentPortfolioPerformanceBinding((ConstraintLayout) rootView, assetList, btnDiagram,
          container, layoutSortList, placeholder, sectorDiagram, txtBalance, txtTableColumn0,
          txtTableColumn1, txtTotalReturns);
    }
    // id still holds the last value set before the break, for example R.id.sectorDiagram when only
    // sectorDiagram is absent, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
