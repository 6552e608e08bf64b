/*
 * Collects five child views of a LinearLayout root into final fields through the static bind
 * method. That method looks up each id in turn and either returns a binding with every field set
 * or throws, naming the first id it could not find.
 */
package com.lorrerel.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.Placeholder;

public final class EventListBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final RecyclerView eventList;

    public final Placeholder placeholder;

    public final FrameLayout toolbar;

    public final View toolbarSeparator;

    /**
     * Filled from the id txtEventTitle.
     */
    public final TextView titleView;

    private EventListBinding(LinearLayout rootView, RecyclerView eventList, Placeholder placeholder, FrameLayout toolbar, View toolbarSeparator, TextView titleView) {
        this.rootView = rootView;
        this.eventList = eventList;
        this.placeholder = placeholder;
        this.toolbar = toolbar;
        this.toolbarSeparator = toolbarSeparator;
        this.titleView = titleView;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static EventListBinding bind(View view) {
        int i = R.id.eventList;
        // findViewById also matches the view itself, so the root is searched along with its
        // descendants.
        RecyclerView recyclerView = view.findViewById(i);
        if (recyclerView != null) {
            i = R.id.placeholder;
            Placeholder placeholder = view.findViewById(i);
            if (placeholder != null) {
                i = R.id.toolbar;
                FrameLayout frameLayout = view.findViewById(i);
                if (frameLayout != null) {
                    i = R.id.toolbarSeparator;
                    View toolbarSeparator = view.findViewById(i);
                    if (toolbarSeparator != null) {
                        i = R.id.txtEventTitle;
                        TextView textView = view.findViewById(i);
                        if (textView != null) {
                            // Casting the root to LinearLayout fails with ClassCastException for
                            // any other root type, even when all five children are present.
                            return new EventListBinding((LinearLayout) view, recyclerView, placeholder, frameLayout, toolbarSeparator, textView);
                        }
                    }
                }
            }
        }
        // i still holds the id of the lookup that returned null, so the exception message names
        // that view.
        String str = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(str));
    }
}
