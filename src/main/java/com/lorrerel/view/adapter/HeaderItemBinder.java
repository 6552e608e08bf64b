/*
 * Turns an OrderField into one row. bind sets the label once, and then both bind and bindPayloads
 * set the value and its colour from the field. The click listener reports where the holder is in
 * the adapter at the moment of the tap.
 */
package com.lorrerel.view.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import com.lorrerel.binding.ChartItemBinding;
import com.lorrerel.core.cells.OrderField;
import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.velocity.R;

import java.util.List;

/**
 * Binds a chart header field as a "label: value" row; a tap hands the row's position to
 * onItemClick. A partial rebind changes only the value and its colour.
 */
public final class HeaderItemBinder {
    /**
     * Receives the adapter position of the row that was tapped.
     */
    private final Function1<Integer, Unit> onItemClick;

    public HeaderItemBinder(Function1<Integer, Unit> onItemClick) {
        this.onItemClick = onItemClick;
    }

    public final RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        return new FieldHolder(ChartItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    public final void bind(RecyclerView.ViewHolder holder, OrderField item) {
        final FieldHolder fieldHolder = (FieldHolder) holder;
        // The label text is built from a resource format string with the field's label as its one
        // argument.
        fieldHolder.binding.label.setText(String.format(ResourceStrings.instance.getString(R.string.colon_placeholder), item.getLabel()));
        // A full bind reuses the partial-bind path with null payloads, so the value and colour are
        // written in one place only.
        bindPayloads(holder, item, null);
        // The position is read when the tap happens, not at bind time, so it stays correct after
        // items move. It can be RecyclerView.NO_POSITION (-1) while the holder is being removed.
        fieldHolder.binding.getRoot().setOnClickListener(view -> onItemClick.invoke(fieldHolder.getAdapterPosition()));
    }

    public final void bindPayloads(RecyclerView.ViewHolder holder, OrderField item, List<Object> payloads) {
        // The payload list is not read: any partial rebind writes both the value and its colour
        // again.
        ChartItemBinding binding = ((FieldHolder) holder).binding;
        binding.value.setText(item.getValue());
        binding.value.setTextColor(item.getValueColor());
    }

    private static final class FieldHolder extends RecyclerView.ViewHolder {
        final ChartItemBinding binding;

        FieldHolder(ChartItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
