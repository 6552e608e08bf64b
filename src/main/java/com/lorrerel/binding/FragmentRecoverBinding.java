/*
 * Binds a ConstraintLayout root and its children by id into typed final fields. One of those
 * fields is a nested RecoverPasswordFieldsBinding built from the recoverWidgets child. bind is the
 * only way to build an instance, since the constructor is private. It runs the lookups in a fixed
 * order, and the first child that comes back null ends binding with a NullPointerException naming
 * that resource.
 */
package com.lorrerel.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.lorrerel.velocity.R;
import androidx.viewbinding.ViewBinding;

/**
 * Typed references to a logo-change layout. recoverWidgets is a nested binding built from a
 * sub-layout rather than a single view.
 */
public final class FragmentRecoverBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final Button changeButton;

    public final Guideline centerGuideline;

    public final ImageView logoView;

    public final RecoverPasswordFieldsBinding recoverWidgets;

    private FragmentRecoverBinding(ConstraintLayout rootView, Button changeButton,
            Guideline centerGuideline, ImageView logoView, RecoverPasswordFieldsBinding recoverWidgets) {
        this.rootView = rootView;
        this.changeButton = changeButton;
        this.centerGuideline = centerGuideline;
        this.logoView = logoView;
        this.recoverWidgets = recoverWidgets;
    }

    /**
     * id is reassigned just before each lookup, so a break out of the labeled block leaves it
     * holding the id that failed, and the throw after the block reports that one. Example: with
     * changeBtn and guidelineCenter present but logoView absent, id equals R.id.logoView at the
     * break, and the message names logoView.
     */
    public static FragmentRecoverBinding bind(View view) {
        int id;
        missingId: {
            id = R.id.changeBtn;
            Button changeButton = (Button) view.findViewById(id);
            if (changeButton == null) {
                break missingId;
            }

            id = R.id.guidelineCenter;
            Guideline centerGuideline = (Guideline) view.findViewById(id);
            if (centerGuideline == null) {
                break missingId;
            }

            id = R.id.logoView;
            ImageView logoView = (ImageView) view.findViewById(id);
            if (logoView == null) {
                break missingId;
            }

            // Only the nested layout's container is checked for null here. Any exception thrown by
            // RecoverPasswordFieldsBinding.bind propagates directly rather than through the throw below.
            id = R.id.recoverWidgets;
            View recoverWidgets = view.findViewById(id);
            if (recoverWidgets == null) {
                break missingId;
            }
            // The nested binding is built before the result, so a fault inside the sub-layout
            // stops binding even when all of this layout's own children exist.
            RecoverPasswordFieldsBinding binding2_recoverWidgets = RecoverPasswordFieldsBinding.bind(recoverWidgets);

            // The root is cast only here, after all four lookups and the nested bind succeed, so a
            // root that is not a ConstraintLayout throws ClassCastException rather than the
            // missing-id error.
            return new FragmentRecoverBinding((ConstraintLayout) view, changeButton, centerGuideline,
                    logoView, binding2_recoverWidgets);
        }
        // Reached only through a break. getResourceName turns the int id into its full resource
        // name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
