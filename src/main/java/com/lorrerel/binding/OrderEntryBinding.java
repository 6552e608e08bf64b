/*
 * Gathers the many views of an order-entry screen, whose root is a LinearLayout, into one
 * immutable holder. It also holds a nested binding for an included margin-info section. bind
 * checks each required child in a fixed order; the included section is found by its own id and
 * then handed to IncludeMarginInfoBinding.bind. Any absent view ends the labeled block, and the
 * shared tail throws with that view's resource name. Otherwise every reference goes to the private
 * constructor at once.
 */
package com.lorrerel.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.CustomAlertButton;

public final class OrderEntryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout actionBox;

  @NonNull
  public final CustomAlertButton btnAddOrder;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final CustomAlertButton btnCancel;

  @NonNull
  public final CustomAlertButton btnSendOrder;

  /**
   * bind looks this up as a TextView, so the layout view with id btnSnapshot must be a TextView or
   * a subclass of it.
   */
  @NonNull
  public final TextView btnSnapshot;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final FrameLayout containerDataSource;

  /**
   * This is a binding, not a view. It is built by IncludeMarginInfoBinding.bind from the view with
   * id includeMarginInfoToOrderEntry.
   */
  @NonNull
  public final IncludeMarginInfoBinding includeMarginInfo;

  @NonNull
  public final LinearLayout lBidAndAsk;

  @NonNull
  public final LinearLayout lSendOrder;

  @NonNull
  public final FrameLayout lSnapshot;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final RecyclerView marketOperationList;

  @NonNull
  public final ProgressBar progressLoad;

  /**
   * Filled from the id root_coordinator. It is a child found by lookup, not the root that getRoot
   * returns.
   */
  @NonNull
  public final CoordinatorLayout rootCoordinator;

  @NonNull
  public final FrameLayout toolbar;

  /**
   * Kept as a plain View, so a view of any type with this id satisfies the lookup.
   */
  @NonNull
  public final View toolbarSeparator;

  @NonNull
  public final TextView txtAsk;

  @NonNull
  public final TextView txtBid;

  @NonNull
  public final TextView txtDelayData;

  @NonNull
  public final TextView txtError;

  @NonNull
  public final TextView txtOrderEntryTitle;

  @NonNull
  public final TextView txtSpread;

  private OrderEntryBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout actionBox,
      @NonNull CustomAlertButton btnAddOrder, @NonNull ImageButton btnBack,
      @NonNull CustomAlertButton btnCancel, @NonNull CustomAlertButton btnSendOrder,
      @NonNull TextView btnSnapshot, @NonNull ConstraintLayout constraintLayout,
      @NonNull FrameLayout containerDataSource, @NonNull IncludeMarginInfoBinding includeMarginInfo,
      @NonNull LinearLayout lBidAndAsk, @NonNull LinearLayout lSendOrder,
      @NonNull FrameLayout lSnapshot, @NonNull ConstraintLayout mainLayout,
      @NonNull RecyclerView marketOperationList, @NonNull ProgressBar progressLoad,
      @NonNull CoordinatorLayout rootCoordinator, @NonNull FrameLayout toolbar,
      @NonNull View toolbarSeparator, @NonNull TextView txtAsk, @NonNull TextView txtBid,
      @NonNull TextView txtDelayData, @NonNull TextView txtError,
      @NonNull TextView txtOrderEntryTitle, @NonNull TextView txtSpread) {
    // Only bind calls this, and only after every lookup has succeeded, so no field of a built
    // instance is null.
    this.rootView = rootView;
    this.actionBox = actionBox;
    this.btnAddOrder = btnAddOrder;
    this.btnBack = btnBack;
    this.btnCancel = btnCancel;
    this.btnSendOrder = btnSendOrder;
    this.btnSnapshot = btnSnapshot;
    this.constraintLayout = constraintLayout;
    this.containerDataSource = containerDataSource;
    this.includeMarginInfo = includeMarginInfo;
    this.lBidAndAsk = lBidAndAsk;
    this.lSendOrder = lSendOrder;
    this.lSnapshot = lSnapshot;
    this.mainLayout = mainLayout;
    this.marketOperationList = marketOperationList;
    this.progressLoad = progressLoad;
    this.rootCoordinator = rootCoordinator;
    this.toolbar = toolbar;
    this.toolbarSeparator = toolbarSeparator;
    this.txtAsk = txtAsk;
    this.txtBid = txtBid;
    this.txtDelayData = txtDelayData;
    this.txtError = txtError;
    this.txtOrderEntryTitle = txtOrderEntryTitle;
    this.txtSpread = txtSpread;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderEntryBinding bind(@NonNull View rootView) {
    // On a missing view the block is left with its id still in "id".
    int id;
    missingId: {
      id = R.id.actionBox;
      FrameLayout actionBox = rootView.findViewById(id);
      if (actionBox == null) {
        break missingId;
      }

      // CustomAlertButton is a project view type and the generic lookup casts to it. A view with
      // this id but of another class throws ClassCastException rather than returning null.
      id = R.id.btnAddOrder;
      CustomAlertButton btnAddOrder = rootView.findViewById(id);
      if (btnAddOrder == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageButton btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      CustomAlertButton btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnSendOrder;
      CustomAlertButton btnSendOrder = rootView.findViewById(id);
      if (btnSendOrder == null) {
        break missingId;
      }

      id = R.id.btnSnapshot;
      TextView btnSnapshot = rootView.findViewById(id);
      if (btnSnapshot == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = rootView.findViewById(id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.containerDataSource;
      FrameLayout containerDataSource = rootView.findViewById(id);
      if (containerDataSource == null) {
        break missingId;
      }

      id = R.id.includeMarginInfoToOrderEntry;
      // Looked up as a plain View, because only its presence is checked here; its typed children
      // are resolved by the nested bind below.
      View includeMarginInfo = rootView.findViewById(id);
      if (includeMarginInfo == null) {
        break missingId;
      }
      // This runs at once, before the remaining lookups. Any exception from the nested bind
      // propagates out of this method, so a problem inside the included section surfaces before a
      // missing lBidAndAsk or any later view would be reported.
      IncludeMarginInfoBinding binding_includeMarginInfo = IncludeMarginInfoBinding.bind(includeMarginInfo);

      id = R.id.lBidAndAsk;
      LinearLayout lBidAndAsk = rootView.findViewById(id);
      if (lBidAndAsk == null) {
        break missingId;
      }

      id = R.id.lSendOrder;
      LinearLayout lSendOrder = rootView.findViewById(id);
      if (lSendOrder == null) {
        break missingId;
      }

      id = R.id.lSnapshot;
      FrameLayout lSnapshot = rootView.findViewById(id);
      if (lSnapshot == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      ConstraintLayout mainLayout = rootView.findViewById(id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.marketOperationList;
      RecyclerView marketOperationList = rootView.findViewById(id);
      if (marketOperationList == null) {
        break missingId;
      }

      id = R.id.progressLoad;
      ProgressBar progressLoad = rootView.findViewById(id);
      if (progressLoad == null) {
        break missingId;
      }

      // This id uses an underscore, unlike the other ids here, so a failure message would end in
      // id/root_coordinator.
      id = R.id.root_coordinator;
      CoordinatorLayout rootCoordinator = rootView.findViewById(id);
      if (rootCoordinator == null) {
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

      id = R.id.txtAsk;
      TextView txtAsk = rootView.findViewById(id);
      if (txtAsk == null) {
        break missingId;
      }

      id = R.id.txtBid;
      TextView txtBid = rootView.findViewById(id);
      if (txtBid == null) {
        break missingId;
      }

      id = R.id.txtDelayData;
      TextView txtDelayData = rootView.findViewById(id);
      if (txtDelayData == null) {
        break missingId;
      }

      id = R.id.txtError;
      TextView txtError = rootView.findViewById(id);
      if (txtError == null) {
        break missingId;
      }

      // Field and id names differ: the view comes from txtOrderEntryTitleView, which is also the
      // name a failure message would show.
      id = R.id.txtOrderEntryTitleView;
      TextView txtOrderEntryTitle = rootView.findViewById(id);
      if (txtOrderEntryTitle == null) {
        break missingId;
      }

      id = R.id.txtSpread;
      TextView txtSpread = rootView.findViewById(id);
      if (txtSpread == null) {
        break missingId;
      }

      // This is the only place the root is cast. Even with every child found, a root that is not a
      // LinearLayout still throws ClassCastException here instead of the missing-view error.
      return new OrderEntryBinding((LinearLayout) rootView, actionBox, btnAddOrder, btnBack,
          btnCancel, btnSendOrder, btnSnapshot, constraintLayout, containerDataSource,
          binding_includeMarginInfo, lBidAndAsk, lSendOrder, lSnapshot, mainLayout,
          marketOperationList, progressLoad, rootCoordinator, toolbar, toolbarSeparator, txtAsk,
          txtBid, txtDelayData, txtError, txtOrderEntryTitle, txtSpread);
    }
    // Reached only by a break, so id holds the first missing child in lookup order. For example,
    // if actionBox exists but btnAddOrder does not, the message names btnAddOrder even when
    // txtSpread is also gone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
