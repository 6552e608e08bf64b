/*
 * Binds a change-password dialog laid out inside a MaterialCardView root. It exposes OK and cancel
 * buttons, three CustomEditText fields for the current, new and confirmed password, two visibility
 * toggles, an info icon, a title, divider views and a Group under groupCancelButton. bind looks up
 * sixteen children in a fixed order and reports the first that is null. Only after all are found
 * does it cast the root and call the private constructor.
 */
package com.lorrerel.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.google.android.material.card.MaterialCardView;
import com.lorrerel.investing.customView.InvestingTextView;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.CustomEditText;

public final class InvestingFragmentChangePasswordBinding implements androidx.viewbinding.ViewBinding {
  /**
   * Returned by getRoot. It is the MaterialCardView passed to bind, cast only after every child
   * has been found.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final ImageButton btnCurrentPassVisible;

  @NonNull
  public final ImageButton btnNewPassVisible;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final CustomEditText edConfirmNewPassword;

  @NonNull
  public final CustomEditText edCurrentPassword;

  @NonNull
  public final CustomEditText edNewPassword;

  /**
   * A ConstraintLayout Group helper; it is a View in the tree, so findViewById finds it like any
   * other child.
   */
  @NonNull
  public final Group groupCancelButton;

  @NonNull
  public final ImageButton iconInfo;

  @NonNull
  public final ConstraintLayout investingDialogContainer;

  /**
   * line through lineVertical are typed as plain View, so their lookups accept any view class and
   * cannot throw ClassCastException.
   */
  @NonNull
  public final View line;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  @NonNull
  public final View lineVertical;

  @NonNull
  public final InvestingTextView txtTitle;

  private InvestingFragmentChangePasswordBinding(@NonNull MaterialCardView rootView, @NonNull Button btnCancel,
      @NonNull ImageButton btnCurrentPassVisible, @NonNull ImageButton btnNewPassVisible,
      @NonNull Button btnOk, @NonNull CustomEditText edConfirmNewPassword,
      @NonNull CustomEditText edCurrentPassword, @NonNull CustomEditText edNewPassword,
      @NonNull Group groupCancelButton, @NonNull ImageButton iconInfo,
      @NonNull ConstraintLayout investingDialogContainer, @NonNull View line, @NonNull View line1,
      @NonNull View line2, @NonNull View line3, @NonNull View lineVertical,
      @NonNull InvestingTextView txtTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnCurrentPassVisible = btnCurrentPassVisible;
    this.btnNewPassVisible = btnNewPassVisible;
    this.btnOk = btnOk;
    this.edConfirmNewPassword = edConfirmNewPassword;
    this.edCurrentPassword = edCurrentPassword;
    this.edNewPassword = edNewPassword;
    this.groupCancelButton = groupCancelButton;
    this.iconInfo = iconInfo;
    this.investingDialogContainer = investingDialogContainer;
    this.line = line;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.lineVertical = lineVertical;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static InvestingFragmentChangePasswordBinding bind(@NonNull View rootView) {
    // id holds the id being looked up, so at a break it names the missing child. For example, if
    // edNewPassword and txtTitle are both absent, the check at edNewPassword breaks first and only
    // that id is reported.
    int id;
    // Each required child is looked up in turn; the first missing one is reported below.
    missingId: {
      id = R.id.btnCancel;
      Button btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnCurrentPassVisible;
      ImageButton btnCurrentPassVisible = rootView.findViewById(id);
      if (btnCurrentPassVisible == null) {
        break missingId;
      }

      id = R.id.btnNewPassVisible;
      ImageButton btnNewPassVisible = rootView.findViewById(id);
      if (btnNewPassVisible == null) {
        break missingId;
      }

      id = R.id.btnOk;
      Button btnOk = rootView.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }

      // The password fields are checked confirm, current, new, so the confirm field is reported
      // first when several are absent.
      id = R.id.edConfirmNewPassword;
      CustomEditText edConfirmNewPassword = rootView.findViewById(id);
      if (edConfirmNewPassword == null) {
        break missingId;
      }

      id = R.id.edCurrentPassword;
      CustomEditText edCurrentPassword = rootView.findViewById(id);
      if (edCurrentPassword == null) {
        break missingId;
      }

      id = R.id.edNewPassword;
      CustomEditText edNewPassword = rootView.findViewById(id);
      if (edNewPassword == null) {
        break missingId;
      }

      id = R.id.groupCancelButton;
      Group groupCancelButton = rootView.findViewById(id);
      if (groupCancelButton == null) {
        break missingId;
      }

      id = R.id.iconInfo;
      ImageButton iconInfo = rootView.findViewById(id);
      if (iconInfo == null) {
        break missingId;
      }

      id = R.id.investingDialogContainer;
      ConstraintLayout investingDialogContainer = rootView.findViewById(id);
      if (investingDialogContainer == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = rootView.findViewById(id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = rootView.findViewById(id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.line3;
      View line3 = rootView.findViewById(id);
      if (line3 == null) {
        break missingId;
      }

      id = R.id.lineVertical;
      View lineVertical = rootView.findViewById(id);
      if (lineVertical == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      InvestingTextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      // Root cast: a root that is not a MaterialCardView throws ClassCastException here, after all
      // sixteen lookups have passed.
      return new InvestingFragmentChangePasswordBinding((MaterialCardView) rootView, btnCancel,
          btnCurrentPassVisible, btnNewPassVisible, btnOk, edConfirmNewPassword, edCurrentPassword,
          edNewPassword, groupCancelButton, iconInfo, investingDialogContainer, line, line1, line2,
          line3, lineVertical, txtTitle);
    }
    // getResourceName turns the int id into its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
