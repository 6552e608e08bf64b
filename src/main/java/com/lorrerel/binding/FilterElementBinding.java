/*
 * Binds the filter row layout, a constraint layout holding a checkbox, an image and a title, to
 * typed fields. inflate builds the investing_element_filter layout and passes the root to bind.
 * bind looks up the three children, null-checks each, and then builds the instance; getRoot
 * returns the root.
 */
package com.lorrerel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.lorrerel.investing.customView.InvestingTextView;
import com.lorrerel.velocity.R;

public final class FilterElementBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final CheckBox chkSelected;

    /**
     * Same object as rootView: bind casts the root instead of looking this up.
     */
    public final ConstraintLayout container;

    public final ShapeableImageView imgLogo;

    public final InvestingTextView txtTitle;

    private FilterElementBinding(ConstraintLayout rootView, CheckBox chkSelected, ConstraintLayout container, ShapeableImageView imgLogo, InvestingTextView txtTitle) {
        this.rootView = rootView;
        this.chkSelected = chkSelected;
        this.container = container;
        this.imgLogo = imgLogo;
        this.txtTitle = txtTitle;
    }

    /**
     * i tracks the ID of the latest lookup, so if the checkbox is present but imgLogo is absent,
     * the message names R.id.imgLogo. The root cast sits between the first and second lookups. A
     * root of the wrong type therefore throws ClassCastException only after the checkbox has been
     * found.
     */
    public static FilterElementBinding bind(View view) {
        int i = R.id.chkSelected;
        CheckBox checkBox = (CheckBox)view.findViewById(i);
        if (checkBox != null) {
            ConstraintLayout constraintLayout = (ConstraintLayout)view;
            i = R.id.imgLogo;
            ShapeableImageView shapeableImageView = (ShapeableImageView)view.findViewById(i);
            if (shapeableImageView != null) {
                i = R.id.txtTitle;
                InvestingTextView investingTextView = (InvestingTextView)view.findViewById(i);
                if (investingTextView != null)
                    return new FilterElementBinding((ConstraintLayout)view, checkBox, constraintLayout, shapeableImageView, investingTextView);
            }
        }
        String str = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(str));
    }

    /**
     * Inflates unattached and adds the row by hand when asked; passing true with a null parent
     * throws NullPointerException at addView.
     */
    public static FilterElementBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.investing_element_filter, parent, false);
        if (attachToParent)
            parent.addView(view);
        return bind(view);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
