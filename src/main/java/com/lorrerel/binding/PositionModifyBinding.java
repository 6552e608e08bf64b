/*
 * Binds a position-modify layout rooted at a RelativeLayout and exposes its buttons, two lists,
 * toolbar, separator and text views as final fields. Static bind finds each child by ID in a fixed
 * order and stops at the first missing one, throwing a NullPointerException that names its
 * resource. It calls the private constructor only when all are found. Unlike the chart bindings,
 * every child lookup here is null-checked, so no looked-up field of a returned binding is null.
 */
package com.lorrerel.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.CustomAlertButton;

public final class PositionModifyBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final ImageButton btnCancel;

  public final CustomAlertButton btnModify;

  public final RecyclerView infoList;

  public final LinearLayout lModifyOrder;

  public final RelativeLayout modifyOrderLayout;

  public final RecyclerView optionsContainer;

  public final FrameLayout toolbar;

  public final View toolbarSeparator;

  public final TextView txtError;

  public final TextView txtPositionModifyTitleView;

  private PositionModifyBinding(RelativeLayout rootView, ImageButton btnCancel,
      CustomAlertButton btnModify, RecyclerView infoList, LinearLayout lModifyOrder,
      RelativeLayout modifyOrderLayout, RecyclerView optionsContainer, FrameLayout toolbar,
      View toolbarSeparator, TextView txtError, TextView txtPositionModifyTitleView) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnModify = btnModify;
    this.infoList = infoList;
    this.lModifyOrder = lModifyOrder;
    this.modifyOrderLayout = modifyOrderLayout;
    this.optionsContainer = optionsContainer;
    this.toolbar = toolbar;
    this.toolbarSeparator = toolbarSeparator;
    this.txtError = txtError;
    this.txtPositionModifyTitleView = txtPositionModifyTitleView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PositionModifyBinding bind(@NonNull View rootView) {
    int id;
    // Each required lookup first stores its ID in id, so after a break id names the first missing
    // view in lookup order. If both btnCancel and txtError are absent, only btnCancel is reported.
    missingId: {
      id = R.id.btnCancel;
      ImageButton btnCancel = rootView.findViewById(R.id.btnCancel);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnModify;
      CustomAlertButton btnModify = rootView.findViewById(R.id.btnModify);
      if (btnModify == null) {
        break missingId;
      }

      id = R.id.infoList;
      RecyclerView infoList = rootView.findViewById(R.id.infoList);
      if (infoList == null) {
        break missingId;
      }

      id = R.id.lModifyOrder;
      LinearLayout lModifyOrder = rootView.findViewById(R.id.lModifyOrder);
      if (lModifyOrder == null) {
        break missingId;
      }

      // modifyOrderLayout is the root itself, cast rather than looked up, so a root that is not a
      // RelativeLayout throws ClassCastException before the remaining lookups run.
      RelativeLayout modifyOrderLayout = (RelativeLayout) rootView;

      // The optionsContainer field is bound to the marketOperationList ID, so a missing view is
      // reported under that resource name, not under optionsContainer.
      id = R.id.marketOperationList;
      RecyclerView optionsContainer = rootView.findViewById(R.id.marketOperationList);
      if (optionsContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      FrameLayout toolbar = rootView.findViewById(R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarSeparator;
      View toolbarSeparator = rootView.findViewById(R.id.toolbarSeparator);
      if (toolbarSeparator == null) {
        break missingId;
      }

      id = R.id.txtError;
      TextView txtError = rootView.findViewById(R.id.txtError);
      if (txtError == null) {
        break missingId;
      }

      id = R.id.txtPositionModifyTitleView;
      TextView txtPositionModifyTitleView = rootView.findViewById(R.id.txtPositionModifyTitleView);
      if (txtPositionModifyTitleView == null) {
        break missingId;
      }

      return new PositionModifyBinding((RelativeLayout) rootView, btnCancel, btnModify, infoList,
          lModifyOrder, modifyOrderLayout, optionsContainer, toolbar, toolbarSeparator, txtError,
          txtPositionModifyTitleView);
    }
    // getResourceName turns the stored numeric ID into its package-qualified resource name, so the
    // message identifies the view by its layout name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
