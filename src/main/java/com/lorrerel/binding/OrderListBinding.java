/*
 * Binds an order-list screen rooted at a ConstraintLayout. It exposes its list, toolbar,
 * SliderBox, column headers and status views as typed fields, plus a nested WarningBinding for an
 * included section. bind resolves each required child in order, creating the nested binding right
 * after its container view is found. It either returns a fully populated holder or throws, naming
 * the first missing id. There is no mutable state; each instance keeps only the references passed
 * to its private constructor.
 */
package com.lorrerel.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.Placeholder;
import com.lorrerel.view.customViews.sliderBox.SliderBox;

public final class OrderListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout5;

  /**
   * A binding rather than a view, built by WarningBinding.bind from the view whose id is include.
   */
  @NonNull
  public final WarningBinding include;

  @NonNull
  public final ImageButton orderAction;

  @NonNull
  public final RecyclerView orderList;

  /**
   * SliderBox and Placeholder are project view types that the generic lookup casts to. A matching
   * id on a view of a different class throws ClassCastException instead of taking the missing-view
   * path.
   */
  @NonNull
  public final SliderBox orderModeSwitch;

  @NonNull
  public final Placeholder placeholder;

  @NonNull
  public final ProgressBar progressLoad;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView txtColumn0;

  @NonNull
  public final TextView txtColumn1;

  @NonNull
  public final TextView txtColumn2;

  private OrderListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout5, @NonNull WarningBinding include,
      @NonNull ImageButton orderAction, @NonNull RecyclerView orderList,
      @NonNull SliderBox orderModeSwitch, @NonNull Placeholder placeholder,
      @NonNull ProgressBar progressLoad, @NonNull ConstraintLayout toolbar,
      @NonNull TextView txtColumn0, @NonNull TextView txtColumn1, @NonNull TextView txtColumn2) {
    this.rootView = rootView;
    this.constraintLayout5 = constraintLayout5;
    this.include = include;
    this.orderAction = orderAction;
    this.orderList = orderList;
    this.orderModeSwitch = orderModeSwitch;
    this.placeholder = placeholder;
    this.progressLoad = progressLoad;
    this.toolbar = toolbar;
    this.txtColumn0 = txtColumn0;
    this.txtColumn1 = txtColumn1;
    this.txtColumn2 = txtColumn2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderListBinding bind(@NonNull View rootView) {
    // On a missing view the block is left with its id still in "id".
    int id;
    missingId: {
      id = R.id.constraintLayout5;
      ConstraintLayout constraintLayout5 = rootView.findViewById(id);
      if (constraintLayout5 == null) {
        break missingId;
      }

      id = R.id.include;
      // Only the included container is checked here; its own children are left to
      // WarningBinding.bind on the next line.
      View include = rootView.findViewById(id);
      if (include == null) {
        break missingId;
      }
      // Called before the remaining lookups, so any exception it throws leaves this method before
      // orderAction or any later view is checked.
      WarningBinding binding_include = WarningBinding.bind(include);

      id = R.id.orderAction;
      ImageButton orderAction = rootView.findViewById(id);
      if (orderAction == null) {
        break missingId;
      }

      id = R.id.orderList;
      RecyclerView orderList = rootView.findViewById(id);
      if (orderList == null) {
        break missingId;
      }

      id = R.id.orderModeSwitch;
      SliderBox orderModeSwitch = rootView.findViewById(id);
      if (orderModeSwitch == null) {
        break missingId;
      }

      id = R.id.placeholder;
      Placeholder placeholder = rootView.findViewById(id);
      if (placeholder == null) {
        break missingId;
      }

      id = R.id.progressLoad;
      ProgressBar progressLoad = rootView.findViewById(id);
      if (progressLoad == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The three column headers are looked up separately and each is required. A layout with only
      // two of them fails at the missing one.
      id = R.id.txtColumn0;
      TextView txtColumn0 = rootView.findViewById(id);
      if (txtColumn0 == null) {
        break missingId;
      }

      id = R.id.txtColumn1;
      TextView txtColumn1 = rootView.findViewById(id);
      if (txtColumn1 == null) {
        break missingId;
      }

      id = R.id.txtColumn2;
      TextView txtColumn2 = rootView.findViewById(id);
      if (txtColumn2 == null) {
        break missingId;
      }

      // This is the only place the root is cast, so a root that is not a ConstraintLayout throws
      // ClassCastException only after all lookups succeed.
      return new OrderListBinding((ConstraintLayout) rootView, constraintLayout5, binding_include,
          orderAction, orderList, orderModeSwitch, placeholder, progressLoad, toolbar, txtColumn0,
          txtColumn1, txtColumn2);
    }
    // id still holds the last value assigned before the break. For example, with constraintLayout5
    // present and include absent, the message ends in id/include.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
