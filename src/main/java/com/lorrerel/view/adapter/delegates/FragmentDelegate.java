/*
 * Each row holder is an empty FrameLayout created in code. Binding gives the container the item's
 * id and, if the item's fragment is not already added, asks the fragment manager to place it into
 * the container with that id.
 */
package com.lorrerel.view.adapter.delegates;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrerel.core.items.ViewObject;
import com.lorrerel.utils.adapter.AdapterDelegate;

/**
 * A settings row that hosts a whole fragment (ViewObject.FragmentObject), added by the given
 * fragment manager into a container that takes the item's id.
 */
public final class FragmentDelegate implements AdapterDelegate {
    private final FragmentManager fragmentManager;

    public FragmentDelegate(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        // No layout is inflated: the container is only a host for the fragment's view, as wide as
        // the list and as tall as its content.
        FrameLayout container = new FrameLayout(parent.getContext());
        container.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(container) {
        };
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        ViewObject.FragmentObject fragmentItem = (ViewObject.FragmentObject) item;
        View container = holder.itemView;
        // The id must be set before the transaction, because replace finds its container by this
        // id.
        container.setId(fragmentItem.getId());
        // Nothing is added if getFragment() is null or its get() gives null.
        Fragment fragment = fragmentItem.getFragment() != null ? fragmentItem.getFragment().get() : null;
        // A fragment that is already added is skipped, so binding the row again does not repeat
        // the transaction.
        if (fragment != null && !fragment.isAdded()) {
            // The commit is allowed after the host's state has been saved. If so, the transaction
            // is not part of that saved state.
            fragmentManager.beginTransaction().replace(fragmentItem.getId(), fragment).commitAllowingStateLoss();
        }
    }
}
