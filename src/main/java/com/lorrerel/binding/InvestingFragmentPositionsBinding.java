/*
 * Inflates or wraps the positions layout and exposes its five required child views as final
 * fields: a list, a placeholder and three text views. bind checks the ids in a fixed order and
 * throws naming the first missing one, so a layout lacking both placeholder and symbol reports
 * placeholder.
 */
package com.lorrerel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.lorrerel.investing.customView.InvestingTextView;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.Placeholder;

/**
 * View binding of layout investing_fragment_positions, written from its callers (the fields they read).
 */
public final class InvestingFragmentPositionsBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final Placeholder placeholder;
    public final RecyclerView positionsList;
    /**
     * profit and quantity use the custom text view type while symbol is a plain TextView, so only
     * symbol accepts any TextView subclass under its id.
     */
    public final InvestingTextView profit;
    public final InvestingTextView quantity;
    public final TextView symbol;

    private InvestingFragmentPositionsBinding(LinearLayout rootView, Placeholder placeholder, RecyclerView positionsList, InvestingTextView profit, InvestingTextView quantity, TextView symbol) {
        this.rootView = rootView;
        this.placeholder = placeholder;
        this.positionsList = positionsList;
        this.profit = profit;
        this.quantity = quantity;
        this.symbol = symbol;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static InvestingFragmentPositionsBinding inflate(LayoutInflater inflater) {
        // Inflates detached, with no parent.
        return inflate(inflater, null, false);
    }

    public static InvestingFragmentPositionsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only shapes the root's layout params; attachment happens by
        // addView, which fails on a null parent.
        View root = inflater.inflate(R.layout.investing_fragment_positions, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static InvestingFragmentPositionsBinding bind(View rootView) {
        int id;
        // A break here skips the return, leaving id as the failed lookup for the error below.
        missingId: {
            id = R.id.placeholder;
            Placeholder placeholder = rootView.findViewById(id);
            if (placeholder == null) {
                break missingId;
            }
            id = R.id.positionsList;
            RecyclerView positionsList = rootView.findViewById(id);
            if (positionsList == null) {
                break missingId;
            }
            id = R.id.profit;
            InvestingTextView profit = rootView.findViewById(id);
            if (profit == null) {
                break missingId;
            }
            id = R.id.quantity;
            InvestingTextView quantity = rootView.findViewById(id);
            if (quantity == null) {
                break missingId;
            }
            id = R.id.symbol;
            TextView symbol = rootView.findViewById(id);
            if (symbol == null) {
                break missingId;
            }
            // The LinearLayout cast runs last; a root of another class throws ClassCastException
            // even after all five views were found.
            return new InvestingFragmentPositionsBinding((LinearLayout) rootView, placeholder, positionsList, profit, quantity, symbol);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
