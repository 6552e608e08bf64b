/*
 * Wraps a price row, a divider and a label and value pair, as one object of typed view references.
 * inflate builds the view tree from R.layout.item_price and hands it to bind, which looks up each
 * child by ID and either returns a fully filled binding or throws, naming the first ID it could
 * not find.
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
 * View binding of layout item_price, written from its callers (the fields they read).
 */
public final class ItemPriceBinding implements ViewBinding {
    /**
     * Exposed only through getRoot; it is the same view passed to bind, cast to LinearLayout.
     */
    private final LinearLayout rootView;

    public final View divider;
    public final TextView labelText;
    public final InvestingTextView valueText;

    private ItemPriceBinding(LinearLayout rootView, View divider, TextView labelText, InvestingTextView valueText) {
        this.rootView = rootView;
        this.divider = divider;
        this.labelText = labelText;
        this.valueText = valueText;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ItemPriceBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    public static ItemPriceBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater always gets false, and attaching is done by addView afterwards, so the
        // returned binding still holds the layout root and not the parent; a true flag needs a
        // non-null parent, since addView is called on it.
        View root = inflater.inflate(R.layout.item_price, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemPriceBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.divider;
            View divider = rootView.findViewById(id);
            if (divider == null) {
                break missingId;
            }
            id = R.id.labelText;
            TextView labelText = rootView.findViewById(id);
            if (labelText == null) {
                break missingId;
            }
            id = R.id.valueText;
            InvestingTextView valueText = rootView.findViewById(id);
            if (valueText == null) {
                break missingId;
            }
            return new ItemPriceBinding((LinearLayout) rootView, divider, labelText, valueText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
