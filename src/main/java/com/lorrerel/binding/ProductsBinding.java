/*
 * Binds a products tree, a LinearLayout with a ConstraintLayout container, a SliderBox and a view
 * under R.id.id. inflate hands the new tree to bind, which looks each child up once and throws on
 * the first one that is absent.
 */
package com.lorrerel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.sliderBox.SliderBox;

/**
 * View binding of layout products, written from its callers (the fields they read).
 */
public final class ProductsBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ConstraintLayout container;
    /**
     * Typed as a plain View, so any widget with this ID is accepted without a cast failure.
     */
    public final View id;
    public final SliderBox slider;

    private ProductsBinding(LinearLayout rootView, ConstraintLayout container, View id, SliderBox slider) {
        this.rootView = rootView;
        this.container = container;
        this.id = id;
        this.slider = slider;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ProductsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ProductsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent only supplies LayoutParams. Attaching happens through the addView below, which
        // requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.products, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ProductsBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.container;
            ConstraintLayout container = rootView.findViewById(id);
            if (container == null) {
                break missingId;
            }
            id = R.id.id;
            // The local is named idView because id already names the int that records which lookup
            // failed.
            View idView = rootView.findViewById(id);
            if (idView == null) {
                break missingId;
            }
            id = R.id.slider;
            SliderBox slider = rootView.findViewById(id);
            if (slider == null) {
                break missingId;
            }
            // Only a tree holding all three children reaches this cast, and its root must be a
            // LinearLayout.
            return new ProductsBinding((LinearLayout) rootView, container, idView, slider);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
