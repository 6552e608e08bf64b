/*
 * Binds the three required child views of an already-inflated layout whose root is a
 * ConstraintLayout, and exposes them as final fields. bind looks each view up by ID in a fixed
 * order and builds the binding only when all three are found. The first missing view ends the
 * search, and its resource name is reported in a NullPointerException. Callers inflate the layout
 * themselves and pass in its root.
 */
package com.lorrerel.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.LocaleSafeWebView;
import com.lorrerel.view.customViews.Placeholder;
import androidx.viewbinding.ViewBinding;

public final class BrowserBinding2 implements ViewBinding {
    public final LocaleSafeWebView browser;
    public final Placeholder placeholder;
    public final ProgressBar progressBar;
    private final ConstraintLayout rootView;

    private BrowserBinding2(ConstraintLayout rootView, LocaleSafeWebView browser, Placeholder placeholder, ProgressBar progressBar) {
        this.rootView = rootView;
        this.browser = browser;
        this.placeholder = placeholder;
        this.progressBar = progressBar;
    }

    /**
     * id tracks the view being looked up, and each successful lookup moves it on to the next ID,
     * so on failure it names the view that was absent. For example, a missing progressLoad view
     * leaves id at R.id.progressLoad. The root is cast to ConstraintLayout only after all three
     * lookups succeed.
     */
    public static BrowserBinding2 bind(View rootView) {
        int id = R.id.browser;
        LocaleSafeWebView localeSafeWebView = (LocaleSafeWebView) rootView.findViewById(R.id.browser);
        if (localeSafeWebView != null) {
            id = R.id.placeholder;
            Placeholder placeholder = (Placeholder) rootView.findViewById(R.id.placeholder);
            if (placeholder != null) {
                id = R.id.progressLoad;
                ProgressBar progressBar = (ProgressBar) rootView.findViewById(R.id.progressLoad);
                if (progressBar != null) {
                    return new BrowserBinding2((ConstraintLayout) rootView, localeSafeWebView, placeholder, progressBar);
                }
            }
        }
        // getResourceName gives the full name, of the form package:type/entry, and throws its own
        // Resources.NotFoundException if id has no name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
