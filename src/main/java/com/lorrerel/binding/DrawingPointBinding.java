/*
 * Binds the element_drawing_point layout, a ConstraintLayout root holding one NumberInputText and
 * three TextViews. inflate builds the tree and calls bind, which finds the four children by id in
 * a fixed order, throws NullPointerException naming the first id not found, and otherwise builds
 * the binding through the private constructor.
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
import com.lorrerel.view.customViews.NumberInputText;

public final class DrawingPointBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the custom NumberInputText, so the assignment in bind casts the generic findViewById
   * result; a view of another class under this id throws ClassCastException there.
   */
  @NonNull
  public final NumberInputText edPrice;

  /**
   * Declared as a plain TextView and found under R.id.edTime as one.
   */
  @NonNull
  public final TextView edTime;

  @NonNull
  public final TextView txtPrice;

  @NonNull
  public final TextView txtTime;

  private DrawingPointBinding(@NonNull ConstraintLayout rootView, @NonNull NumberInputText edPrice,
      @NonNull TextView edTime, @NonNull TextView txtPrice, @NonNull TextView txtTime) {
    this.rootView = rootView;
    this.edPrice = edPrice;
    this.edTime = edTime;
    this.txtPrice = txtPrice;
    this.txtTime = txtTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawingPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the parent only supplies layout params; attachToParent true then needs
    // a non-null parent for addView.
    View root = inflater.inflate(R.layout.element_drawing_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawingPointBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so the failure path below reports exactly the view that
    // was missing.
    int id;
    missingId: {
      id = R.id.edPrice;
      NumberInputText edPrice = rootView.findViewById(id);
      if (edPrice == null) {
        break missingId;
      }

      id = R.id.edTime;
      TextView edTime = rootView.findViewById(id);
      if (edTime == null) {
        break missingId;
      }

      id = R.id.txtPrice;
      TextView txtPrice = rootView.findViewById(id);
      if (txtPrice == null) {
        break missingId;
      }

      id = R.id.txtTime;
      TextView txtTime = rootView.findViewById(id);
      if (txtTime == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout, or this cast throws ClassCastException after
      // all lookups have succeeded.
      return new DrawingPointBinding((ConstraintLayout) rootView, edPrice, edTime, txtPrice,
          txtTime);
    }
    // Converts the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
