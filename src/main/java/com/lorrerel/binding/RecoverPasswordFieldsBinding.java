/*
 * Binds an already inflated password-recovery form to three CustomLoginField fields found by ID
 * and to its root ConstraintLayout. bind checks the three IDs in order and throws with the first
 * missing one. It casts the root only after all three are found. rootView and rootLayout hold the
 * same object.
 */
package com.lorrerel.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.CustomLoginField;
import androidx.viewbinding.ViewBinding;

public final class RecoverPasswordFieldsBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final CustomLoginField edConfirmPassword;

    public final CustomLoginField edKey;

    public final CustomLoginField edNewPassword;

    public final ConstraintLayout rootLayout;

    private RecoverPasswordFieldsBinding(ConstraintLayout rootView, CustomLoginField edConfirmPassword, CustomLoginField edKey, CustomLoginField edNewPassword, ConstraintLayout rootLayout) {
        this.rootView = rootView;
        this.edConfirmPassword = edConfirmPassword;
        this.edKey = edKey;
        this.edNewPassword = edNewPassword;
        this.rootLayout = rootLayout;
    }

    public static RecoverPasswordFieldsBinding bind(View rootView) {
        // A missing view breaks out of the block so that its ID can be reported.
        int id;
        missingId: {
            id = R.id.edConfirmPassword;
            CustomLoginField edConfirmPassword = rootView.findViewById(id);
            if (edConfirmPassword == null) {
                break missingId;
            }

            id = R.id.edKey;
            CustomLoginField edKey = rootView.findViewById(id);
            if (edKey == null) {
                break missingId;
            }

            id = R.id.edNewPassword;
            CustomLoginField edNewPassword = rootView.findViewById(id);
            if (edNewPassword == null) {
                break missingId;
            }

            // rootLayout is the root view itself, not a separate child, so it and rootView are the
            // same ConstraintLayout.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;

            return new RecoverPasswordFieldsBinding((ConstraintLayout) rootView, edConfirmPassword,
                    edKey, edNewPassword, rootLayout);
        }
        // id names the field whose lookup failed. For example, a missing edKey is reported even if
        // edNewPassword is also absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
