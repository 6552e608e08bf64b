/*
 * Shows a checkable list of MetricHeader rows and reports each toggle through two callbacks. The
 * adapter keeps the caller's list object, so whoever owns that list can change its contents and
 * then call notifyDataSetChanged. A row tap calls onUncheck or onCheck depending on the checkbox
 * state before the tap, then flips the box. bindItem later sets the box from the item's isChecked,
 * so the callbacks are expected to keep that flag in step.
 */
package com.lorrerel.view.main.portfoliometrics;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.core.cells.MetricHeader;
import com.lorrerel.binding.PortfolioMetricRowBinding;

import java.util.List;

public final class PortfolioMetricsAdapter extends RecyclerView.Adapter<PortfolioMetricsAdapter.ViewHolder> {
    public static final Companion Companion = new Companion(null);
    /**
     * Held by reference, not copied; adapter positions index straight into it.
     */
    private final List<MetricHeader> items;
    private final Function1<MetricHeader, Unit> onCheck;
    private final Function1<MetricHeader, Unit> onUncheck;

    public PortfolioMetricsAdapter(List<MetricHeader> items, Function1<? super MetricHeader, Unit> onCheck, Function1<? super MetricHeader, Unit> onUncheck) {
        Intrinsics.checkNotNullParameter(items, "items");
        Intrinsics.checkNotNullParameter(onCheck, "onCheck");
        Intrinsics.checkNotNullParameter(onUncheck, "onUncheck");
        this.items = items;
        this.onCheck = (Function1<MetricHeader, Unit>) onCheck;
        this.onUncheck = (Function1<MetricHeader, Unit>) onUncheck;
    }

    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        PortfolioMetricRowBinding inflate = PortfolioMetricRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(LayoutInflater.f\u2026.context), parent, false)");
        final ViewHolder viewHolder = new ViewHolder(inflate);
        // The listener is attached once, when the holder is created, and the position is read at
        // click time, so a recycled holder reports whichever item it currently shows.
        viewHolder.getBinding().container.setOnClickListener(view -> onRowClicked(viewHolder, this, view));
        return viewHolder;
    }

    private static final void onRowClicked(ViewHolder holder, PortfolioMetricsAdapter adapter, View view) {
        Intrinsics.checkNotNullParameter(holder, "$holder");
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        // RecyclerView returns NO_POSITION when the holder is not tied to an item, for example
        // while it is being removed; returning early keeps items.get from being called with an
        // invalid index.
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        (holder.getBinding().checkBox.isChecked() ? adapter.onUncheck : adapter.onCheck).invoke(adapter.items.get(position));
        holder.getBinding().checkBox.setChecked(!holder.getBinding().checkBox.isChecked());
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public void bindItem(ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        MetricHeader metricHeader = this.items.get(position);
        holder.getBinding().title.setText(metricHeader.getTitle());
        // The checked state is taken from the model on every bind, so a recycled row never keeps
        // the previous item's tick.
        holder.getBinding().checkBox.setChecked(metricHeader.isChecked());
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the item's hashCode widened to long; with stable ids turned on, a row keeps
        // its id across refreshes only while that hash stays the same.
        return this.items.get(position).hashCode();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
        return createHolder(group, viewType);
    }

    /**
     * Wraps one row's binding and hands its root view to RecyclerView.
     */
    public final class ViewHolder extends RecyclerView.ViewHolder {
        private final PortfolioMetricRowBinding binding;

        public ViewHolder(PortfolioMetricRowBinding binding) {
            super((View) binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }

        public final PortfolioMetricRowBinding getBinding() {
            return this.binding;
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
