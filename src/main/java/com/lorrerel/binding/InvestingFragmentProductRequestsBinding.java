/*
 * Inflates or wraps the product-requests layout and exposes its seven required child views as
 * final fields: title, subtitle and hint texts, a period label, a list, a placeholder and a
 * progress bar. inflate delegates to bind, which checks each id in turn inside a labeled block.
 * The first null lookup sends control to the error path naming that id, and only a full set of
 * views reaches the constructor.
 */
package com.lorrerel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.Placeholder;

/**
 * View binding of layout investing_fragment_product_requests, written from its callers (the fields they read).
 */
public final class InvestingFragmentProductRequestsBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * Four of the seven fields share the TextView type. The constructor takes them as hintText,
     * periodView, subtitleText, titleText in that relative order, so a swap would compile
     * unnoticed.
     */
    public final TextView hintText;
    public final RecyclerView list;
    public final TextView periodView;
    public final Placeholder placeholder;
    public final ProgressBar progressLoad;
    public final TextView subtitleText;
    public final TextView titleText;

    private InvestingFragmentProductRequestsBinding(LinearLayout rootView, TextView hintText, RecyclerView list, TextView periodView, Placeholder placeholder, ProgressBar progressLoad, TextView subtitleText, TextView titleText) {
        this.rootView = rootView;
        this.hintText = hintText;
        this.list = list;
        this.periodView = periodView;
        this.placeholder = placeholder;
        this.progressLoad = progressLoad;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static InvestingFragmentProductRequestsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static InvestingFragmentProductRequestsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated detached. When attachToParent is true it is added by
        // addView afterwards, so parent must then be non-null.
        View root = inflater.inflate(R.layout.investing_fragment_product_requests, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static InvestingFragmentProductRequestsBinding bind(View rootView) {
        int id;
        // Lookups stop at the first missing view; later ids are never searched.
        missingId: {
            id = R.id.hintText;
            TextView hintText = rootView.findViewById(id);
            if (hintText == null) {
                break missingId;
            }
            id = R.id.list;
            RecyclerView list = rootView.findViewById(id);
            if (list == null) {
                break missingId;
            }
            id = R.id.periodView;
            TextView periodView = rootView.findViewById(id);
            if (periodView == null) {
                break missingId;
            }
            id = R.id.placeholder;
            Placeholder placeholder = rootView.findViewById(id);
            if (placeholder == null) {
                break missingId;
            }
            id = R.id.progressLoad;
            // progressLoad must be a ProgressBar or a subclass; a view of another class under this
            // id throws ClassCastException on assignment.
            ProgressBar progressLoad = rootView.findViewById(id);
            if (progressLoad == null) {
                break missingId;
            }
            id = R.id.subtitleText;
            TextView subtitleText = rootView.findViewById(id);
            if (subtitleText == null) {
                break missingId;
            }
            id = R.id.titleText;
            TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }
            // All seven checks passed; the cast to LinearLayout is the last step that can still
            // fail.
            return new InvestingFragmentProductRequestsBinding((LinearLayout) rootView, hintText, list, periodView, placeholder, progressLoad, subtitleText, titleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message carries the resource name of the missing id from getResourceName, which
        // throws its own Resources.NotFoundException for an id these resources do not know.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
