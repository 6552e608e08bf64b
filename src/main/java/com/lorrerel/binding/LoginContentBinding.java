/*
 * Binds a view tree that already exists, with no inflate method: bind finds a ProgressBar and a
 * LinearLayout under a FrameLayout root and returns them, or throws naming the first ID it cannot
 * find.
 */
package com.lorrerel.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.lorrerel.velocity.R;
import androidx.viewbinding.ViewBinding;

/**
 * Binds the login screen's content (login_content, included as R.id.content): the view shown while
 * the sign-in starts and the form that holds the login fragments.
 */
public final class LoginContentBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final ProgressBar initialView;

    public final LinearLayout loginForm;

    private LoginContentBinding(FrameLayout rootView, ProgressBar initialView, LinearLayout loginForm) {
        this.rootView = rootView;
        this.initialView = initialView;
        this.loginForm = loginForm;
    }

    /**
     * initialView is looked up before loginForm, so when both are absent the message names
     * initialView; the root must be a FrameLayout, or the final cast throws.
     */
    public static LoginContentBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.initialView;
            ProgressBar initialView = rootView.findViewById(id);
            if (initialView == null) {
                break missingId;
            }

            id = R.id.loginForm;
            LinearLayout loginForm = rootView.findViewById(id);
            if (loginForm == null) {
                break missingId;
            }

            return new LoginContentBinding((FrameLayout) rootView, initialView, loginForm);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
