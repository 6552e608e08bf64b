/*
 * Wraps an inflated chart layout so that its views are available as typed fields instead of
 * repeated lookups. The static bind method searches the given root for each view and builds the
 * immutable holder through the private constructor. It throws if the one required child is
 * missing.
 */
package com.lorrerel.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorrerel.velocity.R;
import com.lorrerel.view.main.chart.linearChart.LinearChart;

public final class ChartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearChart chart;

  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * bind passes this lookup result through without a null check, so the field holds null whenever
   * the layout has no view with this id.
   */
  @Nullable
  public final TextView txtTitle;

  private ChartBinding(@NonNull ConstraintLayout rootView, @NonNull LinearChart chart,
      @NonNull ConstraintLayout rootLayout, @Nullable TextView txtTitle) {
    this.rootView = rootView;
    this.chart = chart;
    this.rootLayout = rootLayout;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChartBinding bind(@NonNull View rootView) {
    // On a missing view the block is left with its id still in "id".
    int id;
    missingId: {
      id = R.id.chart;
      LinearChart chart = rootView.findViewById(id);
      if (chart == null) {
        break missingId;
      }

      // This is the root itself, only cast to its type. A root that is not a ConstraintLayout
      // fails here with ClassCastException rather than with the missing-view error.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      // The title is optional and may be absent from the layout.
      TextView txtTitle = rootView.findViewById(R.id.txtTitle);

      return new ChartBinding((ConstraintLayout) rootView, chart, rootLayout, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
