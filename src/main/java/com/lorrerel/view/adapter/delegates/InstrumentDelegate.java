/*
 * Shows one instrument per row as a single full-width text view: createViewHolder builds a bare
 * TextView, and bindViewHolder writes the instrument's name into it.
 */
package com.lorrerel.view.adapter.delegates;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrerel.core.model.cells.InstrumentItem;

/**
 * A panel row that names an instrument (InstrumentItem).
 */
public final class InstrumentDelegate implements com.lorrerel.utils.adapter.AdapterDelegate {

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        TextView name = new TextView(parent.getContext());
        name.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(name) {
        };
    }

    /**
     * The row view itself is the TextView, so itemView is cast directly; an item that is not an
     * InstrumentItem fails here with a ClassCastException.
     */
    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        ((TextView) holder.itemView).setText(((InstrumentItem) item).getName());
    }
}
