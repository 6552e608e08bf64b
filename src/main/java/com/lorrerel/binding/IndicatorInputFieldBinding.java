/*
 * Binds element_indicator_input_field, a LinearLayout root holding a NumberInputText under
 * R.id.edValue and a txtTitle TextView. inflate builds the tree and calls bind, which looks up
 * both children by id in order, throws NullPointerException naming the first id not found, and
 * otherwise casts the root and builds the binding.
 */
package com.lorrerel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.NumberInputText;

public final class IndicatorInputFieldBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NumberInputText edValue;

  @NonNull
  public final TextView txtTitle;

  private IndicatorInputFieldBinding(@NonNull LinearLayout rootView,
      @NonNull NumberInputText edValue, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.edValue = edValue;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IndicatorInputFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so parent only supplies layout params; attachToParent true needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.element_indicator_input_field, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IndicatorInputFieldBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // edValue is searched first, so if both children are missing the message names edValue; a
      // view of another class under this id throws ClassCastException at the assignment.
      id = R.id.edValue;
      NumberInputText edValue = rootView.findViewById(id);
      if (edValue == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout; this cast runs only after both lookups succeed.
      return new IndicatorInputFieldBinding((LinearLayout) rootView, edValue, txtTitle);
    }
    // Converts the failing id to its resource name so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
