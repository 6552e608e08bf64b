/*
 * Binds the strategy detail layout's views. bind looks up each required child of an already
 * inflated root by id and fails with the first missing id. Otherwise it builds an instance whose
 * fields hold those views and whose getRoot returns the root cast to LinearLayout. No inflate
 * method exists here, so the caller inflates the layout first.
 */
package com.lorrerel.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorrerel.velocity.R;

/**
 * Binding for the strategy detail layout. bind guarantees that all thirteen child fields are
 * non-null.
 */
public final class ActiveTradingFragmentOptionMasterStrategyInfoBinding implements ViewBinding {
  /**
   * The view passed to bind, kept only for getRoot; unlike the child fields, it is not public.
   */
  private final LinearLayout rootView;

  public final ImageButton btnBack;

  public final ConstraintLayout containerChart;

  public final ImageView imgChart;

  /**
   * bind only checks that textView2, textView3 and textView4 exist as TextViews; nothing here
   * gives them a role.
   */
  public final TextView textView2;

  public final TextView textView3;

  public final TextView textView4;

  public final FrameLayout toolbar;

  public final View toolbarSeparator;

  public final TextView txtBreakevenPoint;

  public final TextView txtDescription;

  public final TextView txtHeader;

  public final TextView txtStrategyPL;

  public final TextView txtStrikePrice;

  /**
   * Private, so bind is the only way to build an instance, and every field has passed its null
   * check.
   */
  private ActiveTradingFragmentOptionMasterStrategyInfoBinding(LinearLayout rootView, ImageButton btnBack,
      ConstraintLayout containerChart, ImageView imgChart, TextView textView2, TextView textView3,
      TextView textView4, FrameLayout toolbar, View toolbarSeparator, TextView txtBreakevenPoint,
      TextView txtDescription, TextView txtHeader, TextView txtStrategyPL, TextView txtStrikePrice) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.containerChart = containerChart;
    this.imgChart = imgChart;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.toolbar = toolbar;
    this.toolbarSeparator = toolbarSeparator;
    this.txtBreakevenPoint = txtBreakevenPoint;
    this.txtDescription = txtDescription;
    this.txtHeader = txtHeader;
    this.txtStrategyPL = txtStrategyPL;
    this.txtStrikePrice = txtStrikePrice;
  }

  /**
   * findViewById searches rootView and its descendants, so each child may sit at any depth under
   * the root.
   */
  @NonNull
  public static ActiveTradingFragmentOptionMasterStrategyInfoBinding bind(@NonNull View rootView) {
    // Checks run top to bottom and stop at the first absent view. When several views are missing,
    // only the earliest in this order is reported.
    int id;
    // break leaves this labelled block and lands on the throw below; the return is the only exit
    // that skips it.
    missingId: {
      // id is set before each lookup so that, after a break, it still holds the id that failed.
      // Moving the assignment below the lookup would report the previous view instead.
      id = R.id.btnBack;
      // findViewById is generic and the cast happens at the assignment, so a view with this id but
      // of another class throws ClassCastException rather than being reported missing.
      ImageButton btnBack = rootView.findViewById(R.id.btnBack);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.containerChart;
      ConstraintLayout containerChart = rootView.findViewById(R.id.containerChart);
      if (containerChart == null) {
        break missingId;
      }

      id = R.id.imgChart;
      ImageView imgChart = rootView.findViewById(R.id.imgChart);
      if (imgChart == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = rootView.findViewById(R.id.textView2);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = rootView.findViewById(R.id.textView3);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = rootView.findViewById(R.id.textView4);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      FrameLayout toolbar = rootView.findViewById(R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarSeparator;
      // Typed as a plain View, so any widget with this id passes the check.
      View toolbarSeparator = rootView.findViewById(R.id.toolbarSeparator);
      if (toolbarSeparator == null) {
        break missingId;
      }

      id = R.id.txtBreakevenPoint;
      TextView txtBreakevenPoint = rootView.findViewById(R.id.txtBreakevenPoint);
      if (txtBreakevenPoint == null) {
        break missingId;
      }

      id = R.id.txtDescription;
      TextView txtDescription = rootView.findViewById(R.id.txtDescription);
      if (txtDescription == null) {
        break missingId;
      }

      id = R.id.txtHeader;
      TextView txtHeader = rootView.findViewById(R.id.txtHeader);
      if (txtHeader == null) {
        break missingId;
      }

      id = R.id.txtStrategyPL;
      TextView txtStrategyPL = rootView.findViewById(R.id.txtStrategyPL);
      if (txtStrategyPL == null) {
        break missingId;
      }

      id = R.id.txtStrikePrice;
      TextView txtStrikePrice = rootView.findViewById(R.id.txtStrikePrice);
      if (txtStrikePrice == null) {
        break missingId;
      }

      // The root must be a LinearLayout. A different root type throws ClassCastException even
      // though every child was found.
      return new ActiveTradingFragmentOptionMasterStrategyInfoBinding((LinearLayout) rootView, btnBack, containerChart, imgChart,
          textView2, textView3, textView4, toolbar, toolbarSeparator, txtBreakevenPoint,
          txtDescription, txtHeader, txtStrategyPL, txtStrikePrice);
    }
    // Resolves the id saved before the failed lookup, so the message names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName gives the id in package:type/entry form, so an absent btnBack yields a
    // message ending in id/btnBack.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout, so callers get the root without a
   * cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
