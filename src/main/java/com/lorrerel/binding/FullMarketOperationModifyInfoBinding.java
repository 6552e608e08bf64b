/*
 * Binds element_full_market_operation_modify_info, a ConstraintLayout root exposed through getRoot
 * and as container, plus the txtTitle and txtValue TextViews. inflate builds the tree and calls
 * bind, which casts the root, looks up both text views in order, and throws NullPointerException
 * naming the first id not found.
 */
package com.lorrerel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorrerel.velocity.R;

public final class FullMarketOperationModifyInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView txtValue;

  private FullMarketOperationModifyInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull TextView txtTitle, @NonNull TextView txtValue) {
    this.rootView = rootView;
    this.container = container;
    this.txtTitle = txtTitle;
    this.txtValue = txtValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FullMarketOperationModifyInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so parent only supplies layout params; attachToParent true needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.element_full_market_operation_modify_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FullMarketOperationModifyInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root itself is container, so a root that is not a ConstraintLayout throws
      // ClassCastException before any id is searched.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // id tracks the current lookup; txtTitle is checked before txtValue, so if both are missing
      // the message names txtTitle.
      id = R.id.txtTitle;
      TextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txtValue;
      TextView txtValue = rootView.findViewById(id);
      if (txtValue == null) {
        break missingId;
      }

      // rootView and container are one ConstraintLayout.
      return new FullMarketOperationModifyInfoBinding((ConstraintLayout) rootView, container,
          txtTitle, txtValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
