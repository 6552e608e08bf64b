/*
 * Binds nine child views of a ConstraintLayout root into final fields, among them a Heatmap and a
 * ZoomLayout. The static bind method checks the ids one after another and stops at the first that
 * is not found, throwing with its resource name. Otherwise it returns an instance in which every
 * field is non-null. The root is stored twice: as the private rootView returned by getRoot, and as
 * the public rootContainer field.
 */
package com.lorrerel.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.otaliastudios.zoom.ZoomLayout;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.Placeholder;
import com.lorrerel.view.main.heatmap.view.Heatmap;

public final class HeatmapBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ImageButton btnBack;

    public final ImageView btnInfo;

    /**
     * Filled from the id constraintLayout4.
     */
    public final ConstraintLayout contentLayout;
    /**
     * The same object as rootView, so callers can reach the root through a public field as well as
     * through getRoot.
     */
    public final ConstraintLayout rootContainer;
    public final Heatmap heatmapView;

    public final View line13;

    public final TextView listValue;

    public final Placeholder placeholder;

    /**
     * Filled from the id txtTitle.
     */
    public final TextView titleView;

    public final ZoomLayout zoomView;

    private HeatmapBinding(ConstraintLayout rootView, ImageButton btnBack, ImageView btnInfo, ConstraintLayout contentLayout, ConstraintLayout rootContainer, Heatmap heatmapView, View line13, TextView listValue, Placeholder placeholder, TextView titleView, ZoomLayout zoomView) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnInfo = btnInfo;
        this.contentLayout = contentLayout;
        this.rootContainer = rootContainer;
        this.heatmapView = heatmapView;
        this.line13 = line13;
        this.listValue = listValue;
        this.placeholder = placeholder;
        this.titleView = titleView;
        this.zoomView = zoomView;
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static HeatmapBinding bind(View view) {
        int i = R.id.btnBack;
        ImageButton imageButton = view.findViewById(i);
        if (imageButton != null) {
            ImageView imageView;
            i = R.id.btnInfo;
            imageView = view.findViewById(i);
            if (imageView != null) {
                ConstraintLayout contentLayout;
                i = R.id.constraintLayout4;
                contentLayout = view.findViewById(i);
                if (contentLayout != null) {
                    // If the first three lookups succeed and the root is not a ConstraintLayout,
                    // this cast throws ClassCastException before any later id is checked, so the
                    // missing-view error is never reached in that case.
                    ConstraintLayout rootContainer = (ConstraintLayout) view;
                    i = R.id.heatmapView;
                    Heatmap heatmap = view.findViewById(i);
                    if (heatmap != null) {
                        View line13;
                        i = R.id.line13;
                        line13 = view.findViewById(i);
                        if (line13 != null) {
                            TextView listValue;
                            i = R.id.listValue;
                            listValue = view.findViewById(i);
                            if (listValue != null) {
                                Placeholder placeholder;
                                i = R.id.placeholder;
                                placeholder = view.findViewById(i);
                                if (placeholder != null) {
                                    TextView titleView;
                                    i = R.id.txtTitle;
                                    titleView = view.findViewById(i);
                                    if (titleView != null) {
                                        ZoomLayout zoomLayout;
                                        i = R.id.zoomView;
                                        zoomLayout = view.findViewById(i);
                                        if (zoomLayout != null) {
                                            // rootContainer is passed twice, filling both rootView
                                            // and the public rootContainer field with the same
                                            // view.
                                            return new HeatmapBinding(rootContainer, imageButton, imageView, contentLayout, rootContainer, heatmap, line13, listValue, placeholder, titleView, zoomLayout);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // i names the id whose lookup failed. For example, if zoomView is absent after the other
        // eight lookups succeed, the message carries the resource name for R.id.zoomView.
        String str = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(str));
    }
}
