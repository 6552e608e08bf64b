/*
 * Binds a settings section header: the title view shows the text produced by the item's value
 * lambda.
 */
package com.lorrerel.view.adapter.delegates;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrerel.core.items.ViewObject;
import com.lorrerel.utils.adapter.AdapterDelegate;
import com.lorrerel.velocity.R;

/**
 * A section header of the settings list (ViewObject.TextObject): its text.
 */
public final class HeaderDelegate implements AdapterDelegate {
    private final int layoutId;

    public HeaderDelegate(int layoutId) {
        this.layoutId = layoutId;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        // If the item has no value lambda, the title is set to an empty string, which clears any
        // text left from a recycled row.
        ViewObject.TextObject text = (ViewObject.TextObject) item;
        ((Holder) holder).title.setText(text.getValue() != null ? text.getValue().invoke() : "");
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final TextView title;

        Holder(View view) {
            super(view);
            // The header layout must contain a txtTitle view.
            title = view.findViewById(R.id.txtTitle);
        }
    }
}
