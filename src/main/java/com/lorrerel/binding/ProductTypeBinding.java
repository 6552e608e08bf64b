/*
 * Binds a product-type screen: a text view used as a button, a frame container, an expandable list
 * and a placeholder, under a ConstraintLayout root. bind checks the four ids in order and returns
 * a new binding only if all are found; otherwise it throws with the name of the first absent id.
 */
package com.lorrerel.binding;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.Placeholder;
import androidx.viewbinding.ViewBinding;

public final class ProductTypeBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final TextView productTypeButton;

    public final FrameLayout container;

    public final ExpandableListView list;

    public final Placeholder placeholder;

    private ProductTypeBinding(ConstraintLayout rootView, TextView productTypeButton,
            FrameLayout container, ExpandableListView list, Placeholder placeholder) {
        this.rootView = rootView;
        this.productTypeButton = productTypeButton;
        this.container = container;
        this.list = list;
        this.placeholder = placeholder;
    }

    public static ProductTypeBinding bind(View view) {
        int id;
        missingId: {
            id = R.id.btnProductType;
            TextView productTypeButton = (TextView) view.findViewById(id);
            if (productTypeButton == null) {
                break missingId;
            }

            // The view with this id is cast to FrameLayout, so the layout must declare a
            // FrameLayout there; any other type throws ClassCastException instead of the named
            // NullPointerException.
            id = R.id.constraintLayout3;
            FrameLayout container = (FrameLayout) view.findViewById(id);
            if (container == null) {
                break missingId;
            }

            id = R.id.list;
            ExpandableListView list = (ExpandableListView) view.findViewById(id);
            if (list == null) {
                break missingId;
            }

            // This is the same id name that BrowserBinding uses for its Placeholder, resolved here
            // within the subtree of the view passed to bind.
            id = R.id.placeholder;
            Placeholder placeholder = (Placeholder) view.findViewById(id);
            if (placeholder == null) {
                break missingId;
            }

            return new ProductTypeBinding((ConstraintLayout) view, productTypeButton, container,
                    list, placeholder);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
