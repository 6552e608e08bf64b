/*
 * Holds typed references to the views of one inflated layout: a LinearLayout root, a time text
 * view and a title text view. inflate builds the view tree and passes it to bind. bind looks up
 * each child by id in a fixed order and either returns a binding or throws, naming the first id it
 * could not find.
 */
package com.lorrerel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.lorrerel.velocity.R;

public final class IndicatorInputTimeFieldBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView edTime;
    public final TextView txtTitle;
    
    private IndicatorInputTimeFieldBinding(final LinearLayout rootView, final TextView edTime, final TextView txtTitle) {
        this.rootView = rootView;
        this.edTime = edTime;
        this.txtTitle = txtTitle;
    }
    
    /**
     * Looks up edTime, then txtTitle. The root is cast to LinearLayout only after both are found,
     * so a root of another type fails with ClassCastException instead of the missing-view error.
     */
    public static IndicatorInputTimeFieldBinding bind(final View view) {
        // id of the view being looked up, named in the error when it is missing
        int id = R.id.edTime;
        final TextView textView = (TextView)view.findViewById(R.id.edTime);
        if (textView != null) {
            id = R.id.txtTitle;
            final TextView textView2 = (TextView)view.findViewById(R.id.txtTitle);
            if (textView2 != null) {
                return new IndicatorInputTimeFieldBinding((LinearLayout)view, textView, textView2);
            }
        }
        // Reached only when a lookup returned null, and id still holds the failed id. For example,
        // if edTime is found but txtTitle is not, id is R.id.txtTitle.
        final String resourceName = view.getResources().getResourceName(id);
        final StringBuilder sb = new StringBuilder();
        sb.append("Missing required view with ID: ");
        sb.append(resourceName);
        throw new NullPointerException(sb.toString());
    }
    
    public static IndicatorInputTimeFieldBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean b) {
        // Inflating against viewGroup with attach false lets the parent supply layout params
        // without adding the child yet.
        final View inflate = layoutInflater.inflate(R.layout.element_indicator_input_time_field, viewGroup, false);
        // When b is true, viewGroup must be non-null because addView is called on it.
        if (b) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
    
    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
