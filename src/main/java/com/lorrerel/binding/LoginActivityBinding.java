/*
 * Inflates or binds the login activity layout. It holds a nested ToolbarBinding for the included
 * toolbar, the login fragment container, a view used for app size, and sub-bindings for the
 * content and header. bind checks the include, login_container and viewForGetAppSize views in that
 * order. The constructor then binds the content and header views found under the root.
 */
package com.lorrerel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorrerel.velocity.R;
import androidx.viewbinding.ViewBinding;

public final class LoginActivityBinding implements ViewBinding {
    public final View appSizeView;
    /**
     * Wraps the view with ID include through ToolbarBinding.bind.
     */
    public final ToolbarBinding includedLogin;
    public final FrameLayout loginContainer;
    private final ConstraintLayout rootLayout;
    /**
     * Same object as rootLayout; bind passes the root for both.
     */
    public final ConstraintLayout contentLayout;
    public final LoginContentBinding content;
    public final LoginHeaderBinding header;

    /**
     * content and header are bound here, not in bind, so their lookups run only after the three
     * checked views are found. What happens when R.id.content or R.id.header is absent depends on
     * those bind methods.
     */
    private LoginActivityBinding(ConstraintLayout rootLayout, ToolbarBinding includedToolbarLoginBinding, FrameLayout fragment, ConstraintLayout constraintLayout, View viewForGetAppSize) {
        this.rootLayout = rootLayout;
        this.includedLogin = includedToolbarLoginBinding;
        this.loginContainer = fragment;
        this.contentLayout = constraintLayout;
        this.appSizeView = viewForGetAppSize;
        this.content = LoginContentBinding.bind(rootLayout.findViewById(R.id.content));
        this.header = LoginHeaderBinding.bind(rootLayout.findViewById(R.id.header));
    }

    public static LoginActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A true attachToParent needs a non-null parent, since addView is called on it after
     * inflation.
     */
    public static LoginActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LoginActivityBinding bind(View rootView) {
        int id = R.id.include;
        View toolbarView = rootView.findViewById(R.id.include);
        if (toolbarView != null) {
            // The toolbar binding is built before login_container is checked, so its own
            // requirements are enforced first.
            ToolbarBinding includedLogin = ToolbarBinding.bind(toolbarView);
            id = R.id.login_container;
            FrameLayout loginContainer = (FrameLayout) rootView.findViewById(R.id.login_container);
            if (loginContainer != null) {
                ConstraintLayout root = (ConstraintLayout) rootView;
                id = R.id.viewForGetAppSize;
                View appSizeView = rootView.findViewById(R.id.viewForGetAppSize);
                if (appSizeView != null) {
                    // root is passed twice, once as the root and once as contentLayout.
                    return new LoginActivityBinding(root, includedLogin, loginContainer, root, appSizeView);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public ConstraintLayout getRoot() {
        return this.rootLayout;
    }
}
