/*
 * Binds a colour row. The title and a swatch painted with the item's current colour are set, and a
 * tap passes the bound item to onPick. The swatch shows the colour that was read at bind time.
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

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A settings row that picks a colour (ViewObject.ColorPickObject): its title and a swatch of the
 * colour; a tap hands the item to onPick, which opens the colour picker.
 */
public final class ColorPickDelegate implements AdapterDelegate {
    private final int layoutId;
    /**
     * Receives the row's item when the row is tapped.
     */
    private final Function1<? super ViewObject.ColorPickObject, Unit> onPick;

    public ColorPickDelegate(int layoutId, Function1<? super ViewObject.ColorPickObject, Unit> onPick) {
        this.layoutId = layoutId;
        this.onPick = onPick;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        ViewObject.ColorPickObject color = (ViewObject.ColorPickObject) item;
        Holder h = (Holder) holder;
        h.title.setText(color.getTitle());
        // The colour is read once per bind, so the swatch shows a new colour only after the row is
        // bound again.
        h.swatch.setBackgroundColor(color.getValue().invoke());
        // The listener captures this item. Binding a recycled holder replaces it, so a tap always
        // reports the item currently shown.
        h.itemView.setOnClickListener(v -> onPick.invoke(color));
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView swatch;

        Holder(View view) {
            super(view);
            title = view.findViewById(R.id.txtTitle);
            // The swatch is a TextView found by the listValue id. Only its background is set.
            swatch = view.findViewById(R.id.listValue);
        }
    }
}
