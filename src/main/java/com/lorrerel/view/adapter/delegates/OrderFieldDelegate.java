/*
 * Builds a two-column row in code, title on the left and value on the right, and fills it from an
 * OrderField, or from the item's text alone for any other item. createViewHolder makes the views
 * once and keeps them in the Holder, so bindViewHolder only sets text when a row is reused.
 */
package com.lorrerel.view.adapter.delegates;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrerel.core.cells.OrderField;

/**
 * A row of a panel of order fields (margin, risk, fee): the field's title and its value side by
 * side; any other item shows as its text.
 */
public final class OrderFieldDelegate implements com.lorrerel.utils.adapter.AdapterDelegate {

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView title = new TextView(parent.getContext());
        TextView value = new TextView(parent.getContext());
        // A zero width with weight 1 lets the title take all the room the value leaves, which
        // pushes the value to the right edge.
        row.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        row.addView(value, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(row, title, value);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        Holder h = (Holder) holder;
        if (item instanceof OrderField) {
            OrderField field = (OrderField) item;
            h.title.setText(field.getTitle());
            h.value.setText(field.getValue());
        } else {
            // String.valueOf turns a null item into the text "null"; the value is cleared so a
            // reused row does not keep the previous field's value.
            h.title.setText(String.valueOf(item));
            h.value.setText("");
        }
    }

    /**
     * Keeps both text views so that binding needs no view lookups.
     */
    static final class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView value;

        Holder(LinearLayout row, TextView title, TextView value) {
            super(row);
            this.title = title;
            this.value = value;
        }
    }
}
