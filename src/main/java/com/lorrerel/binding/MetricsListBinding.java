/*
 * Binds a metrics list screen rooted at a ConstraintLayout, exposing an add button, a title, a
 * RecyclerView, a frame, a Placeholder and a progress bar as typed fields. bind checks each child
 * in declaration order. It either returns a holder with every field non-null or throws, naming the
 * first view it could not find. The holder keeps no state beyond the references fixed at
 * construction.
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

public final class MetricsListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnAddMetric;

  /**
   * Same instance as the root that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final RecyclerView metricsList;

  @NonNull
  public final Placeholder placeholder;

  @NonNull
  public final ProgressBar progressLoad;

  @NonNull
  public final TextView txtTitle;

  private MetricsListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnAddMetric, @NonNull ConstraintLayout rootLayout,
      @NonNull FrameLayout frameLayout, @NonNull RecyclerView metricsList,
      @NonNull Placeholder placeholder, @NonNull ProgressBar progressLoad,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnAddMetric = btnAddMetric;
    this.rootLayout = rootLayout;
    this.frameLayout = frameLayout;
    this.metricsList = metricsList;
    this.placeholder = placeholder;
    this.progressLoad = progressLoad;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MetricsListBinding bind(@NonNull View rootView) {
    // On a missing view the block is left with its id still in "id".
    int id;
    missingId: {
      id = R.id.btnAddMetric;
      ImageButton btnAddMetric = rootView.findViewById(id);
      if (btnAddMetric == null) {
        break missingId;
      }

      // Not looked up: the root is cast directly, so any other root type throws ClassCastException
      // instead of the missing-view exception.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.frameLayout;
      FrameLayout frameLayout = rootView.findViewById(id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.metricsList;
      RecyclerView metricsList = rootView.findViewById(id);
      if (metricsList == null) {
        break missingId;
      }

      id = R.id.placeholder;
      // findViewById is generic and casts its result to Placeholder. A view with this id but of
      // another class therefore throws ClassCastException rather than returning null.
      Placeholder placeholder = rootView.findViewById(id);
      if (placeholder == null) {
        break missingId;
      }

      id = R.id.progressLoad;
      ProgressBar progressLoad = rootView.findViewById(id);
      if (progressLoad == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      return new MetricsListBinding((ConstraintLayout) rootView, btnAddMetric, rootLayout,
          frameLayout, metricsList, placeholder, progressLoad, txtTitle);
    }
    // getResourceName turns the numeric id into its full package:id/name form for the message. For
    // example, a missing progress bar yields a message ending in id/progressLoad.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
