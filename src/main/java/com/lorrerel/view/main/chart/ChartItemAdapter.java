/*
 * Binds a fixed list of OrderField items to label/value rows in a RecyclerView. Each row inflates
 * a ChartItemBinding. bind shows the item's label through a colon format string, sets the text and
 * colour of its value, and gives both views the item's ids. A payload bind does the same full
 * rebind, and the list is held by reference, not copied.
 */
package com.lorrerel.view.main.chart;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

import com.lorrerel.binding.ChartItemBinding;
import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.core.cells.OrderField;
import com.lorrerel.velocity.R;

import java.util.Arrays;
import java.util.List;

/**
 * Extends the raw adapter type, so the bind overrides below cast each holder to ItemViewHolder.
 */
public final class ChartItemAdapter extends RecyclerView.Adapter {
    private final List<OrderField> items;

    public ChartItemAdapter.ItemViewHolder createHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        ChartItemBinding binding = ChartItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(LayoutInflater.f\u2026.context), parent, false)");
        return new ChartItemAdapter.ItemViewHolder(binding);
    }

    public void bindHolder(ChartItemAdapter.ItemViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        holder.bind(this.items.get(position), position);
    }

    /**
     * Payloads are ignored; every call rebinds the whole row.
     */
    public void bindHolderWithPayloads(ChartItemAdapter.ItemViewHolder holder, int position, List<Object> payloads) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(payloads, "payloads");
        holder.bind(this.items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public ChartItemAdapter(List<OrderField> items) {
        super();
        Intrinsics.checkNotNullParameter(items, "items");
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return (RecyclerView.ViewHolder)this.createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindHolder((ItemViewHolder)holder, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        this.bindHolderWithPayloads((ItemViewHolder)holder, position, payloads);
    }

    public final class ItemViewHolder extends RecyclerView.ViewHolder {
        private final ChartItemBinding binding;

        /**
         * Fills the label through the localized colon pattern with the item's label as its only
         * argument, then sets the value text and colour.
         */
        public final void bind(OrderField item, int position) {
            Intrinsics.checkNotNullParameter(item, "item");
            TextView labelView = this.binding.label;
            StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
            String label = ResourceStrings.instance.getString(R.string.colon_placeholder);
            Object[] args = new Object[]{item.getLabel()};
            label = String.format(label, Arrays.copyOf(args, args.length));
            Intrinsics.checkNotNullExpressionValue(label, "format(format, *args)");
            labelView.setText((CharSequence)label);
            // The ids are set again on each bind because holders are recycled between items.
            this.binding.label.setId(item.getLabelId());
            this.binding.value.setId(item.getValueId());
            this.binding.value.setText((CharSequence)item.getValue());
            this.binding.value.setTextColor(item.getValueColor());
        }

        public ItemViewHolder(ChartItemBinding binding) {
            super((View)binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }
    }
}
