/*
 * Binds an asset-info layout whose root is a ConstraintLayout and holds its child views in final
 * fields. The static bind method looks up each child by ID under the root and throws on a missing
 * required one. Otherwise it passes them all to the private constructor, and getRoot returns that
 * same root.
 */
package com.lorrerel.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lorrerel.velocity.R;
import com.lorrerel.view.main.chart.linearChart.LinearChart;

public final class AssetInfoBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final RecyclerView assetInfoList;

  public final ConstraintLayout container;

  public final LinearChart linearChart;

  public final TextView txtChartTitle;

  public final TextView txtTitle;

  private AssetInfoBinding(ConstraintLayout rootView, RecyclerView assetInfoList,
      ConstraintLayout container, LinearChart linearChart, TextView txtChartTitle,
      TextView txtTitle) {
    this.rootView = rootView;
    this.assetInfoList = assetInfoList;
    this.container = container;
    this.linearChart = linearChart;
    this.txtChartTitle = txtChartTitle;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AssetInfoBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still naming that view. For example, id is
    // R.id.linearChart when assetInfoList exists but linearChart does not, and the code after the
    // block builds the message from it.
    missingId: {
      id = R.id.assetInfoList;
      RecyclerView assetInfoList = rootView.findViewById(R.id.assetInfoList);
      if (assetInfoList == null) {
        break missingId;
      }

      // container is the root itself, cast rather than looked up, so a root that is not a
      // ConstraintLayout throws ClassCastException.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.linearChart;
      LinearChart linearChart = rootView.findViewById(R.id.linearChart);
      if (linearChart == null) {
        break missingId;
      }

      // The two title views are not null-checked, so either field may be null.
      TextView txtChartTitle = rootView.findViewById(R.id.txtChartTitle);

      TextView txtTitle = rootView.findViewById(R.id.txtTitle);

      return new AssetInfoBinding((ConstraintLayout) rootView, assetInfoList, container,
          linearChart, txtChartTitle, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
