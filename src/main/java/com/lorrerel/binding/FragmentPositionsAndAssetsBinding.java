/*
 * Wraps an inflated layout and exposes its container frame and SliderBox switch as final fields,
 * built only through the static bind. bind looks each child up by id in a fixed order and records
 * that id before each lookup. On the first null it leaves the labelled block and throws a
 * NullPointerException naming that id's resource.
 */
package com.lorrerel.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.sliderBox.SliderBox;

/**
 * Binding for the positions-and-assets layout: a container frame and a SliderBox switch, both
 * required.
 */
public final class FragmentPositionsAndAssetsBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final FrameLayout positionsAssetsContainer;

  public final SliderBox positionsAssetsSwitch;

  private FragmentPositionsAndAssetsBinding(LinearLayout rootView, FrameLayout positionsAssetsContainer,
      SliderBox positionsAssetsSwitch) {
    this.rootView = rootView;
    this.positionsAssetsContainer = positionsAssetsContainer;
    this.positionsAssetsSwitch = positionsAssetsSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPositionsAndAssetsBinding bind(@NonNull View rootView) {
    // Declared without a value; using it after the block compiles because every break follows an
    // assignment to it.
    int id;
    missingId: {
      // The id is positions_and_assets_container while the field is positionsAssetsContainer. The
      // exception message uses the id's name.
      id = R.id.positions_and_assets_container;
      FrameLayout positionsAssetsContainer = rootView.findViewById(R.id.positions_and_assets_container);
      if (positionsAssetsContainer == null) {
        break missingId;
      }

      id = R.id.positionsAssetsSwitch;
      SliderBox positionsAssetsSwitch = rootView.findViewById(R.id.positionsAssetsSwitch);
      if (positionsAssetsSwitch == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after both lookups succeed, so a root of another type
      // throws ClassCastException rather than the missing-view exception.
      return new FragmentPositionsAndAssetsBinding((LinearLayout) rootView, positionsAssetsContainer,
          positionsAssetsSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
