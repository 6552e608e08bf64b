/*
 * Binds a login layout rooted at a ConstraintLayout to its two CustomLoginField children. bind
 * checks edEmail and then edLogin, and the id variable always holds the ID currently being looked
 * up. As a result, the exception thrown at the end names whichever field was missing first.
 */
package com.lorrerel.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.CustomLoginField;

public final class LoginBinding implements ViewBinding {
    private final ConstraintLayout rootLayout;
    public final CustomLoginField emailField;
    public final CustomLoginField loginField;
    public final ConstraintLayout containerLayout;

    private LoginBinding(ConstraintLayout rootLayout, CustomLoginField emailField, CustomLoginField loginField, ConstraintLayout containerLayout) {
        this.rootLayout = rootLayout;
        this.emailField = emailField;
        this.loginField = loginField;
        this.containerLayout = containerLayout;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    public static LoginBinding bind(View rootView) {
        int id = R.id.edEmail;
        CustomLoginField emailField = rootView.findViewById(id);
        if (emailField != null) {
            id = R.id.edLogin;
            CustomLoginField loginField = rootView.findViewById(id);
            if (loginField != null) {
                // The root itself doubles as containerLayout, so getRoot() and containerLayout
                // return the same view; a root of any other type fails here with
                // ClassCastException.
                ConstraintLayout containerLayout = (ConstraintLayout) rootView;
                return new LoginBinding((ConstraintLayout) rootView, emailField, loginField, containerLayout);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

}
