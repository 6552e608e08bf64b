/*
 * Binds a ConstraintLayout root and eight required child views, found by ID, into one object whose
 * public fields give typed access to them. The static bind method is the only way to build it. It
 * casts the root, finds each child in a fixed order, and either returns a fully populated instance
 * or throws NullPointerException naming the first ID it could not find. getRoot returns the same
 * view that was passed to bind.
 */
package com.lorrerel.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrerel.investing.customView.InvestingTextView;
import com.lorrerel.investing.customView.tabhost.CustomTabView;
import com.lorrerel.investing.customView.tableHeader.InvestingTableHeader;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.Placeholder;

public final class AlgorithmRangesBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomTabView algorithmRanges;

  @NonNull
  public final ImageView btnInfo;

  @NonNull
  public final Button btnMore;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final Placeholder placeholder;

  @NonNull
  public final InvestingTableHeader tableHeader;

  @NonNull
  public final InvestingTextView txtTitle;

  /**
   * Holds the same object as rootView, because bind casts its argument once and passes that value
   * for both constructor parameters.
   */
  @NonNull
  public final ConstraintLayout root;

  private AlgorithmRangesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout root, @NonNull CustomTabView algorithmRanges,
      @NonNull ImageView btnInfo, @NonNull Button btnMore, @NonNull ConstraintLayout container,
      @NonNull RecyclerView list, @NonNull Placeholder placeholder,
      @NonNull InvestingTableHeader tableHeader, @NonNull InvestingTextView txtTitle) {
    this.rootView = rootView;
    this.root = root;
    this.algorithmRanges = algorithmRanges;
    this.btnInfo = btnInfo;
    this.btnMore = btnMore;
    this.container = container;
    this.list = list;
    this.placeholder = placeholder;
    this.tableHeader = tableHeader;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlgorithmRangesBinding bind(@NonNull View rootView) {
    // The cast happens before any lookup, so a root that is not a ConstraintLayout fails with
    // ClassCastException even when every child is present.
    ConstraintLayout root = (ConstraintLayout) rootView;
    // Declared outside the labeled block so that after any break it still holds the ID of the
    // lookup that failed. For example, if btnMore and list are both absent, the break happens at
    // btnMore and only that ID is reported.
    int id;
    // Each required child is looked up in turn; the first missing one is reported below.
    missingId: {
      id = R.id.algorithmRanges;
      CustomTabView algorithmRanges = rootView.findViewById(id);
      if (algorithmRanges == null) {
        break missingId;
      }

      id = R.id.btnInfo;
      ImageView btnInfo = rootView.findViewById(id);
      if (btnInfo == null) {
        break missingId;
      }

      id = R.id.btnMore;
      Button btnMore = rootView.findViewById(id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      id = R.id.placeholder;
      Placeholder placeholder = rootView.findViewById(id);
      if (placeholder == null) {
        break missingId;
      }

      id = R.id.tableHeader;
      InvestingTableHeader tableHeader = rootView.findViewById(id);
      if (tableHeader == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      InvestingTextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null, so every @NonNull field is set.
      return new AlgorithmRangesBinding((ConstraintLayout) rootView, root, algorithmRanges, btnInfo,
          btnMore, container, list, placeholder, tableHeader, txtTitle);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
