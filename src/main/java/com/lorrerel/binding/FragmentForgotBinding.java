/*
 * Collects the views of a ConstraintLayout-rooted layout: two Buttons, an ImageView, a Guideline,
 * and an embedded sub-layout wrapped in its own LoginBinding. bind checks each id in order and
 * throws on the first absent one, so a returned instance has all fields set.
 */
package com.lorrerel.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.lorrerel.velocity.R;

public final class FragmentForgotBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final Button alreadyHaveTxtBtn;

    /**
     * Wraps the view found by id forgotWidgets. Its own child lookups are left to
     * LoginBinding.bind, which receives only that sub-view and not the whole root.
     */
    public final LoginBinding forgotWidgets;

    public final Guideline centerGuideline;

    public final ImageView logoView;

    public final Button recoverButton;

    private FragmentForgotBinding(ConstraintLayout rootView, Button alreadyHaveTxtBtn, LoginBinding forgotWidgets, Guideline centerGuideline, ImageView logoView, Button recoverButton) {
        this.rootView = rootView;
        this.alreadyHaveTxtBtn = alreadyHaveTxtBtn;
        this.forgotWidgets = forgotWidgets;
        this.centerGuideline = centerGuideline;
        this.logoView = logoView;
        this.recoverButton = recoverButton;
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static FragmentForgotBinding bind(View view) {
        int i = R.id.alreadyHaveTxtBtn;
        Button alreadyHaveTxtBtn = view.findViewById(i);
        if (alreadyHaveTxtBtn != null) {
            i = R.id.forgotWidgets;
            View forgotWidgetsView = view.findViewById(i);
            if (forgotWidgetsView != null) {
                // The nested binding runs before the remaining lookups, so it happens even if
                // guidelineCenter, logoView or recoverBtn turn out to be missing afterwards.
                LoginBinding loginBinding = LoginBinding.bind(forgotWidgetsView);
                // The field is named centerGuideline but comes from the id guidelineCenter, just
                // as recoverButton comes from recoverBtn. Renaming either side must keep this
                // mapping.
                i = R.id.guidelineCenter;
                Guideline guideline = view.findViewById(i);
                if (guideline != null) {
                    i = R.id.logoView;
                    ImageView logoView = view.findViewById(i);
                    if (logoView != null) {
                        i = R.id.recoverBtn;
                        Button recoverButton = view.findViewById(i);
                        if (recoverButton != null) {
                            return new FragmentForgotBinding((ConstraintLayout) view, alreadyHaveTxtBtn, loginBinding, guideline, logoView, recoverButton);
                        }
                    }
                }
            }
        }
        String str = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(str));
    }
}
