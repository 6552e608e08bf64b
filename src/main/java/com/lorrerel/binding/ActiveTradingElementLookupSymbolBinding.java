/*
 * Wraps one inflated active_trading_element_lookup_symbol row. inflate builds the view tree and
 * hands it to bind, which looks up fifteen required child views by id in a fixed order and passes
 * them, with the root cast to FrameLayout, to the private constructor. The resulting object
 * exposes each child as a public final field, so callers use the views directly instead of
 * searching again. If any id is absent, bind stops at the first one not found and throws
 * NullPointerException naming it. A root that is not a FrameLayout fails the cast with
 * ClassCastException.
 */
package com.lorrerel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.swipeLayout.SwipeRevealLayout;

public final class ActiveTradingElementLookupSymbolBinding implements ViewBinding {
  /**
   * Returned by getRoot; kept private so callers reach the root only through the ViewBinding
   * interface method.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout deleteLayout;

  @NonNull
  public final View divider8;

  @NonNull
  public final ImageView imgArrow;

  @NonNull
  public final ImageView imgFlag;

  /**
   * Filled from the view found under R.id.imgInstrumentType; the constructor stores that same
   * object in imgInstrumentType as well.
   */
  @NonNull
  public final TextView instrumentType;

  /** The type badge under its id's name (R.id.imgInstrumentType), as the lookup rows read it. */
  public final TextView imgInstrumentType;

  @NonNull
  public final ConstraintLayout lookupContainer;

  @NonNull
  public final ConstraintLayout mainDataBox;

  @NonNull
  public final ProgressBar progressLoad;

  @NonNull
  public final View selectedLabel;

  @NonNull
  public final SwipeRevealLayout swipeLayout;

  @NonNull
  public final FrameLayout tooltip;

  @NonNull
  public final TextView tooltipText;

  @NonNull
  public final TextView txtDescription;

  @NonNull
  public final TextView txtInstrumentName;

  @NonNull
  public final TextView txtType;

  private ActiveTradingElementLookupSymbolBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout deleteLayout, @NonNull View divider8, @NonNull ImageView imgArrow,
      @NonNull ImageView imgFlag, @NonNull TextView instrumentType,
      @NonNull ConstraintLayout lookupContainer, @NonNull ConstraintLayout mainDataBox,
      @NonNull ProgressBar progressLoad, @NonNull View selectedLabel,
      @NonNull SwipeRevealLayout swipeLayout, @NonNull FrameLayout tooltip,
      @NonNull TextView tooltipText, @NonNull TextView txtDescription,
      @NonNull TextView txtInstrumentName, @NonNull TextView txtType) {
    this.rootView = rootView;
    this.deleteLayout = deleteLayout;
    this.divider8 = divider8;
    this.imgArrow = imgArrow;
    this.imgFlag = imgFlag;
    this.instrumentType = instrumentType;
    // Both fields receive the one instrumentType argument, so text or visibility set through
    // either name changes the same shared TextView.
    this.imgInstrumentType = instrumentType;
    this.lookupContainer = lookupContainer;
    this.mainDataBox = mainDataBox;
    this.progressLoad = progressLoad;
    this.selectedLabel = selectedLabel;
    this.swipeLayout = swipeLayout;
    this.tooltip = tooltip;
    this.tooltipText = tooltipText;
    this.txtDescription = txtDescription;
    this.txtInstrumentName = txtInstrumentName;
    this.txtType = txtType;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToParent false so a given parent only supplies layout params for the root,
   * then adds the root by hand when asked; with attachToParent true the parent must be non-null,
   * or addView throws NullPointerException.
   */
  @NonNull
  public static ActiveTradingElementLookupSymbolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.active_trading_element_lookup_symbol, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActiveTradingElementLookupSymbolBinding bind(@NonNull View rootView) {
    // Always set just before each lookup, so after a failed lookup leaves the block it still holds
    // the id of the view that was not found.
    int id;
    // Each check either goes on to the next lookup or breaks out of this labeled block; only the
    // return inside it yields a binding, so the code after the block runs only on failure.
    missingId: {
      id = R.id.delete_layout;
      LinearLayout deleteLayout = rootView.findViewById(id);
      if (deleteLayout == null) {
        break missingId;
      }

      id = R.id.divider8;
      View divider8 = rootView.findViewById(id);
      if (divider8 == null) {
        break missingId;
      }

      id = R.id.imgArrow;
      ImageView imgArrow = rootView.findViewById(id);
      if (imgArrow == null) {
        break missingId;
      }

      id = R.id.imgFlag;
      ImageView imgFlag = rootView.findViewById(id);
      if (imgFlag == null) {
        break missingId;
      }

      // The id imgInstrumentType is read into a TextView local called instrumentType; a view of
      // another class under this id throws ClassCastException at this assignment.
      id = R.id.imgInstrumentType;
      TextView instrumentType = rootView.findViewById(id);
      if (instrumentType == null) {
        break missingId;
      }

      id = R.id.lookupContainer;
      ConstraintLayout lookupContainer = rootView.findViewById(id);
      if (lookupContainer == null) {
        break missingId;
      }

      id = R.id.mainDataBox;
      ConstraintLayout mainDataBox = rootView.findViewById(id);
      if (mainDataBox == null) {
        break missingId;
      }

      id = R.id.progressLoad;
      ProgressBar progressLoad = rootView.findViewById(id);
      if (progressLoad == null) {
        break missingId;
      }

      id = R.id.selectedLabel;
      View selectedLabel = rootView.findViewById(id);
      if (selectedLabel == null) {
        break missingId;
      }

      id = R.id.swipeLayout;
      // The generic findViewById result is cast to the custom SwipeRevealLayout here, so the
      // layout must hold that class under this id.
      SwipeRevealLayout swipeLayout = rootView.findViewById(id);
      if (swipeLayout == null) {
        break missingId;
      }

      id = R.id.tooltip;
      FrameLayout tooltip = rootView.findViewById(id);
      if (tooltip == null) {
        break missingId;
      }

      id = R.id.tooltipText;
      TextView tooltipText = rootView.findViewById(id);
      if (tooltipText == null) {
        break missingId;
      }

      id = R.id.txtDescription;
      TextView txtDescription = rootView.findViewById(id);
      if (txtDescription == null) {
        break missingId;
      }

      id = R.id.txtInstrumentName;
      TextView txtInstrumentName = rootView.findViewById(id);
      if (txtInstrumentName == null) {
        break missingId;
      }

      id = R.id.txtType;
      TextView txtType = rootView.findViewById(id);
      if (txtType == null) {
        break missingId;
      }

      // findViewById searches the root and all its descendants, so the children above may sit at
      // any depth; only the root itself must be a FrameLayout for this cast.
      return new ActiveTradingElementLookupSymbolBinding((FrameLayout) rootView, deleteLayout,
          divider8, imgArrow, imgFlag, instrumentType, lookupContainer, mainDataBox, progressLoad,
          selectedLabel, swipeLayout, tooltip, tooltipText, txtDescription, txtInstrumentName,
          txtType);
    }
    // Turns the numeric id into its full resource name in package:type/entry form, so the
    // exception message says which view the layout lacks rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
