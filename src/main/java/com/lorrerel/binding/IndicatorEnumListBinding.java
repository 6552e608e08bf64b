/*
 * Binds element_indicator_enum_list, a RelativeLayout root exposed through getRoot and as
 * container, plus two TextViews found under R.id.spEnumList and R.id.txtTitle. inflate builds the
 * tree and calls bind, which casts the root, looks up both text views in order, and throws
 * NullPointerException naming the first id not found.
 */
package com.lorrerel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorrerel.velocity.R;

public final class IndicatorEnumListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout container;

  /**
   * Declared as a plain TextView and found under R.id.spEnumList as one.
   */
  @NonNull
  public final TextView spEnumList;

  @NonNull
  public final TextView txtTitle;

  private IndicatorEnumListBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout container, @NonNull TextView spEnumList,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.container = container;
    this.spEnumList = spEnumList;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IndicatorEnumListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; with attachToParent true it must be non-null.
    View root = inflater.inflate(R.layout.element_indicator_enum_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IndicatorEnumListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root itself is container, so a non-RelativeLayout root throws ClassCastException here
      // before any id is searched.
      RelativeLayout container = (RelativeLayout) rootView;

      // id tracks the current lookup; spEnumList is checked before txtTitle, so if both are absent
      // spEnumList is reported.
      id = R.id.spEnumList;
      TextView spEnumList = rootView.findViewById(id);
      if (spEnumList == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      // rootView and container are one RelativeLayout.
      return new IndicatorEnumListBinding((RelativeLayout) rootView, container, spEnumList,
          txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
