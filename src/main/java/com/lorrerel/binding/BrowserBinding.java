/*
 * Holds typed references to an inflated browser screen: its root plus a web view, a placeholder
 * and a progress bar, each final and set once. bind looks up each child by id in a fixed order and
 * builds the instance only when every lookup succeeds; the first null ends the labeled block, and
 * the exception names the id that failed.
 */
package com.lorrerel.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.LocaleSafeWebView;
import com.lorrerel.view.customViews.Placeholder;
import androidx.viewbinding.ViewBinding;

public final class BrowserBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final LocaleSafeWebView browser;

    public final Placeholder placeholder;

    public final ProgressBar progressBar;

    private BrowserBinding(ConstraintLayout rootView, LocaleSafeWebView browser,
            Placeholder placeholder, ProgressBar progressBar) {
        this.rootView = rootView;
        this.browser = browser;
        this.placeholder = placeholder;
        this.progressBar = progressBar;
    }

    public static BrowserBinding bind(View view) {
        // Reassigned before each lookup so that, after a break, it still holds the id that was not
        // found.
        int id;
        missingId: {
            id = R.id.browser;
            LocaleSafeWebView browser = (LocaleSafeWebView) view.findViewById(id);
            if (browser == null) {
                break missingId;
            }

            id = R.id.placeholder;
            Placeholder placeholder = (Placeholder) view.findViewById(id);
            if (placeholder == null) {
                break missingId;
            }

            id = R.id.progressLoad;
            ProgressBar progressBar = (ProgressBar) view.findViewById(id);
            if (progressBar == null) {
                break missingId;
            }

            // The root is cast without a check, so a root that is not a ConstraintLayout fails
            // here with ClassCastException.
            return new BrowserBinding((ConstraintLayout) view, browser, placeholder, progressBar);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
