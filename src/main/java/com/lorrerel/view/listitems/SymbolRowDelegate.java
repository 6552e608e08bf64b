/*
 * Inflates the given layout into a plain holder and, on each bind, looks up its txtTitle,
 * listValue and btnInfo views by id, so the layout must contain all three.
 */
package com.lorrerel.view.listitems;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrerel.core.items.ViewObject;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.utils.adapter.AdapterDelegate;
import com.lorrerel.velocity.R;

import kotlin.jvm.functions.Function0;

/**
 * The ticket's symbol row (ViewObject.SymbolObject) in the market-operation list: its title and the
 * name of the symbol its provider gives, in the list row's title and value views.
 */
public final class SymbolRowDelegate implements AdapterDelegate {
    private final int layoutRes;

    public SymbolRowDelegate(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        ViewObject.SymbolObject row = (ViewObject.SymbolObject) item;
        TextView title = holder.itemView.findViewById(R.id.txtTitle);
        title.setText(row.getTitle());
        // Without a colour function the title keeps whatever colour the view already has.
        Function0<Integer> color = row.getTitleColor();
        if (color != null) {
            title.setTextColor(color.invoke());
        }
        // The symbol is read at bind time; when there is none the value text is set empty.
        SymbolInfo symbol = row.getSymbol().invoke();
        ((TextView) holder.itemView.findViewById(R.id.listValue)).setText(symbol == null ? "" : symbol.getName());
        // The info button is hidden on every bind of this row.
        holder.itemView.findViewById(R.id.btnInfo).setVisibility(View.GONE);
    }
}
