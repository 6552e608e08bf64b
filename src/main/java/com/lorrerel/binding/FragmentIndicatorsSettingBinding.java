/*
 * Binds a LinearLayout root to its required RecyclerView child: bind looks the list up by id and
 * throws if it is absent, and otherwise stores both in a new instance whose getRoot returns that
 * root.
 */
package com.lorrerel.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lorrerel.velocity.R;

public final class FragmentIndicatorsSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView indicatorSettingList;

  private FragmentIndicatorsSettingBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView indicatorSettingList) {
    this.rootView = rootView;
    this.indicatorSettingList = indicatorSettingList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIndicatorsSettingBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the exception can name the missing view.
    int id;
    missingId: {
      id = R.id.indicatorSettingList;
      RecyclerView indicatorSettingList = rootView.findViewById(id);
      if (indicatorSettingList == null) {
        break missingId;
      }

      // Reached only after the lookup succeeded, so indicatorSettingList is never null here; the
      // cast fails with ClassCastException if the bound view is not a LinearLayout.
      return new FragmentIndicatorsSettingBinding((LinearLayout) rootView, indicatorSettingList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
