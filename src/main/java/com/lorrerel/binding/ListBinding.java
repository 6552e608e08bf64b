/*
 * Holds a FrameLayout root and the RecyclerView found under it by R.id.list. bind looks the list
 * up and builds the holder, and fails at once when the list is absent.
 */
package com.lorrerel.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lorrerel.velocity.R;

public final class ListBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final RecyclerView list;

    private ListBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView list) {
        this.rootView = rootView;
        this.list = list;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.list;
        RecyclerView list = rootView.findViewById(id);

        // When the list is missing, the exception text carries the resource name of R.id.list
        // instead of the bare integer, so the layout at fault can be identified.
        if (list == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new ListBinding((FrameLayout) rootView, list);
    }
}
