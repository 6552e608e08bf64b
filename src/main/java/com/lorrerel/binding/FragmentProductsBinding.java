/*
 * Binds a layout rooted in a LinearLayout with a toolbar, a title text, a SliderBox, a divider and
 * a content container. bind finds the five views under the given root in order and throws
 * NullPointerException with the first missing resource name. Otherwise it wraps them in a holder
 * whose getRoot returns the root.
 */
package com.lorrerel.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.sliderBox.SliderBox;
import androidx.viewbinding.ViewBinding;

public final class FragmentProductsBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final FrameLayout contentContainer;

    /**
     * Typed as plain View and bound from R.id.line4, so any view class under that id is accepted.
     */
    public final View divider;

    public final SliderBox categorySwitch;

    public final FrameLayout toolbar;

    public final TextView titleText;

    private FragmentProductsBinding(LinearLayout rootView, FrameLayout contentContainer,
            View divider, SliderBox categorySwitch, FrameLayout toolbar, TextView titleText) {
        this.rootView = rootView;
        this.contentContainer = contentContainer;
        this.divider = divider;
        this.categorySwitch = categorySwitch;
        this.toolbar = toolbar;
        this.titleText = titleText;
    }

    public static FragmentProductsBinding bind(View view) {
        int id;
        missingId: {
            id = R.id.contentContainer;
            FrameLayout contentContainer = (FrameLayout) view.findViewById(id);
            if (contentContainer == null) {
                break missingId;
            }

            id = R.id.line4;
            View divider = view.findViewById(id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.productCategorySwitch;
            // The lookup result is cast to SliderBox, so a different class under
            // productCategorySwitch throws ClassCastException rather than the missing-view error.
            SliderBox categorySwitch = (SliderBox) view.findViewById(id);
            if (categorySwitch == null) {
                break missingId;
            }

            id = R.id.toolbar;
            FrameLayout toolbar = (FrameLayout) view.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.txtTitle;
            TextView titleText = (TextView) view.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            // The LinearLayout cast runs only after all five views are found.
            return new FragmentProductsBinding((LinearLayout) view, contentContainer, divider,
                    categorySwitch, toolbar, titleText);
        }
        // id names the lookup that returned null; with no txtTitle view, for example, the message
        // ends with that id's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
