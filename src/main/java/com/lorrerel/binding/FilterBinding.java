/*
 * Binds element_filter, a ConstraintLayout root exposed through getRoot and as container, holding
 * a CheckBox under R.id.chkSelected and a txtTitle TextView. inflate builds the tree and calls
 * bind, which looks up the children in order and throws NullPointerException naming the first id
 * not found.
 */
package com.lorrerel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorrerel.velocity.R;

public final class FilterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox chkSelected;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView txtTitle;

  private FilterBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox chkSelected,
      @NonNull ConstraintLayout container, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.chkSelected = chkSelected;
    this.container = container;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent only supplies layout params here; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.element_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // chkSelected is searched before the root is cast, so when it is missing the
      // NullPointerException comes first even if the root has the wrong type.
      id = R.id.chkSelected;
      CheckBox chkSelected = rootView.findViewById(id);
      if (chkSelected == null) {
        break missingId;
      }

      // The root itself is container; a root that is not a ConstraintLayout throws
      // ClassCastException here, before txtTitle is searched.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.txtTitle;
      TextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      // rootView and container are the same object.
      return new FilterBinding((ConstraintLayout) rootView, chkSelected, container, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
