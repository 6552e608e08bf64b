/*
 * Shows a list of order fields as RecyclerView rows, each a title and a value text inflated from
 * the market info layout. setItems fills the adapter's own copy of the fields, and every bind
 * reads that copy by position, so the list must be set before rows are bound. A full bind sets
 * title and value; a bind carrying the payload 0 refreshes only the value, its id and its colour,
 * so a changed quote is redrawn without touching the title.
 */
package com.lorrerel.investing.ui.details;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.core.cells.OrderField;
import com.lorrerel.binding.MarketInfoBinding;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class QuoteInfoAdapter extends RecyclerView.Adapter {
    public static final Companion companion = new Companion(null);
    /**
     * Filled only by setItems; bind positions and getItemId index straight into it, so a position
     * past its end throws IndexOutOfBoundsException.
     */
    private final List<OrderField> items = new ArrayList();

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        private final MarketInfoBinding binding;

        public ViewHolder(MarketInfoBinding marketInfoBinding) {
            super((View) marketInfoBinding.getRoot());
            Intrinsics.checkNotNullParameter(marketInfoBinding, "binding");
            this.binding = marketInfoBinding;
        }

        public final MarketInfoBinding getBinding() {
            return this.binding;
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * The title view also takes the field's id as its view id, the same number getItemId reports
     * for the row.
     */
    private final void bindTitle(ViewHolder viewHolder, OrderField orderField) {
        viewHolder.getBinding().txtTitle.setText((CharSequence) orderField.getTitle());
        viewHolder.getBinding().txtTitle.setId(orderField.getId());
    }

    /**
     * The value view gets its own id from getValueId, and getValueColor is passed straight to
     * setTextColor as a colour int.
     */
    private final void bindValues(ViewHolder viewHolder, OrderField orderField) {
        viewHolder.getBinding().txtValue.setText((CharSequence) orderField.getValue());
        viewHolder.getBinding().txtValue.setId(orderField.getValueId());
        viewHolder.getBinding().txtValue.setTextColor(orderField.getValueColor());
    }

    public void bindItem(ViewHolder viewHolder, int i) {
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        bindTitle(viewHolder, items.get(i));
        bindValues(viewHolder, items.get(i));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindItem((ViewHolder) viewHolder, i);
    }

    public void bindItemPayloads(ViewHolder viewHolder, int i, List<Object> list) {
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        Intrinsics.checkNotNullParameter(list, "payloads");
        // Only the first payload entry is checked: notifyItemChanged(3, 0) rebinds just the value
        // of row 3, and any other non-empty payload leaves the row untouched.
        if (!list.isEmpty()) {
            if (Intrinsics.areEqual(list.get(0), 0)) {
                bindValues(viewHolder, items.get(i));
            }
            return;
        }
        // With no payload the base adapter falls back to the two-argument onBindViewHolder, so the
        // row is bound in full.
        super.onBindViewHolder((RecyclerView.ViewHolder) viewHolder, i, list);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i, List list) {
        bindItemPayloads((ViewHolder) viewHolder, i, list);
    }

    @Override
    public long getItemId(int i) {
        return items.get(i).getId();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public ViewHolder createHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        MarketInfoBinding inflate = MarketInfoBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(LayoutInflater.f\u2026.context), parent, false)");
        return new ViewHolder(inflate);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return (RecyclerView.ViewHolder) createHolder(viewGroup, i);
    }

    /**
     * Clears, then copies the given list, so later changes to the caller's list do not reach the
     * adapter; nothing is notified here, so the caller must tell the RecyclerView the data
     * changed.
     */
    public final void setItems(List<OrderField> list) {
        Intrinsics.checkNotNullParameter(list, "items");
        items.clear();
        items.addAll((Collection) list);
    }
}
