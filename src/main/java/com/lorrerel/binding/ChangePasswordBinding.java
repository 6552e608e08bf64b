/*
 * Gives typed access to the views of a password change dialog layout with a ConstraintLayout root:
 * three CustomEditText inputs, OK and cancel buttons, a title, two divider views and a Group. bind
 * checks each required child in turn, reuses the root itself as dialogLayout, and builds the
 * instance through the private constructor. The first missing child ends binding with a
 * NullPointerException that names its id.
 */
package com.lorrerel.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.CustomEditText;

public final class ChangePasswordBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    
    public final Button btnCancel;
    
    public final Button btnOk;
    
    /**
     * Same object as rootView; it is never looked up by id, so the layout needs a ConstraintLayout
     * root but no child carrying this name.
     */
    public final ConstraintLayout dialogLayout;
    
    public final CustomEditText edConfirmNewPassword;
    
    public final CustomEditText edCurrentPassword;
    
    public final CustomEditText edNewPassword;
    
    /**
     * A ConstraintLayout Group, so setting its visibility changes every view it references in the
     * layout, not a single view.
     */
    public final Group groupCancelButton;
    
    public final View line;
    
    public final View lineVerticale;
    
    public final TextView txtTitle;
    
    private ChangePasswordBinding(ConstraintLayout rootView, Button btnCancel, Button btnOk,
            ConstraintLayout dialogLayout, CustomEditText edConfirmNewPassword,
            CustomEditText edCurrentPassword, CustomEditText edNewPassword, Group groupCancelButton,
            View line, View lineVerticale, TextView txtTitle) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnOk = btnOk;
        this.dialogLayout = dialogLayout;
        this.edConfirmNewPassword = edConfirmNewPassword;
        this.edCurrentPassword = edCurrentPassword;
        this.edNewPassword = edNewPassword;
        this.groupCancelButton = groupCancelButton;
        this.line = line;
        this.lineVerticale = lineVerticale;
        this.txtTitle = txtTitle;
    }

    
    @NonNull
    public static ChangePasswordBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.btnCancel;
            Button btnCancel = rootView.findViewById(id);
            if (btnCancel == null) {
                break missingId;
            }
            id = R.id.btnOk;
            Button btnOk = rootView.findViewById(id);
            if (btnOk == null) {
                break missingId;
            }
            // This cast happens before the remaining lookups, so a root that is not a
            // ConstraintLayout throws ClassCastException here even when later views are missing.
            ConstraintLayout dialogLayout = (ConstraintLayout) rootView;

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
            // The constant is R.id.edNewPasssword while the field is edNewPassword; the lookup
            // follows the id as spelled in the layout, so renaming the field alone does not change
            // what is found.
            id = R.id.edNewPasssword;
            CustomEditText edNewPassword = rootView.findViewById(id);
            if (edNewPassword == null) {
                break missingId;
            }
            id = R.id.groupCancelButton;
            Group groupCancelButton = rootView.findViewById(id);
            if (groupCancelButton == null) {
                break missingId;
            }
            id = R.id.line;
            View line = rootView.findViewById(id);
            if (line == null) {
                break missingId;
            }
            id = R.id.lineVerticale;
            View lineVerticale = rootView.findViewById(id);
            if (lineVerticale == null) {
                break missingId;
            }
            id = R.id.txtTitle;
            TextView txtTitle = rootView.findViewById(id);
            if (txtTitle == null) {
                break missingId;
            }
            // Every lookup succeeded by this point; rootView goes in twice, once as the root and
            // once as dialogLayout.
            return new ChangePasswordBinding((ConstraintLayout) rootView, btnCancel, btnOk,
                    dialogLayout, edConfirmNewPassword, edCurrentPassword, edNewPassword,
                    groupCancelButton, line, lineVerticale, txtTitle);
        }
        // Example: if edCurrentPassword is missing, id was last set to R.id.edCurrentPassword, so
        // the message names that resource and no view after it is ever checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        // Returns the view that bind was given; the binding only refers to it and does not create
        // it.
        return rootView;
    }
}
