/*
 * Binds element_indicator_background, a RelativeLayout root holding a Button under R.id.btnColor
 * and a txtTitle TextView. inflate builds the tree and calls bind, which looks up both children by
 * id in order, throws NullPointerException naming the first id not found, and otherwise casts the
 * root and builds the binding.
 */
package com.lorrerel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorrerel.velocity.R;

public final class IndicatorBackgroundBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnColor;

  @NonNull
  public final TextView txtTitle;

  private IndicatorBackgroundBinding(@NonNull RelativeLayout rootView, @NonNull Button btnColor,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnColor = btnColor;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IndicatorBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so parent only supplies layout params; attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.element_indicator_background, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IndicatorBackgroundBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // btnColor is searched before txtTitle, and id is set first each time, so if both are
      // missing the message names btnColor.
      id = R.id.btnColor;
      // A view under this id that is not a Button fails this assignment with ClassCastException.
      Button btnColor = rootView.findViewById(id);
      if (btnColor == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      // The root cast runs only after both lookups succeed, so a wrong root type surfaces only
      // once all children are found.
      return new IndicatorBackgroundBinding((RelativeLayout) rootView, btnColor, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
