/*
 * Turns an inflated positions layout into typed fields, built only by the static bind. bind checks
 * eight child ids in a fixed order, from the guideline to txtField0Title, and stops at the first
 * one findViewById returns null for. It then throws a NullPointerException naming that id's
 * resource. The included warning view is bound in turn through WarningBinding.bind and stored as
 * that binding, so callers reach its children through include. No instance is built unless every
 * lookup and the root cast succeed.
 */
package com.lorrerel.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.Placeholder;

/**
 * Binding for the positions list layout. include is exposed as a nested WarningBinding rather than
 * as a raw view.
 */
public final class FragmentPositionsBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final Guideline guidelineCenterHorizontal;

  /**
   * Holds the binding returned by WarningBinding.bind for the included view, not the included view
   * itself.
   */
  public final WarningBinding include;

  public final RecyclerView listTitle;

  public final Placeholder placeholder;

  public final TextView positionTitleView;

  public final RecyclerView positionsList;

  public final FrameLayout toolbar;

  public final TextView txtField0Title;

  private FragmentPositionsBinding(LinearLayout rootView, Guideline guidelineCenterHorizontal,
      WarningBinding include, RecyclerView listTitle, Placeholder placeholder,
      TextView positionTitleView, RecyclerView positionsList, FrameLayout toolbar,
      TextView txtField0Title) {
    this.rootView = rootView;
    this.guidelineCenterHorizontal = guidelineCenterHorizontal;
    this.include = include;
    this.listTitle = listTitle;
    this.placeholder = placeholder;
    this.positionTitleView = positionTitleView;
    this.positionsList = positionsList;
    this.toolbar = toolbar;
    this.txtField0Title = txtField0Title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPositionsBinding bind(@NonNull View rootView) {
    // Assigned before each lookup, so after a break it holds the id of the first missing view, and
    // the exception message is built from it.
    int id;
    missingId: {
      // A Guideline is looked up like any other view, so a different view type under this id
      // throws ClassCastException at assignment instead of taking the missing-view path.
      id = R.id.guidelineCenterHorizontal;
      Guideline guidelineCenterHorizontal = rootView.findViewById(R.id.guidelineCenterHorizontal);
      if (guidelineCenterHorizontal == null) {
        break missingId;
      }

      id = R.id.include;
      // Fetched as a plain View so it can be passed to WarningBinding.bind, which binds the
      // included layout's own children.
      View include = rootView.findViewById(R.id.include);
      if (include == null) {
        break missingId;
      }
      // This runs before the remaining lookups, so any failure inside WarningBinding.bind surfaces
      // before the later views here are checked.
      WarningBinding binding_include = WarningBinding.bind(include);

      id = R.id.listTitle;
      RecyclerView listTitle = rootView.findViewById(R.id.listTitle);
      if (listTitle == null) {
        break missingId;
      }

      id = R.id.placeholder;
      Placeholder placeholder = rootView.findViewById(R.id.placeholder);
      if (placeholder == null) {
        break missingId;
      }

      id = R.id.positionTitleView;
      TextView positionTitleView = rootView.findViewById(R.id.positionTitleView);
      if (positionTitleView == null) {
        break missingId;
      }

      id = R.id.positionsList;
      RecyclerView positionsList = rootView.findViewById(R.id.positionsList);
      if (positionsList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Here toolbar must be a FrameLayout, and a view of another type under this id fails the
      // cast.
      FrameLayout toolbar = rootView.findViewById(R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txtField0Title;
      TextView txtField0Title = rootView.findViewById(R.id.txtField0Title);
      if (txtField0Title == null) {
        break missingId;
      }

      // The root must be a LinearLayout. Otherwise this throws ClassCastException after all
      // lookups have succeeded.
      return new FragmentPositionsBinding((LinearLayout) rootView, guidelineCenterHorizontal,
          binding_include, listTitle, placeholder, positionTitleView, positionsList, toolbar,
          txtField0Title);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message names
    // the view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
