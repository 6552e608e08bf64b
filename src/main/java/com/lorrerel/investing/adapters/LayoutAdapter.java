/*
 * Shows a fixed layout that carries no item data. The holder only inflates the adapter's current
 * layout resource, and both bind methods check their arguments without touching the view, so every
 * row of this type shows the layout as inflated.
 */
package com.lorrerel.investing.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.utils.adapter.AdapterDelegate;

import java.util.List;

public final class LayoutAdapter implements AdapterDelegate {

    /**
     * Read when a holder is constructed; setLayoutRes changes only holders created afterwards.
     */
    private int layoutRes;

    public LayoutAdapter(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    public final int getLayoutRes() {
        return layoutRes;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        return new LayoutHolder(parent);
    }

    public final void setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    @Override
    public void onViewAttached(RecyclerView.ViewHolder holder) {
        AdapterDelegate.AdapterDelegateDefaults.onViewAttached(this, holder);
    }

    /**
     * Throws NullPointerException on a null holder or item; otherwise the view stays exactly as
     * inflated.
     */
    @Override
    public void bind(RecyclerView.ViewHolder holder, Object item) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
    }

    @Override
    public void bindWithPayloads(RecyclerView.ViewHolder holder, Object item, List<Object> payloads) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(payloads, "payloads");
    }

    @Override
    public void onViewDetached(RecyclerView.ViewHolder holder) {
        AdapterDelegate.AdapterDelegateDefaults.onViewDetached(this, holder);
    }

    public final class LayoutHolder extends RecyclerView.ViewHolder {

        /**
         * An inner class, so the constructor can call the enclosing adapter's getLayoutRes inside
         * super(...).
         */
        public LayoutHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(getLayoutRes(), parent, false));
            Intrinsics.checkNotNullParameter(parent, "parent");
        }

    }

}
