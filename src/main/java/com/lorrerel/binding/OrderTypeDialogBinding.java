/*
 * Binds one order type option of a dialog: a ConstraintLayout root with a divider, an icon and
 * title and subtitle texts. inflate creates the tree and passes it to bind, which casts the root
 * first and then requires four children in a fixed order. It returns a binding whose container
 * field is the root itself.
 */
package com.lorrerel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorrerel.investing.customView.InvestingTextView;
import com.lorrerel.velocity.R;

public final class OrderTypeDialogBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ConstraintLayout container;
    public final View divider;
    public final ImageView imgIcon;
    public final InvestingTextView txtSubtitle;
    public final InvestingTextView txtTitle;

    private OrderTypeDialogBinding(ConstraintLayout rootView, ConstraintLayout container, View divider, ImageView imgIcon, InvestingTextView txtSubtitle, InvestingTextView txtTitle) {
        this.rootView = rootView;
        this.container = container;
        this.divider = divider;
        this.imgIcon = imgIcon;
        this.txtSubtitle = txtSubtitle;
        this.txtTitle = txtTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static OrderTypeDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.investing_element_market_operation_dialog_order_type, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static OrderTypeDialogBinding bind(View rootView) {
        ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
        // id is reassigned before each lookup so that, when one returns null, the exception at the
        // end names that view and not an earlier one.
        int id = R.id.divider;
        View divider = rootView.findViewById(R.id.divider);
        if (divider != null) {
            id = R.id.imgIcon;
            ImageView imgIcon = (ImageView) rootView.findViewById(R.id.imgIcon);
            if (imgIcon != null) {
                id = R.id.txtSubtitle;
                InvestingTextView txtSubtitle = (InvestingTextView) rootView.findViewById(R.id.txtSubtitle);
                if (txtSubtitle != null) {
                    id = R.id.txtTitle;
                    InvestingTextView txtTitle = (InvestingTextView) rootView.findViewById(R.id.txtTitle);
                    if (txtTitle != null) {
                        // The root is passed twice, as rootView and container; both text views are
                        // InvestingTextView, so exchanging txtSubtitle and txtTitle in this call
                        // would still compile.
                        return new OrderTypeDialogBinding(constraintLayout, constraintLayout, divider, imgIcon, txtSubtitle, txtTitle);
                    }
                }
            }
        }
        // Example: if txtSubtitle is missing, id equals R.id.txtSubtitle, txtTitle is never looked
        // up, and the message is the fixed prefix followed by the resource name of txtSubtitle.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
