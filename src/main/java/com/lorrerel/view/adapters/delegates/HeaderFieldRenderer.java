/*
 * Renders an OrderField as a title above a coloured value in an inflated layout, with one path for
 * a full bind and another for a payload bind. bind sets the title and then the value through the
 * holder's bindValue. bindPayloads calls bindValue alone, so the title from an earlier full bind
 * stays in place.
 */
package com.lorrerel.view.adapters.delegates;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.binding.ItemSellExchangeBinding;
import com.lorrerel.core.cells.OrderField;
import com.lorrerel.utils.adapter.AdapterDelegate;

import java.util.List;

/**
 * One quote field of the alert header strip: its title above its value (element_grid_field), the
 * value in the field's colour. A payload update refreshes the value alone.
 */
public final class HeaderFieldRenderer implements AdapterDelegate {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // A null parent fails here with a NullPointerException that names the parameter, before
        // anything is inflated.
        Intrinsics.checkNotNullParameter(parent, "parent");
        return new FieldViewHolder(ItemSellExchangeBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void bind(RecyclerView.ViewHolder holder, Object item) {
        FieldViewHolder fieldHolder = (FieldViewHolder) holder;
        OrderField field = (OrderField) item;
        fieldHolder.binding.txtTitle.setText(field.getTitle());
        fieldHolder.bindValue(field);
    }

    /**
     * Payload contents are not read; any payload leads to a refresh of the value and its colour.
     */
    @Override
    public void bindPayloads(RecyclerView.ViewHolder holder, Object item, List<Object> payloads) {
        ((FieldViewHolder) holder).bindValue((OrderField) item);
    }

    static final class FieldViewHolder extends RecyclerView.ViewHolder {
        final ItemSellExchangeBinding binding;

        FieldViewHolder(ItemSellExchangeBinding binding) {
            super((View) binding.getRoot());
            this.binding = binding;
        }

        /**
         * Both binds go through this method, so the value text and its colour are always set
         * together.
         */
        void bindValue(OrderField field) {
            binding.txtValue.setText(field.getValue());
            binding.txtValue.setTextColor(field.getColor());
        }
    }
}
