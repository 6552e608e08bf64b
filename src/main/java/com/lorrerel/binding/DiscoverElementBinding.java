/*
 * Binds the discover element layout, a material card wrapping one frame layout, to typed fields.
 * inflate builds the investing_element_discover layout, and bind checks that the frame is present
 * before building the instance.
 */
package com.lorrerel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.lorrerel.velocity.R;

public final class DiscoverElementBinding implements ViewBinding {
    private final MaterialCardView rootView;

    /**
     * Same object as rootView, since bind passes the cast root for both.
     */
    public final MaterialCardView cardView;

    public final FrameLayout containerFilter;

    private DiscoverElementBinding(MaterialCardView rootView, MaterialCardView cardView, FrameLayout containerFilter) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.containerFilter = containerFilter;
    }

    public static DiscoverElementBinding bind(View view) {
        // The cast runs before the lookup, so a root of another type fails with ClassCastException
        // even when containerFilter exists.
        MaterialCardView materialCardView = (MaterialCardView)view;
        FrameLayout frameLayout = (FrameLayout)view.findViewById(R.id.containerFilter);
        if (frameLayout != null)
            return new DiscoverElementBinding((MaterialCardView)view, materialCardView, frameLayout);
        // Only one child is looked up, so the message is built from R.id.containerFilter directly,
        // with no tracking variable.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.containerFilter)));
    }

    public static DiscoverElementBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.investing_element_discover, parent, false);
        if (attachToParent)
            parent.addView(view);
        return bind(view);
    }

    @Override
    public MaterialCardView getRoot() {
        return this.rootView;
    }
}
