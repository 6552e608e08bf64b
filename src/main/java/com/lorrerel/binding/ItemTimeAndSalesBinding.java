/*
 * Binds a row of four text views under a LinearLayout root: time, price, amount and symbolName,
 * with symbolName typed as the app's InvestingTextView. inflate creates the row from
 * R.layout.item_time_and_sales, and bind resolves the four children, returning a complete binding
 * or throwing for the first absent ID.
 */
package com.lorrerel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.lorrerel.investing.customView.InvestingTextView;
import com.lorrerel.velocity.R;

/**
 * View binding of layout item_time_and_sales, written from its callers (the fields they read).
 */
public final class ItemTimeAndSalesBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView amount;
    public final TextView price;
    /**
     * findViewById's generic result is cast on assignment, so the view with R.id.symbolName must
     * be an InvestingTextView or a subclass; any other TextView fails in bind with
     * ClassCastException.
     */
    public final InvestingTextView symbolName;
    public final TextView time;

    private ItemTimeAndSalesBinding(LinearLayout rootView, TextView amount, TextView price, InvestingTextView symbolName, TextView time) {
        this.rootView = rootView;
        this.amount = amount;
        this.price = price;
        this.symbolName = symbolName;
        this.time = time;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ItemTimeAndSalesBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemTimeAndSalesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_time_and_sales, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run amount, price, symbolName, time; for a layout lacking both price and time, the
     * message names only price, because the block is left at the first null.
     */
    public static ItemTimeAndSalesBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.amount;
            TextView amount = rootView.findViewById(id);
            if (amount == null) {
                break missingId;
            }
            id = R.id.price;
            TextView price = rootView.findViewById(id);
            if (price == null) {
                break missingId;
            }
            id = R.id.symbolName;
            InvestingTextView symbolName = rootView.findViewById(id);
            if (symbolName == null) {
                break missingId;
            }
            id = R.id.time;
            TextView time = rootView.findViewById(id);
            if (time == null) {
                break missingId;
            }
            // Each null lookup leaves the block before this point, so every field of the returned
            // binding is non-null.
            return new ItemTimeAndSalesBinding((LinearLayout) rootView, amount, price, symbolName, time);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
