/*
 * Binds a screen built around a LocaleSafeWebView, with a ConstraintLayout root, to seven typed
 * view fields plus the root. bind checks the ids in a fixed order, starting with browser, and
 * returns a binding only when every field is set. The first missing view ends the labelled block
 * and is named in a NullPointerException. getRoot returns the root view that was passed to bind.
 */
package com.lorrerel.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.LocaleSafeWebView;
import com.lorrerel.view.customViews.Placeholder;

public final class FragmentBrowserBinding implements ViewBinding {
    /**
     * The same view that bind received, cast only after all seven lookups succeed.
     */
    private final ConstraintLayout rootView;
    
    public final LocaleSafeWebView browser;
    
    public final ImageButton btnBack;
    
    public final View line12;
    
    public final Placeholder placeholder;
    
    public final ProgressBar progressLoad;
    
    public final FrameLayout toolbar;
    
    public final TextView txtTitle;
    
    /**
     * The fields carry no nullness annotations, but bind passes only non-null views, so none of
     * them is ever null.
     */
    private FragmentBrowserBinding(ConstraintLayout rootView, LocaleSafeWebView browser,
            ImageButton btnBack, View line12, Placeholder placeholder, ProgressBar progressLoad,
            FrameLayout toolbar, TextView txtTitle) {
        this.rootView = rootView;
        this.browser = browser;
        this.btnBack = btnBack;
        this.line12 = line12;
        this.placeholder = placeholder;
        this.progressLoad = progressLoad;
        this.toolbar = toolbar;
        this.txtTitle = txtTitle;
    }

    
    @NonNull
    public static FragmentBrowserBinding bind(@NonNull View rootView) {
        int id;
        // Each id is stored before its lookup, so a break leaves the block with id naming the
        // missing view. For example, id is R.id.progressLoad when browser through placeholder
        // exist but progressLoad does not.
        missingId: {
            id = R.id.browser;
            LocaleSafeWebView browser = rootView.findViewById(id);
            if (browser == null) {
                break missingId;
            }
            id = R.id.btnBack;
            ImageButton btnBack = rootView.findViewById(id);
            if (btnBack == null) {
                break missingId;
            }
            id = R.id.line12;
            View line12 = rootView.findViewById(id);
            if (line12 == null) {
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
            FrameLayout toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.txtTitle;
            TextView txtTitle = rootView.findViewById(id);
            if (txtTitle == null) {
                break missingId;
            }
            // A root that is not a ConstraintLayout passes every lookup and only then fails, with
            // ClassCastException rather than the missing-view message.
            return new FragmentBrowserBinding((ConstraintLayout) rootView, browser, btnBack, line12,
                    placeholder, progressLoad, toolbar, txtTitle);
        }
        // Runs only after a break; the message is the fixed prefix followed by the full resource
        // name of the missing id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
