/*
 * Binds a ConstraintLayout root and seven required descendants into an object that exposes them as
 * public fields: a RecyclerView, two Guidelines, a Placeholder and three InvestingTextViews. bind
 * looks each one up by ID in declaration order and stops at the first missing one. In that case it
 * turns the ID into a resource name for the NullPointerException message; otherwise it builds the
 * instance, and getRoot hands back the root it was given.
 */
package com.lorrerel.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrerel.investing.customView.InvestingTextView;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.Placeholder;

public final class AssetsFieldsBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView assetsList;

  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final Placeholder placeholder;

  @NonNull
  public final Guideline topGuideline;

  @NonNull
  public final InvestingTextView txtFieldTitle0;

  @NonNull
  public final InvestingTextView txtFieldTitle1;

  @NonNull
  public final InvestingTextView txtFieldTitle2;

  private AssetsFieldsBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView assetsList,
      @NonNull Guideline topGuideline, @NonNull Guideline bottomGuideline,
      @NonNull Placeholder placeholder, @NonNull InvestingTextView txtFieldTitle0,
      @NonNull InvestingTextView txtFieldTitle1, @NonNull InvestingTextView txtFieldTitle2) {
    this.rootView = rootView;
    this.assetsList = assetsList;
    this.topGuideline = topGuideline;
    this.bottomGuideline = bottomGuideline;
    this.placeholder = placeholder;
    this.txtFieldTitle0 = txtFieldTitle0;
    this.txtFieldTitle1 = txtFieldTitle1;
    this.txtFieldTitle2 = txtFieldTitle2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AssetsFieldsBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup so the code after the labeled block can name the one that
    // failed.
    int id;
    // Each required child is looked up in turn; the first missing one is reported below.
    missingId: {
      id = R.id.assetsList;
      RecyclerView assetsList = rootView.findViewById(id);
      if (assetsList == null) {
        break missingId;
      }

      // The field names differ from the layout IDs: guideline12 is stored as topGuideline and
      // guidelineLowerVisible as bottomGuideline.
      id = R.id.guideline12;
      Guideline topGuideline = rootView.findViewById(id);
      if (topGuideline == null) {
        break missingId;
      }

      id = R.id.guidelineLowerVisible;
      Guideline bottomGuideline = rootView.findViewById(id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = R.id.placeholder;
      Placeholder placeholder = rootView.findViewById(id);
      if (placeholder == null) {
        break missingId;
      }

      id = R.id.txtFieldTitle0;
      InvestingTextView txtFieldTitle0 = rootView.findViewById(id);
      if (txtFieldTitle0 == null) {
        break missingId;
      }

      id = R.id.txtFieldTitle1;
      InvestingTextView txtFieldTitle1 = rootView.findViewById(id);
      if (txtFieldTitle1 == null) {
        break missingId;
      }

      id = R.id.txtFieldTitle2;
      InvestingTextView txtFieldTitle2 = rootView.findViewById(id);
      if (txtFieldTitle2 == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup has succeeded, so a root that is not a
      // ConstraintLayout raises ClassCastException rather than the missing-view error.
      return new AssetsFieldsBinding((ConstraintLayout) rootView, assetsList, topGuideline,
          bottomGuideline, placeholder, txtFieldTitle0, txtFieldTitle1, txtFieldTitle2);
    }
    // Runs only after a break; getResourceName converts the failing numeric ID to its readable
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
