/*
 * Wraps the investing_element_chart_period layout in a typed reference to its single title view.
 * Either inflate overload builds the view tree and passes it to bind, which requires the titleText
 * child and a LinearLayout root.
 */
package com.lorrerel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.lorrerel.velocity.R;

/**
 * View binding of layout investing_element_chart_period (a chart period tab), written from its callers: they read
 * its title alone.
 */
public final class InvestingElementChartPeriodBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView titleText;

    private InvestingElementChartPeriodBinding(LinearLayout rootView, TextView titleText) {
        this.rootView = rootView;
        this.titleText = titleText;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static InvestingElementChartPeriodBinding inflate(LayoutInflater inflater) {
        // With a null parent, LayoutInflater does not apply the root's layout_ attributes, so the
        // caller must supply layout params when adding the view.
        return inflate(inflater, null, false);
    }

    public static InvestingElementChartPeriodBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.investing_element_chart_period, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static InvestingElementChartPeriodBinding bind(View rootView) {
        TextView titleText = rootView.findViewById(R.id.titleText);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.titleText)));
        }
        // The cast follows the lookup, so a root that is not a LinearLayout fails with
        // ClassCastException only once the title has been found.
        return new InvestingElementChartPeriodBinding((LinearLayout) rootView, titleText);
    }
}
