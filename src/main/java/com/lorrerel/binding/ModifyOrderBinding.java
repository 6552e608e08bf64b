/*
 * Collects the views of an order-modification screen, rooted at a RelativeLayout, into one
 * immutable holder. bind walks the required children one by one, recording each id before its
 * lookup so that the shared failure path after the labeled block can name whichever view was
 * missing. Only when every looked-up child is found does it call the private constructor. The
 * result's getRoot and rootLayout both expose the same root object.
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

public final class ModifyOrderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnCancel;

  @NonNull
  public final CustomAlertButton btnCancelOrder;

  @NonNull
  public final CustomAlertButton btnChangeToMarket;

  @NonNull
  public final CustomAlertButton btnModify;

  @NonNull
  public final RecyclerView infoList;

  @NonNull
  public final LinearLayout lModifyOrder;

  /**
   * Not a child: bind fills this with the root itself, so it is the same object that getRoot
   * returns.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final RecyclerView marketOperationList;

  @NonNull
  public final FrameLayout toolbar;

  @NonNull
  public final View toolbarSeparator;

  @NonNull
  public final TextView txtError;

  /**
   * Holds the view whose layout id is txtPositionModifyTitleView.
   */
  @NonNull
  public final TextView txtPositionModifyTitle;

  private ModifyOrderBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton btnCancel,
      @NonNull CustomAlertButton btnCancelOrder, @NonNull CustomAlertButton btnChangeToMarket,
      @NonNull CustomAlertButton btnModify, @NonNull RecyclerView infoList,
      @NonNull LinearLayout lModifyOrder, @NonNull RelativeLayout rootLayout,
      @NonNull RecyclerView marketOperationList, @NonNull FrameLayout toolbar,
      @NonNull View toolbarSeparator, @NonNull TextView txtError,
      @NonNull TextView txtPositionModifyTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnCancelOrder = btnCancelOrder;
    this.btnChangeToMarket = btnChangeToMarket;
    this.btnModify = btnModify;
    this.infoList = infoList;
    this.lModifyOrder = lModifyOrder;
    this.rootLayout = rootLayout;
    this.marketOperationList = marketOperationList;
    this.toolbar = toolbar;
    this.toolbarSeparator = toolbarSeparator;
    this.txtError = txtError;
    this.txtPositionModifyTitle = txtPositionModifyTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModifyOrderBinding bind(@NonNull View rootView) {
    // On a missing view the block is left with its id still in "id".
    int id;
    missingId: {
      // Lookups run in this order, and the first null decides the error. With btnCancel present
      // but btnCancelOrder absent, the exception names btnCancelOrder even if later views are also
      // missing.
      id = R.id.btnCancel;
      ImageButton btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnCancelOrder;
      // The three CustomAlertButton lookups rely on the generic findViewById cast. A view with the
      // right id but another class throws ClassCastException instead of taking the missing-view
      // path.
      CustomAlertButton btnCancelOrder = rootView.findViewById(id);
      if (btnCancelOrder == null) {
        break missingId;
      }

      id = R.id.btnChangeToMarket;
      CustomAlertButton btnChangeToMarket = rootView.findViewById(id);
      if (btnChangeToMarket == null) {
        break missingId;
      }

      id = R.id.btnModify;
      CustomAlertButton btnModify = rootView.findViewById(id);
      if (btnModify == null) {
        break missingId;
      }

      id = R.id.infoList;
      RecyclerView infoList = rootView.findViewById(id);
      if (infoList == null) {
        break missingId;
      }

      id = R.id.lModifyOrder;
      LinearLayout lModifyOrder = rootView.findViewById(id);
      if (lModifyOrder == null) {
        break missingId;
      }

      // The root is cast here, midway through the lookups. A root that is not a RelativeLayout
      // passes the earlier checks and then throws ClassCastException.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.marketOperationList;
      RecyclerView marketOperationList = rootView.findViewById(id);
      if (marketOperationList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      FrameLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarSeparator;
      View toolbarSeparator = rootView.findViewById(id);
      if (toolbarSeparator == null) {
        break missingId;
      }

      id = R.id.txtError;
      TextView txtError = rootView.findViewById(id);
      if (txtError == null) {
        break missingId;
      }

      // The lookup id and the field name differ, so a missing view here is reported as
      // txtPositionModifyTitleView.
      id = R.id.txtPositionModifyTitleView;
      TextView txtPositionModifyTitle = rootView.findViewById(id);
      if (txtPositionModifyTitle == null) {
        break missingId;
      }

      return new ModifyOrderBinding((RelativeLayout) rootView, btnCancel, btnCancelOrder,
          btnChangeToMarket, btnModify, infoList, lModifyOrder, rootLayout, marketOperationList,
          toolbar, toolbarSeparator, txtError, txtPositionModifyTitle);
    }
    // This is the shared failure path. It resolves whichever id was stored last into its
    // package:id/name form and throws NullPointerException, so callers never receive a partially
    // built binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
