/*
 * Shows OrderField label/value pairs in groups of NUMBER_COLUMN rows. A divider appears under
 * every row except the last of each group and the last row overall. A full bind sets label, value,
 * colour and view ids, while a payload of Integer 0 refreshes only the value text and colour. The
 * item list is the one given to the constructor, and replaceItems edits it in place.
 */
package com.lorrerel.view.main.optionMaster.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.binding.ItemPriceBinding;
import com.lorrerel.core.cells.OrderField;

import java.util.List;

public final class PriceListAdapter extends RecyclerView.Adapter {

    public static final Companion Companion = new Companion(null);

    /**
     * Held by reference, not copied, so replaceItems mutates this same list.
     */
    private final List<OrderField> items;

    public PriceListAdapter(List<OrderField> items) {
        Intrinsics.checkNotNullParameter(items, "items");
        this.items = items;
    }

    public BindingViewHolder createRowHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        ItemPriceBinding binding = (ItemPriceBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(LayoutInflater.f\u2026.context), parent, false)");
        return new BindingViewHolder(binding);
    }

    public void bindRow(BindingViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        OrderField item = this.items.get(position);
        // 1-based position of the holder, taken from getAdapterPosition() rather than the position
        // argument.
        int adapterPosition = holder.getAdapterPosition() + 1;
        // The divider is hidden on every fifth row and on the last row. With 12 items, 1-based
        // rows 5, 10 and 12 have no divider.
        boolean lastInTable = ((adapterPosition % NUMBER_COLUMN == 0)
                || (PriceListAdapter.this.items.size() == holder.getAdapterPosition() + 1 ? true : false));
        View view = holder.getBinding().divider;
        Intrinsics.checkNotNullExpressionValue(view, "binding.divider");
        view.setVisibility(lastInTable ? View.GONE : View.VISIBLE);
        holder.getBinding().labelText.setText(item.getLabel());
        // View ids are reassigned from the item on every bind, so a recycled row carries the ids
        // of the field it now shows.
        holder.getBinding().labelText.setId(item.getLabelId());
        holder.getBinding().valueText.setId(item.getValueId());
        holder.getBinding().valueText.setText(item.getValue());
        holder.getBinding().valueText.setTextColor(item.getColor());
    }

    /**
     * Group size used by the divider rule in bindRow.
     */
    private static final int NUMBER_COLUMN = 5;

    /**
     * This function updates a subset of the data in the adapter related to Text and sets the color
     * of the Text on the screen.
     */
    private final void bindTextAndColor(BindingViewHolder holder, int position) {
        OrderField item = items.get(position);
        holder.getBinding().valueText.setText(item.getValue());
        holder.getBinding().valueText.setText(item.getValue());
        holder.getBinding().valueText.setTextColor(item.getColor());
    }

    public void bindRowWithPayloads(BindingViewHolder holder, int position, List<Object> payloads) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(payloads, "payloads");
        // Only a first payload equal to Integer 0 triggers the partial update, and other non-empty
        // payloads leave the row untouched. An empty payload list falls through to RecyclerView's
        // default, which calls the two-argument onBindViewHolder and so bindRow.
        if (!payloads.isEmpty()) {
            // The 0 is boxed to an Integer, so a Long 0 or any other type fails this equals check.
            if (Intrinsics.areEqual(payloads.get(0), 0)) {
                bindTextAndColor(holder, position);
            }
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    /**
     * Only the list contents change and nothing is notified here, so rows show the new data once
     * the caller notifies the adapter.
     */
    public final void replaceItems(List<? extends OrderField> items) {
        Intrinsics.checkNotNullParameter(items, "items");
        this.items.clear();
        this.items.addAll(items);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindRow((BindingViewHolder) holder, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        bindRowWithPayloads((BindingViewHolder) holder, position, payloads);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createRowHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int i) {
        // Row ids depend on OrderField.hashCode.
        return items.get(i).hashCode();
    }

    /**
     * Wraps the generated ItemPriceBinding, so binds reach the label, value and divider views
     * without lookups.
     */
    public static final class BindingViewHolder extends RecyclerView.ViewHolder {
        private final ItemPriceBinding binding;

        public final ItemPriceBinding getBinding() {
            return this.binding;
        }

        public BindingViewHolder(ItemPriceBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
