/*
 * Binds a ConstraintLayout row with a tooltip image, a title text and a value text. inflate
 * creates the row and hands it to bind. bind resolves btnTooltip, txtTitle and txtValue in that
 * order and throws at the first one that is absent, naming it by resource name. rootView and
 * rootLayout end up as the same ConstraintLayout.
 */
package com.lorrerel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorrerel.velocity.R;

public final class MarginInfoBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ImageView btnTooltip;
    public final ConstraintLayout rootLayout;
    public final TextView txtTitle;
    public final TextView txtValue;
    
    private MarginInfoBinding(final ConstraintLayout rootView, final ImageView btnTooltip, final ConstraintLayout rootLayout, final TextView txtTitle, final TextView txtValue) {
        this.rootView = rootView;
        this.btnTooltip = btnTooltip;
        this.rootLayout = rootLayout;
        this.txtTitle = txtTitle;
        this.txtValue = txtValue;
    }
    
    /**
     * btnTooltip is looked up before the root is cast. If it is missing, the missing-view error
     * wins even when the root is not a ConstraintLayout.
     */
    public static MarginInfoBinding bind(final View view) {
        // id of the view being looked up, named in the error when it is missing
        int id = R.id.btnTooltip;
        final ImageView imageView = (ImageView)view.findViewById(R.id.btnTooltip);
        if (imageView != null) {
            // The cast happens once btnTooltip is found. From here on, a wrong root type throws
            // ClassCastException ahead of the txtTitle and txtValue checks.
            final ConstraintLayout constraintLayout = (ConstraintLayout)view;
            id = R.id.txtTitle;
            final TextView textView = (TextView)view.findViewById(R.id.txtTitle);
            if (textView != null) {
                id = R.id.txtValue;
                final TextView textView2 = (TextView)view.findViewById(R.id.txtValue);
                if (textView2 != null) {
                    // constraintLayout fills both the rootView and the rootLayout slots.
                    return new MarginInfoBinding(constraintLayout, imageView, constraintLayout, textView, textView2);
                }
            }
        }
        // For example, if btnTooltip and txtTitle are found but txtValue is missing, id is
        // R.id.txtValue at this point.
        final String resourceName = view.getResources().getResourceName(id);
        final StringBuilder sb = new StringBuilder();
        sb.append("Missing required view with ID: ");
        sb.append(resourceName);
        throw new NullPointerException(sb.toString());
    }
    
    public static MarginInfoBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean b) {
        // Attach false defers adding, so viewGroup only provides layout params.
        final View inflate = layoutInflater.inflate(R.layout.element_margin_info, viewGroup, false);
        // viewGroup must be non-null when b is true, and it receives the row before bind validates
        // it.
        if (b) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
    
    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
