/*
 * Binds element_event_detail_tablet, a ConstraintLayout root holding a Guideline and the txtTitle
 * and txtValue TextViews. inflate builds the tree and calls bind, which looks up the three
 * children by id in order, throws NullPointerException naming the first id not found, and
 * otherwise casts the root and builds the binding.
 */
package com.lorrerel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.lorrerel.velocity.R;

public final class EventDetailTabletBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The view under R.id.guideline3 must be a ConstraintLayout Guideline; any other class fails the
   * assignment in bind with ClassCastException.
   */
  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView txtValue;

  private EventDetailTabletBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline3, @NonNull TextView txtTitle, @NonNull TextView txtValue) {
    this.rootView = rootView;
    this.guideline3 = guideline3;
    this.txtTitle = txtTitle;
    this.txtValue = txtValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventDetailTabletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so parent only supplies layout params; with attachToParent true parent
    // must be non-null.
    View root = inflater.inflate(R.layout.element_event_detail_tablet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventDetailTabletBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run guideline3, txtTitle, txtValue, and id tracks the current one, so the error
      // names the first view in that order that is absent.
      id = R.id.guideline3;
      Guideline guideline3 = rootView.findViewById(id);
      if (guideline3 == null) {
        break missingId;
      }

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

      // The root cast comes only after every lookup succeeds, so a missing id is reported before a
      // wrong root type would be.
      return new EventDetailTabletBinding((ConstraintLayout) rootView, guideline3, txtTitle,
          txtValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
