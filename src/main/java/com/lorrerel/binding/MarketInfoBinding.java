/*
 * Binds a title and value pair of text views in a ConstraintLayout root. bind finds txtTitle and
 * then txtValue, throwing a NullPointerException that names the first one absent, and casts the
 * root only once both are found.
 */
package com.lorrerel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorrerel.investing.customView.InvestingTextView;
import com.lorrerel.velocity.R;

public final class MarketInfoBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final InvestingTextView txtTitle;
    public final InvestingTextView txtValue;

    private MarketInfoBinding(ConstraintLayout rootView, InvestingTextView txtTitle, InvestingTextView txtValue) {
        this.rootView = rootView;
        this.txtTitle = txtTitle;
        this.txtValue = txtValue;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static MarketInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.investing_element_market_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MarketInfoBinding bind(View rootView) {
        // Set before the first lookup so the exception names txtTitle if it is the one missing;
        // overwritten with the id of txtValue once txtTitle is found.
        int id = R.id.txtTitle;
        InvestingTextView txtTitle = (InvestingTextView) rootView.findViewById(R.id.txtTitle);
        if (txtTitle != null) {
            id = R.id.txtValue;
            InvestingTextView txtValue = (InvestingTextView) rootView.findViewById(R.id.txtValue);
            if (txtValue != null) {
                // The cast comes last, so a root that is not a ConstraintLayout but has both views
                // present fails with ClassCastException here rather than the NullPointerException
                // below.
                return new MarketInfoBinding((ConstraintLayout) rootView, txtTitle, txtValue);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
