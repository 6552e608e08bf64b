/*
 * Gives typed access to a ConstraintLayout row that holds a color button, two spinners and a
 * title. inflate creates the row from its layout resource and passes it to bind. bind resolves the
 * four children by id one after another and stops at the first absent one, throwing an exception
 * that carries that id's resource name.
 */
package com.lorrerel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorrerel.velocity.R;

public final class IndicatorLineBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final Button btnColor;
    public final Spinner spStyle;
    public final Spinner spWidth;
    public final TextView txtTitle;
    
    private IndicatorLineBinding(final ConstraintLayout rootView, final Button btnColor, final Spinner spStyle, final Spinner spWidth, final TextView txtTitle) {
        this.rootView = rootView;
        this.btnColor = btnColor;
        this.spStyle = spStyle;
        this.spWidth = spWidth;
        this.txtTitle = txtTitle;
    }
    
    /**
     * Lookup order is btnColor, spStyle, spWidth, txtTitle. Each step runs only if the previous
     * one succeeded, so only one missing id is ever reported: the earliest in this order.
     */
    public static IndicatorLineBinding bind(final View view) {
        // id of the view being looked up, named in the error when it is missing
        int id = R.id.btnColor;
        final Button button = (Button)view.findViewById(R.id.btnColor);
        if (button != null) {
            id = R.id.spStyle;
            final Spinner spinner = (Spinner)view.findViewById(R.id.spStyle);
            if (spinner != null) {
                id = R.id.spWidth;
                final Spinner spinner2 = (Spinner)view.findViewById(R.id.spWidth);
                if (spinner2 != null) {
                    id = R.id.txtTitle;
                    final TextView textView = (TextView)view.findViewById(R.id.txtTitle);
                    if (textView != null) {
                        // The root is cast to ConstraintLayout only here, after all four children
                        // have been found.
                        return new IndicatorLineBinding((ConstraintLayout)view, button, spinner, spinner2, textView);
                    }
                }
            }
        }
        // For example, if spStyle and txtTitle are both absent, id was last set to R.id.spStyle,
        // so the message names only that one.
        final String resourceName = view.getResources().getResourceName(id);
        final StringBuilder sb = new StringBuilder();
        sb.append("Missing required view with ID: ");
        sb.append(resourceName);
        throw new NullPointerException(sb.toString());
    }
    
    public static IndicatorLineBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean b) {
        // Passing viewGroup with attach false still lets it generate layout params for the new
        // row.
        final View inflate = layoutInflater.inflate(R.layout.element_indicator_line, viewGroup, false);
        // With b true, viewGroup must be non-null. The row is added before bind checks it, so a
        // failed bind leaves it attached.
        if (b) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
    
    @Override
    public ConstraintLayout getRoot() {
        // Returns the ConstraintLayout that bind cast from its argument.
        return this.rootView;
    }
}
