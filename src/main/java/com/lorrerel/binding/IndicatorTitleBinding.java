/*
 * Wraps an inflated LinearLayout whose only required child is a title text view. inflate creates
 * the view from its layout resource and passes it to bind. bind casts the root, finds txtTitle,
 * and either returns the binding or throws naming the missing id.
 */
package com.lorrerel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.lorrerel.velocity.R;

public final class IndicatorTitleBinding implements ViewBinding {
    private final LinearLayout rootView;
    /**
     * Points at the same LinearLayout as rootView.
     */
    public final LinearLayout rootLayout;
    public final TextView txtTitle;
    
    private IndicatorTitleBinding(final LinearLayout rootView, final LinearLayout rootLayout, final TextView txtTitle) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.txtTitle = txtTitle;
    }
    
    public static IndicatorTitleBinding bind(final View view) {
        // The cast comes before the lookup, so a wrong root type raises ClassCastException even
        // when txtTitle exists.
        final LinearLayout linearLayout = (LinearLayout)view;
        final TextView textView = (TextView)view.findViewById(R.id.txtTitle);
        if (textView != null) {
            return new IndicatorTitleBinding(linearLayout, linearLayout, textView);
        }
        // Only txtTitle can be missing here, so its id is used directly instead of being tracked
        // in a variable.
        final String resourceName = view.getResources().getResourceName(R.id.txtTitle);
        final StringBuilder sb = new StringBuilder();
        sb.append("Missing required view with ID: ");
        sb.append(resourceName);
        throw new NullPointerException(sb.toString());
    }
    
    public static IndicatorTitleBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean b) {
        // viewGroup may be null when b is false; it then contributes no layout params.
        final View inflate = layoutInflater.inflate(R.layout.element_indicator_title, viewGroup, false);
        // addView needs a non-null viewGroup.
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
