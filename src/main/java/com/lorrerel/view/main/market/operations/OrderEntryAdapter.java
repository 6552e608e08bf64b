package com.lorrerel.view.main.market.operations;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrerel.core.items.ViewObject;
import com.lorrerel.view.main.marketoperation2.MarketOperationAdapter;

import java.util.List;

/**
 * The full order ticket's field list. Rows are drawn as in the market-operation list
 * (MarketOperationAdapter, whose row delegates it uses); the list is the presenter's own, read
 * live. A selectable list marks the row last tapped as selected, unless the row's tap has its own action.
 */
public class OrderEntryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final MarketOperationAdapter rows;
    private boolean selectable;
    private int selectedPosition = RecyclerView.NO_POSITION;

    public OrderEntryAdapter(@NonNull List<? extends ViewObject<?>> items) {
        this.rows = new MarketOperationAdapter(items);
    }

    public final void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    @Override
    public int getItemCount() {
        return rows.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return rows.getItemViewType(position);
    }

    @Override
    public long getItemId(int position) {
        return rows.getItemId(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = rows.onCreateViewHolder(parent, viewType);
        // Only a selectable list takes the row's tap, and only a row that has none of its own (a list row opens its
        // choices, the ticket's order type row among them).
        if (selectable && !holder.itemView.hasOnClickListeners()) {
            holder.itemView.setOnClickListener(view -> {
                int position = holder.getBindingAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                int previous = selectedPosition;
                selectedPosition = position;
                if (previous != RecyclerView.NO_POSITION) {
                    notifyItemChanged(previous);
                }
                notifyItemChanged(selectedPosition);
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        rows.onBindViewHolder(holder, position);
        holder.itemView.setSelected(selectable && position == selectedPosition);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        rows.onBindViewHolder(holder, position, payloads);
        holder.itemView.setSelected(selectable && position == selectedPosition);
    }
}
