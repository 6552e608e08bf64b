/*
 * Binds a layout rooted in a ConstraintLayout that combines a chart fragment container, a table
 * header with two sortable columns, a data list, a placeholder, a progress bar, and a current-item
 * panel with a close button, date, title and value. bind resolves these views under the given root
 * in a fixed order. It returns a holder of final references, or throws NullPointerException naming
 * the first id that could not be found. The holder keeps no other state; callers read the public
 * fields and getRoot.
 */
package com.lorrerel.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.Placeholder;
import com.lorrerel.view.customViews.TextViewSort;

public final class FragmentPortfolioReturnBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageButton btnCloseCurrentItem;

  /**
   * Refers to the root view itself rather than to a child found by id.
   */
  public final ConstraintLayout container;

  public final FrameLayout containerChartFragment;

  /**
   * A nested ConstraintLayout, separate from container, found by its own id under the root.
   */
  public final ConstraintLayout containerCurrentListItem;

  public final FrameLayout containerTableHeader;

  public final TextView currentItemDate;

  public final TextView currentItemPortfolioTitle;

  public final TextView currentItemPortfolioValue;

  public final RecyclerView dataList;

  public final Placeholder placeholder;

  public final ProgressBar progressLoad;

  public final TextViewSort txtTableHeaderColumn0;

  public final TextViewSort txtTableHeaderColumn1;

  /**
   * The constructor is private, so bind is the only way to get an instance; it stores its
   * arguments without checks and relies on bind to have rejected nulls.
   */
  private FragmentPortfolioReturnBinding(ConstraintLayout rootView, ImageButton btnCloseCurrentItem,
      ConstraintLayout container, FrameLayout containerChartFragment,
      ConstraintLayout containerCurrentListItem, FrameLayout containerTableHeader,
      TextView currentItemDate, TextView currentItemPortfolioTitle,
      TextView currentItemPortfolioValue, RecyclerView dataList, Placeholder placeholder,
      ProgressBar progressLoad, TextViewSort txtTableHeaderColumn0,
      TextViewSort txtTableHeaderColumn1) {
    this.rootView = rootView;
    this.btnCloseCurrentItem = btnCloseCurrentItem;
    this.container = container;
    this.containerChartFragment = containerChartFragment;
    this.containerCurrentListItem = containerCurrentListItem;
    this.containerTableHeader = containerTableHeader;
    this.currentItemDate = currentItemDate;
    this.currentItemPortfolioTitle = currentItemPortfolioTitle;
    this.currentItemPortfolioValue = currentItemPortfolioValue;
    this.dataList = dataList;
    this.placeholder = placeholder;
    this.progressLoad = progressLoad;
    this.txtTableHeaderColumn0 = txtTableHeaderColumn0;
    this.txtTableHeaderColumn1 = txtTableHeaderColumn1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPortfolioReturnBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnCloseCurrentItem;
      ImageButton btnCloseCurrentItem = rootView.findViewById(R.id.btnCloseCurrentItem);
      if (btnCloseCurrentItem == null) {
        break missingId;
      }

      // Casting the root here fails with ClassCastException when it is not a ConstraintLayout; a
      // missing btnCloseCurrentItem is reported first because its check comes earlier.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.containerChartFragment;
      FrameLayout containerChartFragment = rootView.findViewById(R.id.containerChartFragment);
      if (containerChartFragment == null) {
        break missingId;
      }

      id = R.id.containerCurrentListItem;
      // findViewById searches the whole subtree, so views found by id may sit at any depth below
      // the root.
      ConstraintLayout containerCurrentListItem = rootView.findViewById(R.id.containerCurrentListItem);
      if (containerCurrentListItem == null) {
        break missingId;
      }

      id = R.id.containerTableHeader;
      FrameLayout containerTableHeader = rootView.findViewById(R.id.containerTableHeader);
      if (containerTableHeader == null) {
        break missingId;
      }

      id = R.id.currentItemDate;
      TextView currentItemDate = rootView.findViewById(R.id.currentItemDate);
      if (currentItemDate == null) {
        break missingId;
      }

      id = R.id.currentItemPortfolioTitle;
      TextView currentItemPortfolioTitle = rootView.findViewById(R.id.currentItemPortfolioTitle);
      if (currentItemPortfolioTitle == null) {
        break missingId;
      }

      id = R.id.currentItemPortfolioValue;
      TextView currentItemPortfolioValue = rootView.findViewById(R.id.currentItemPortfolioValue);
      if (currentItemPortfolioValue == null) {
        break missingId;
      }

      id = R.id.dataList;
      RecyclerView dataList = rootView.findViewById(R.id.dataList);
      if (dataList == null) {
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

      id = R.id.txtTableHeaderColumn0;
      // Both header columns use the TextViewSort type; a view under either id that is not a
      // TextViewSort fails with ClassCastException at this assignment.
      TextViewSort txtTableHeaderColumn0 = rootView.findViewById(R.id.txtTableHeaderColumn0);
      if (txtTableHeaderColumn0 == null) {
        break missingId;
      }

      id = R.id.txtTableHeaderColumn1;
      TextViewSort txtTableHeaderColumn1 = rootView.findViewById(R.id.txtTableHeaderColumn1);
      if (txtTableHeaderColumn1 == null) {
        break missingId;
      }

      // All twelve looked-up views are present at this point, so every public field of the new
      // holder is non-null.
      return new FragmentPortfolioReturnBinding((ConstraintLayout) rootView, btnCloseCurrentItem, container,
          containerChartFragment, containerCurrentListItem, containerTableHeader, currentItemDate,
          currentItemPortfolioTitle, currentItemPortfolioValue, dataList, placeholder, progressLoad,
          txtTableHeaderColumn0, txtTableHeaderColumn1);
    }
    // The label name is reused for a String variable, which Java allows because labels and
    // variables are in separate namespaces; the message is the fixed prefix followed by the
    // package:id/name form of the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
