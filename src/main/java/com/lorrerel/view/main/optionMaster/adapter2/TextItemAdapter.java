/*
 * Shows a list of OrderField entries as text rows with a label and a value. A full bind sets the
 * label text, the view ids taken from the field, the value text and the value color. Payload 0
 * rewrites only the value and its color, so numbers can change without touching labels or ids. The
 * list is held by reference, so callers change its contents and then notify.
 */
package com.lorrerel.view.main.optionMaster.adapter2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrerel.binding.OptionMasterTextBinding;
import com.lorrerel.core.cells.OrderField;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TextItemAdapter extends RecyclerView.Adapter<TextItemAdapter.TextItemViewHolder> {

    /**
     * Held by reference; a position indexes straight into it, and row ids come from each field's
     * hashCode.
     */
    private final List<OrderField> items;
    public static final Companion Companion = new Companion(null);

    public TextItemAdapter(List<OrderField> items) {
        super();
        Intrinsics.checkNotNullParameter(items, "items");
        this.items = items;
    }

    /**
     * Partial refresh: updates the value text and color only, leaving the label text and both view
     * ids from the last full bind.
     */
    private final void refreshRow(TextItemViewHolder holder, int position) {
        OrderField data = this.items.get(position);
        holder.getBinding().value.setText((CharSequence)data.getValue());
        holder.getBinding().value.setText((CharSequence)data.getValue());
        holder.getBinding().value.setTextColor(data.getValueColor());
    }

    @Override
    public TextItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        OptionMasterTextBinding binding = OptionMasterTextBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(LayoutInflater.f\u2026.context), parent, false)");
        return new TextItemViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(TextItemViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        OrderField data = this.items.get(position);
        holder.getBinding().label.setText((CharSequence)data.getLabel());
        // Both views take their ids from the field, so a recycled holder changes ids whenever it
        // is bound to another field.
        holder.getBinding().label.setId(data.getLabelId());
        holder.getBinding().value.setId(data.getValueId());
        holder.getBinding().value.setText((CharSequence)data.getValue());
        holder.getBinding().value.setTextColor(data.getValueColor());
    }

    @Override
    public void onBindViewHolder(TextItemViewHolder holder, int position, List<Object> payloads) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(payloads, "payloads");
        if (!payloads.isEmpty()) {
            // Payload 0 requests a refresh of the value only
            if (Intrinsics.areEqual(payloads.get(0), Integer.valueOf(0))) {
                this.refreshRow(holder, position);
            }
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the field's hashCode widened to long, so fields with equal hashes share an id.
        return (long)this.items.get(position).hashCode();
    }

    public static final class TextItemViewHolder extends RecyclerView.ViewHolder {
        private final OptionMasterTextBinding binding;

        public TextItemViewHolder(OptionMasterTextBinding binding) {
            super((View)binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }

        public final OptionMasterTextBinding getBinding() {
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
}
