/*
 * Shows a heading row inside the indicator settings list, as one delegate of a delegating
 * RecyclerView adapter. createViewHolder inflates the title layout, and every bind casts the item
 * to IndicatorTitle and copies its string resource into the text view. There is no click handling
 * and nothing is written back to the item.
 */
package com.lorrerel.view.adapter.indicator;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.binding.IndicatorTitleBinding;
import com.lorrerel.utils.adapter.AdapterDelegate;
import com.lorrerel.view.main.chart.proChart.indicators.IndicatorTitle;

import java.util.List;

public final class IndicatorTitleAdapterDelegate implements AdapterDelegate {
    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        // Inflated with attachToRoot false; RecyclerView attaches the row view.
        Intrinsics.checkNotNullParameter(parent, "parent");
        IndicatorTitleBinding binding = IndicatorTitleBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(LayoutInflater.f\u2026.context), parent, false)");
        return (RecyclerView.ViewHolder)new IndicatorTitleAdapterDelegate.IndicatorTitleViewHolder(binding);
    }

    @Override
    public void onViewAttached(RecyclerView.ViewHolder holder) {
        // Attach and detach use the interface's default behaviour; a heading has nothing to set up
        // or release.
        AdapterDelegate.DefaultImpls.onViewAttached(this, holder);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // The item must be an IndicatorTitle; the cast below throws ClassCastException otherwise.
        Intrinsics.checkNotNullParameter(item, "item");
        ((IndicatorTitleAdapterDelegate.IndicatorTitleViewHolder)holder).bind((IndicatorTitle)item);
    }

    /**
     * Payloads are ignored; a partial rebind just resets the title text.
     */
    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, Object item, List<Object> payloads) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(payloads, "payloads");
        ((IndicatorTitleAdapterDelegate.IndicatorTitleViewHolder)holder).bind((IndicatorTitle)item);
    }

    @Override
    public void onViewDetached(RecyclerView.ViewHolder holder) {
        AdapterDelegate.DefaultImpls.onViewDetached(this, holder);
    }

    public final class IndicatorTitleViewHolder extends RecyclerView.ViewHolder {
        private final IndicatorTitleBinding binding;

        public IndicatorTitleViewHolder(IndicatorTitleBinding binding) {
            super((View)binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }

        public final void bind(IndicatorTitle item) {
            Intrinsics.checkNotNullParameter(item, "item");
            // The title is set from a string resource id, so the text follows the current locale.
            this.binding.txtTitle.setText(item.getTitleResID());
        }
    }
}
