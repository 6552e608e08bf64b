/*
 * Binds a single-button row whose root must be a FrameLayout and exposes btnAction.
 * InvestingFragmentWatchlistBinding.bind creates it from the view with id layoutAction, and it has
 * no inflate method of its own.
 */
package com.lorrerel.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.lorrerel.velocity.R;

/**
 * Binds investing_watchlist_action, the watchlist's action row (included as layoutAction): the
 * button that opens the lookup to add symbols.
 */
public final class InvestingWatchlistActionBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final Button btnAction;

    private InvestingWatchlistActionBinding(FrameLayout rootView, Button btnAction) {
        this.rootView = rootView;
        this.btnAction = btnAction;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static InvestingWatchlistActionBinding bind(View rootView) {
        // The one child is checked before the root is cast, so a missing button is reported by its
        // id before any ClassCastException can occur.
        Button btnAction = rootView.findViewById(R.id.btnAction);
        if (btnAction == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.btnAction));
        }
        return new InvestingWatchlistActionBinding((FrameLayout) rootView, btnAction);
    }
}
