/*
 * Binds a FrameLayout header whose one required child is a title text view. inflate builds it and
 * calls bind. bind casts the root to FrameLayout, finds txtTitle, and throws with that id's
 * resource name if it is absent.
 */
package com.lorrerel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.lorrerel.velocity.R;

public final class MarginHeaderBinding implements ViewBinding {
    private final FrameLayout rootView;
    /**
     * Alias of rootView, since both receive the same frame layout.
     */
    public final FrameLayout rootLayout;
    public final TextView txtTitle;
    
    private MarginHeaderBinding(final FrameLayout rootView, final FrameLayout rootLayout, final TextView txtTitle) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.txtTitle = txtTitle;
    }
    
    public static MarginHeaderBinding bind(final View view) {
        // A root that is not a FrameLayout fails here with ClassCastException, before any lookup.
        final FrameLayout frameLayout = (FrameLayout)view;
        final TextView textView = (TextView)view.findViewById(R.id.txtTitle);
        if (textView != null) {
            return new MarginHeaderBinding(frameLayout, frameLayout, textView);
        }
        // The message is the fixed prefix followed by the full resource name of txtTitle.
        final String resourceName = view.getResources().getResourceName(R.id.txtTitle);
        final StringBuilder sb = new StringBuilder();
        sb.append("Missing required view with ID: ");
        sb.append(resourceName);
        throw new NullPointerException(sb.toString());
    }
    
    public static MarginHeaderBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean b) {
        // With attach false, the parent only shapes the layout params; attaching is left to the
        // next step.
        final View inflate = layoutInflater.inflate(R.layout.element_margin_header, viewGroup, false);
        // b true requires a non-null viewGroup.
        if (b) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
    
    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
