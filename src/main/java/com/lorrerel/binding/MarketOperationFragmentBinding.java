/*
 * Wraps a layout whose root FrameLayout is its whole content and exposes it as container; bind
 * makes no child lookups. inflate passes the inflated view to bind, which rejects null with the
 * message rootView and casts it to FrameLayout.
 */
package com.lorrerel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.lorrerel.velocity.R;

import java.util.Objects;

public final class MarketOperationFragmentBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final FrameLayout container;

    private MarketOperationFragmentBinding(FrameLayout rootView, FrameLayout container) {
        this.rootView = rootView;
        this.container = container;
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    /**
     * Returns the same object as getRoot and as the container field.
     */
    public FrameLayout getRootLayout() {
        return this.rootView;
    }

    public static MarketOperationFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.investing_element_market_operation_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MarketOperationFragmentBinding bind(View rootView) {
        Objects.requireNonNull(rootView, "rootView");
        FrameLayout frameLayout = (FrameLayout) rootView;
        // Both constructor arguments are the same FrameLayout.
        return new MarketOperationFragmentBinding(frameLayout, frameLayout);
    }
}
