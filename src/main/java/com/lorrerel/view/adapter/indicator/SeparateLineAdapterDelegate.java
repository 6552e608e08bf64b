/*
 * Inflates the divider layout as a row that carries no data: both binds leave the view as it was
 * inflated, and attach and detach fall back to the interface's defaults, reached through
 * DefaultImpls.
 */
package com.lorrerel.view.adapter.indicator;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrerel.binding.IndicatorSeparateLineBinding;
import com.lorrerel.utils.adapter.AdapterDelegate;

import java.util.List;

/**
 * Adapter delegate for the divider between groups of indicator settings; it shows no data.
 */
public final class SeparateLineAdapterDelegate implements AdapterDelegate {
    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        IndicatorSeparateLineBinding binding = IndicatorSeparateLineBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract; the holder
        // only wraps the inflated root.
        return new RecyclerView.ViewHolder((View) binding.getRoot()) {
        };
    }

    @Override
    public void onViewAttached(RecyclerView.ViewHolder holder) {
        AdapterDelegate.DefaultImpls.onViewAttached(this, holder);
    }

    /**
     * There is nothing to bind, since the divider looks the same for any item, null included.
     */
    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, Object item) {
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, Object item, List<Object> payloads) {
    }

    @Override
    public void onViewDetached(RecyclerView.ViewHolder holder) {
        AdapterDelegate.DefaultImpls.onViewDetached(this, holder);
    }
}
