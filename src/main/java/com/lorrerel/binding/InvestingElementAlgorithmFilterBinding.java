/*
 * Wraps an inflated tab layout in typed references to its title text and icon, checked once at
 * bind time. inflate builds the view tree, optionally adds it to parent, then hands it to bind,
 * which finds both children and casts the root.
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

/**
 * View binding of layout investing_element_algorithm_filter (one country tab: icon and title),
 * written from its caller, the IPO screen's tabs, which read titleText and imageIcon.
 */
public final class InvestingElementAlgorithmFilterBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final TextView titleText;
    public final ImageView imageIcon;

    private InvestingElementAlgorithmFilterBinding(ConstraintLayout rootView, TextView titleText, ImageView imageIcon) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.imageIcon = imageIcon;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static InvestingElementAlgorithmFilterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false here keeps root as the layout's own root view; when attachToParent is
        // true, parent must be non-null or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.investing_element_algorithm_filter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static InvestingElementAlgorithmFilterBinding bind(View rootView) {
        // id holds the id last looked up, so the exception names the first missing view, with
        // txtTitle checked before imgIcon.
        int id = R.id.txtTitle;
        TextView titleText = rootView.findViewById(id);
        if (titleText != null) {
            id = R.id.imgIcon;
            ImageView imageIcon = rootView.findViewById(id);
            if (imageIcon != null) {
                // The root is cast only after both children are found, so a root that is not a
                // ConstraintLayout throws ClassCastException rather than the missing-view error.
                return new InvestingElementAlgorithmFilterBinding((ConstraintLayout) rootView, titleText, imageIcon);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
