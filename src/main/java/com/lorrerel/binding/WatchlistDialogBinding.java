/*
 * Binds the two child views of the watchlist_dialog layout, a close button and a RecyclerView.
 * inflate builds the layout and passes its root to bind, which finds each view by id and throws a
 * NullPointerException naming the first one missing.
 */
package com.lorrerel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.lorrerel.velocity.R;

/**
 * View binding of layout watchlist_dialog, written from its callers (the fields they read).
 */
public final class WatchlistDialogBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ImageButton closeButton;
    public final RecyclerView lists;

    private WatchlistDialogBinding(LinearLayout rootView, ImageButton closeButton, RecyclerView lists) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.lists = lists;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static WatchlistDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static WatchlistDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here. Attaching is done by addView, so bind
        // receives the layout root rather than the parent.
        View root = inflater.inflate(R.layout.watchlist_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static WatchlistDialogBinding bind(View rootView) {
        // id keeps the last id tried, so the message after a break names the missing view.
        int id;
        missingId: {
            id = R.id.closeButton;
            ImageButton closeButton = rootView.findViewById(id);
            if (closeButton == null) {
                break missingId;
            }
            id = R.id.lists;
            RecyclerView lists = rootView.findViewById(id);
            if (lists == null) {
                break missingId;
            }
            // The root is cast to LinearLayout unchecked, so any other root type throws
            // ClassCastException.
            return new WatchlistDialogBinding((LinearLayout) rootView, closeButton, lists);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
