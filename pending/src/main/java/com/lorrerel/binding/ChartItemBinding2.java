/*
 * Binds a chart item layout whose root is a ConstraintLayout. Static bind requires the chart
 * child, takes the title view if present, and passes both plus the root to the private
 * constructor; getRoot returns that root.
 */
package com.lorrerel.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorrerel.velocity.R;
import com.lorrerel.view.main.chart.linearChart.LinearChart;

public final class ChartItemBinding2 implements ViewBinding {
  private final ConstraintLayout rootView;

  public final LinearChart chart;

  public final ConstraintLayout container;

  public final TextView txtTitle;

  private ChartItemBinding2(ConstraintLayout rootView, LinearChart chart,
      ConstraintLayout container, TextView txtTitle) {
    this.rootView = rootView;
    this.chart = chart;
    this.container = container;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChartItemBinding2 bind(@NonNull View rootView) {
    int id;
    // Only the chart lookup can break out of this block, so id always holds R.id.chart when the
    // exception below is thrown.
    missingId: {
      id = R.id.chart;
      LinearChart chart = rootView.findViewById(R.id.chart);
      if (chart == null) {
        break missingId;
      }

      ConstraintLayout container = (ConstraintLayout) rootView;

      // txtTitle has no null check and may be null.
      TextView txtTitle = rootView.findViewById(R.id.txtTitle);

      return new ChartItemBinding2((ConstraintLayout) rootView, chart, container, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
