/*
 * Binds a sortable table screen rooted at a ConstraintLayout. It exposes a data list, two
 * TextViewSort header views, two FrameLayout containers, a Placeholder and a progress bar. bind
 * casts the root first, then checks each child in order. It returns an immutable holder when all
 * are present and otherwise throws with the name of the first missing id.
 */
package com.lorrerel.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.Placeholder;
import com.lorrerel.view.customViews.TextViewSort;

public final class SortableTableBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same instance as the root that getRoot returns; bind assigns it from the cast root, not from a
   * lookup.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final FrameLayout containerChartFragment;

  @NonNull
  public final RecyclerView dataList;

  @NonNull
  public final FrameLayout layoutSortList;

  @NonNull
  public final Placeholder placeholder;

  @NonNull
  public final ProgressBar progressLoad;

  /**
   * TextViewSort is a project view type. A view with this id but of another class fails the
   * lookup's cast with ClassCastException.
   */
  @NonNull
  public final TextViewSort txtTableHeaderColumn0;

  @NonNull
  public final TextViewSort txtTableHeaderColumn1;

  private SortableTableBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootLayout, @NonNull FrameLayout containerChartFragment,
      @NonNull RecyclerView dataList, @NonNull FrameLayout layoutSortList,
      @NonNull Placeholder placeholder, @NonNull ProgressBar progressLoad,
      @NonNull TextViewSort txtTableHeaderColumn0, @NonNull TextViewSort txtTableHeaderColumn1) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.containerChartFragment = containerChartFragment;
    this.dataList = dataList;
    this.layoutSortList = layoutSortList;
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
  public static SortableTableBinding bind(@NonNull View rootView) {
    // On a missing view the block is left with its id still in "id".
    int id;
    missingId: {
      // The cast happens before id is first set, and a root of another type throws
      // ClassCastException here. This statement never breaks, so id is always assigned before the
      // tail reads it.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.containerChartFragment;
      FrameLayout containerChartFragment = rootView.findViewById(id);
      if (containerChartFragment == null) {
        break missingId;
      }

      id = R.id.dataList;
      RecyclerView dataList = rootView.findViewById(id);
      if (dataList == null) {
        break missingId;
      }

      id = R.id.layoutSortList;
      FrameLayout layoutSortList = rootView.findViewById(id);
      if (layoutSortList == null) {
        break missingId;
      }

      id = R.id.placeholder;
      Placeholder placeholder = rootView.findViewById(id);
      if (placeholder == null) {
        break missingId;
      }

      id = R.id.progressLoad;
      ProgressBar progressLoad = rootView.findViewById(id);
      if (progressLoad == null) {
        break missingId;
      }

      // Both header columns are required. If column 0 exists but column 1 does not, the error
      // names txtTableHeaderColumn1.
      id = R.id.txtTableHeaderColumn0;
      TextViewSort txtTableHeaderColumn0 = rootView.findViewById(id);
      if (txtTableHeaderColumn0 == null) {
        break missingId;
      }

      id = R.id.txtTableHeaderColumn1;
      TextViewSort txtTableHeaderColumn1 = rootView.findViewById(id);
      if (txtTableHeaderColumn1 == null) {
        break missingId;
      }

      return new SortableTableBinding((ConstraintLayout) rootView, rootLayout,
          containerChartFragment, dataList, layoutSortList, placeholder, progressLoad,
          txtTableHeaderColumn0, txtTableHeaderColumn1);
    }
    // Turns the stored id into its package:id/name form. For example, a missing data list yields a
    // message ending in id/dataList, and no binding is returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
