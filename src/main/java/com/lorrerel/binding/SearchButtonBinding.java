/*
 * Binds a layout whose root is a FrameLayout holding one required TextView with ID btnSearch. bind
 * returns a binding only when that view is found, and otherwise throws a NullPointerException
 * naming btnSearch.
 */
package com.lorrerel.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorrerel.velocity.R;
import androidx.viewbinding.ViewBinding;

public final class SearchButtonBinding implements ViewBinding {
    /**
     * Same FrameLayout as rootLayout; bind passes the root for both.
     */
    public final FrameLayout containerLayout;
    private final FrameLayout rootLayout;
    public final TextView searchButton;

    private SearchButtonBinding(FrameLayout rootLayout, TextView searchButton, FrameLayout containerLayout) {
        this.rootLayout = rootLayout;
        this.searchButton = searchButton;
        this.containerLayout = containerLayout;
    }

    public static SearchButtonBinding bind(View rootView) {
        FrameLayout frameLayout;
        TextView textView = (TextView) rootView.findViewById(R.id.btnSearch);
        if (textView != null) {
            frameLayout = (FrameLayout) rootView;
            return new SearchButtonBinding(frameLayout, textView, frameLayout);
        }
        // Only one view is required, so the reported ID is always btnSearch and no tracking
        // variable is needed.
        String missingId = rootView.getResources().getResourceName(R.id.btnSearch);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootLayout;
    }
}
