/*
 * Binds an order type item whose root is a MaterialCardView containing one required title
 * TextView. bind casts the root first, so a root of another type throws ClassCastException before
 * the lookup. It then finds txtTitle or throws a NullPointerException naming it.
 */
package com.lorrerel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.lorrerel.velocity.R;

public final class OrderTypeBinding implements ViewBinding {
    private final MaterialCardView rootView;
    /**
     * Same MaterialCardView as rootView, exposed publicly.
     */
    public final MaterialCardView container;
    public final TextView txtTitle;

    private OrderTypeBinding(MaterialCardView rootView, MaterialCardView container, TextView txtTitle) {
        this.rootView = rootView;
        this.container = container;
        this.txtTitle = txtTitle;
    }

    @Override
    public MaterialCardView getRoot() {
        return this.rootView;
    }

    public static OrderTypeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attachment happens separately after inflation, so parent must be non-null only when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.investing_element_market_operation_order_type, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static OrderTypeBinding bind(View rootView) {
        MaterialCardView materialCardView = (MaterialCardView) rootView;
        TextView txtTitle = (TextView) rootView.findViewById(R.id.txtTitle);
        if (txtTitle != null) {
            return new OrderTypeBinding(materialCardView, materialCardView, txtTitle);
        }
        // txtTitle is the only required child, so its id is passed to getResourceName directly.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.txtTitle)));
    }
}
