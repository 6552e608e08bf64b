/*
 * Wraps a root view that has already been inflated and keeps a typed reference to its one required
 * child, an ExpandableListView. bind finds that child by id and passes it to the private
 * constructor, and getRoot returns the same root as a ConstraintLayout.
 */
package com.lorrerel.binding;

import android.view.View;
import android.widget.ExpandableListView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorrerel.velocity.R;

public final class FragmentIndicatorsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ExpandableListView containerExpantableListIndicators;

  private FragmentIndicatorsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ExpandableListView containerExpantableListIndicators) {
    this.rootView = rootView;
    this.containerExpantableListIndicators = containerExpantableListIndicators;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIndicatorsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the exception can name the missing view.
    int id;
    // The labelled block is left by break only when the lookup returns null; on success the method
    // returns from inside the block, so the code after it runs only for a missing view.
    missingId: {
      id = R.id.containerExpantableListIndicators;
      ExpandableListView containerExpantableListIndicators = rootView.findViewById(id);
      if (containerExpantableListIndicators == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a ConstraintLayout.
      return new FragmentIndicatorsBinding((ConstraintLayout) rootView,
          containerExpantableListIndicators);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
