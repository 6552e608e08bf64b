/*
 * Wraps an inflated investing_fragment_watchlist tree: a LinearLayout root, four direct child
 * views and a nested InvestingWatchlistActionBinding for the included action row. inflate inflates
 * the layout and hands its root to bind. bind checks each required id in order, delegating the
 * action row to the nested binding before it continues, and throws NullPointerException naming the
 * first absent view.
 */
package com.lorrerel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.lorrerel.investing.customView.tableHeader.InvestingTableHeader;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.Placeholder;

/**
 * View binding of layout investing_fragment_watchlist, written from its callers (the fields they read).
 */
public final class InvestingFragmentWatchlistBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * This is a nested binding rather than a view. Its own root and btnAction come from
     * InvestingWatchlistActionBinding.bind.
     */
    public final InvestingWatchlistActionBinding layoutAction;
    public final RecyclerView list;
    public final Placeholder placeholder;
    public final ProgressBar progressLoad;
    public final InvestingTableHeader tableHeader;

    private InvestingFragmentWatchlistBinding(LinearLayout rootView, InvestingWatchlistActionBinding layoutAction, RecyclerView list, Placeholder placeholder, ProgressBar progressLoad, InvestingTableHeader tableHeader) {
        this.rootView = rootView;
        this.layoutAction = layoutAction;
        this.list = list;
        this.placeholder = placeholder;
        this.progressLoad = progressLoad;
        this.tableHeader = tableHeader;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static InvestingFragmentWatchlistBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflated root is added to parent only when attachToParent is true, and parent must then
     * be non-null. Either way, bind gets the inflated root, not the parent.
     */
    public static InvestingFragmentWatchlistBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.investing_fragment_watchlist, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static InvestingFragmentWatchlistBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.layoutAction;
            // Found as a plain View because the nested bind casts it to FrameLayout.
            View layoutActionView = rootView.findViewById(id);
            if (layoutActionView == null) {
                break missingId;
            }
            // Runs before list, placeholder, progressLoad and tableHeader are checked. If
            // btnAction is missing inside the row, the nested bind throws its own
            // NullPointerException naming btnAction, and this method's id plays no part.
            InvestingWatchlistActionBinding layoutAction = InvestingWatchlistActionBinding.bind(layoutActionView);
            id = R.id.list;
            RecyclerView list = rootView.findViewById(id);
            if (list == null) {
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
            id = R.id.tableHeader;
            InvestingTableHeader tableHeader = rootView.findViewById(id);
            if (tableHeader == null) {
                break missingId;
            }
            // The LinearLayout cast of the root comes last, after every lookup and the nested bind
            // have succeeded.
            return new InvestingFragmentWatchlistBinding((LinearLayout) rootView, layoutAction, list, placeholder, progressLoad, tableHeader);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
