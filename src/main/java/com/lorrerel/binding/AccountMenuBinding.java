/*
 * Gives typed access to the views of an account menu layout whose root is a LinearLayout. bind
 * looks up each required child in a fixed order and stops at the first one it cannot find, turning
 * that id into a readable error. When every child is present, it hands them all to the private
 * constructor, producing an immutable holder with no further state.
 */
package com.lorrerel.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorrerel.velocity.R;

public final class AccountMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnAccountMenu;

  /**
   * Holds the same instance as the private root that getRoot returns, not a separate child.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final View toolbarSeparator;

  @NonNull
  public final TextView txtAccount;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final ConstraintLayout widgetContainer;

  private AccountMenuBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnAccountMenu,
      @NonNull LinearLayout rootLayout, @NonNull View toolbarSeparator,
      @NonNull TextView txtAccount, @NonNull TextView txtTitle,
      @NonNull ConstraintLayout widgetContainer) {
    this.rootView = rootView;
    this.btnAccountMenu = btnAccountMenu;
    this.rootLayout = rootLayout;
    this.toolbarSeparator = toolbarSeparator;
    this.txtAccount = txtAccount;
    this.txtTitle = txtTitle;
    this.widgetContainer = widgetContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountMenuBinding bind(@NonNull View rootView) {
    // On a missing view the block is left with its id still in "id".
    int id;
    missingId: {
      id = R.id.btnAccountMenu;
      ImageButton btnAccountMenu = rootView.findViewById(id);
      if (btnAccountMenu == null) {
        break missingId;
      }

      // The root itself is cast here, between the lookups. A root of another type throws
      // ClassCastException at this point, after btnAccountMenu has already been found.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.toolbarSeparator;
      View toolbarSeparator = rootView.findViewById(id);
      if (toolbarSeparator == null) {
        break missingId;
      }

      id = R.id.txtAccount;
      TextView txtAccount = rootView.findViewById(id);
      if (txtAccount == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.widgetContainer;
      ConstraintLayout widgetContainer = rootView.findViewById(id);
      if (widgetContainer == null) {
        break missingId;
      }

      return new AccountMenuBinding((LinearLayout) rootView, btnAccountMenu, rootLayout,
          toolbarSeparator, txtAccount, txtTitle, widgetContainer);
    }
    // Reached only through a break, so id names the first absent view in lookup order. If both
    // txtAccount and txtTitle are missing, the message names txtAccount, in the resource's full
    // package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
