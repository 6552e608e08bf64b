/*
 * Shows a broker message's custom buttons as a list, one row per ButtonItem, each inflated from
 * the layout id given to the constructor. Binding sets the row's text to the button's label and
 * routes its click to the onClick function with that ButtonItem.
 */
package com.lorrerel.view.main.messages.broker.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.profinanceapi.fix.messages.ButtonItem;

import java.util.List;

/**
 * The custom buttons of a broker message, one row each from the given layout (a button whose
 * text is the button's label); a click hands the button on.
 */
public final class CustomButtonAdapter extends RecyclerView.Adapter<CustomButtonAdapter.ViewHolder> {
    private final int layoutId;
    private final List<ButtonItem> buttons;
    private final Function1<? super ButtonItem, Unit> onClick;

    public CustomButtonAdapter(int layoutId, List<ButtonItem> buttons, Function1<? super ButtonItem, Unit> onClick) {
        Intrinsics.checkNotNullParameter(buttons, "buttons");
        Intrinsics.checkNotNullParameter(onClick, "onClick");
        this.layoutId = layoutId;
        // Held by reference, so the count and rows follow the caller's list; changes need a notify
        // call to appear.
        this.buttons = buttons;
        this.onClick = onClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout's root view must be a TextView, because onBindViewHolder casts itemView to
        // one and would throw ClassCastException otherwise.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(this.layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ButtonItem button = this.buttons.get(position);
        ((TextView) holder.itemView).setText(button.getLabel());
        // The listener is replaced on every bind, so a recycled row always hands on the button it
        // currently shows.
        holder.itemView.setOnClickListener(view -> this.onClick.invoke(button));
    }

    @Override
    public int getItemCount() {
        return this.buttons.size();
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
