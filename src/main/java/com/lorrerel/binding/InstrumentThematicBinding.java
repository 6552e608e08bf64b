/*
 * Holds typed references to the views of the thematic instrument item, whose root is a
 * LinearLayout. inflate builds R.layout.investing_element_instrument_thematic, attaches it when
 * asked, and passes it to bind. bind finds the chart, logo, shadow and three text views, and
 * either returns an instance or throws naming the first missing id.
 */
package com.lorrerel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorrerel.investing.customView.InvestingTextView;
import com.lorrerel.investing.ui.chart.linearChart.InvestingMiniChart;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.ShadowLayout;
import androidx.viewbinding.ViewBinding;

public final class InstrumentThematicBinding implements ViewBinding {
    public final InvestingMiniChart chart;
    /**
     * The root itself, not a separate child. bind passes the cast root for both this and rootView.
     */
    public final LinearLayout contentLayout;
    public final ImageView imgLogo;
    private final LinearLayout rootView;
    public final ShadowLayout shadow;
    public final InvestingTextView txtSymbolDescription;
    public final InvestingTextView txtSymbolName;
    public final InvestingTextView txtValue;

    private InstrumentThematicBinding(LinearLayout linearLayout, InvestingMiniChart investingMiniChart, LinearLayout linearLayout2, ImageView imageView, ShadowLayout shadowLayout, InvestingTextView investingTextView, InvestingTextView investingTextView2, InvestingTextView investingTextView3) {
        this.rootView = linearLayout;
        this.chart = investingMiniChart;
        this.contentLayout = linearLayout2;
        this.imgLogo = imageView;
        this.shadow = shadowLayout;
        this.txtSymbolDescription = investingTextView;
        this.txtSymbolName = investingTextView2;
        this.txtValue = investingTextView3;
    }

    /**
     * Inflates without attaching and adds the view only when attachToParent is true. With attachToParent true, viewGroup
     * must be non-null.
     */
    public static InstrumentThematicBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.investing_element_instrument_thematic, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Finds chart first, then casts the root, then looks up the remaining views through a
     * short-circuiting chain. Example: if txtSymbolName is missing, i is R.id.txtSymbolName when
     * the chain stops, so the exception names it and txtValue is never searched.
     */
    public static InstrumentThematicBinding bind(View view) {
        ShadowLayout shadowLayout;
        InvestingTextView investingTextView;
        InvestingTextView investingTextView2;
        InvestingTextView investingTextView3;
        // i tracks the view being looked up so a missing one can be named in the error
        int i = R.id.chart;
        InvestingMiniChart investingMiniChart = (InvestingMiniChart) view.findViewById(R.id.chart);
        if (investingMiniChart != null) {
            // A root that is not a LinearLayout fails here with ClassCastException, and only after
            // chart has been found.
            LinearLayout linearLayout = (LinearLayout) view;
            // Set before the imgLogo lookup so that a missing logo is reported under its own id
            // rather than R.id.chart.
            i = R.id.imgLogo;
            ImageView imageView = (ImageView) view.findViewById(R.id.imgLogo);
            if (imageView != null && (shadowLayout = (ShadowLayout) view.findViewById((i = R.id.shadow))) != null && (investingTextView = (InvestingTextView) view.findViewById((i = R.id.txtSymbolDescription))) != null && (investingTextView2 = (InvestingTextView) view.findViewById((i = R.id.txtSymbolName))) != null && (investingTextView3 = (InvestingTextView) view.findViewById((i = R.id.txtValue))) != null) {
                return new InstrumentThematicBinding(linearLayout, investingMiniChart, linearLayout, imageView, shadowLayout, investingTextView, investingTextView2, investingTextView3);
            }
        }
        // Reached only after a lookup returned null. The message ends with the resource name of
        // the id that failed.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public LinearLayout getRootView() {
        return this.rootView;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
