package com.lorrerel.view.main.watchlist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrerel.core.cells.InfoRow;
import com.lorrerel.velocity.R;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * The inner cells of a watchlist symbol row (SymbolListAdapter): one per level row, its title over
 * its value in the value's colour. The list is the holder's own, refilled in place; a tap hands the
 * row to onClick.
 */
public final class InnerItemsAdapter extends RecyclerView.Adapter<InnerItemsAdapter.ViewHolder> {
    private final List<InfoRow> items;
    private final Function1<? super InfoRow, Unit> onClick;

    public InnerItemsAdapter(List<InfoRow> items, Function1<? super InfoRow, Unit> onClick) {
        Intrinsics.checkNotNullParameter(items, "items");
        this.items = items;
        this.onClick = onClick;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /** Stable ids are the rows' value view ids, so a row keeps its cell across quote updates. */
    @Override
    public long getItemId(int position) {
        return this.items.get(position).getValueId();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.watchlist_inner_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        InfoRow row = this.items.get(position);
        holder.txtTitle.setText(row.getTitle());
        holder.txtValue.setText(row.getValue());
        holder.txtValue.setTextColor(row.getTextColor());
        holder.itemView.setOnClickListener(view -> {
            int index = holder.getAdapterPosition();
            if (index != RecyclerView.NO_POSITION) {
                this.onClick.invoke(this.items.get(index));
            }
        });
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        final TextView txtTitle;
        final TextView txtValue;

        ViewHolder(View view) {
            super(view);
            this.txtTitle = view.findViewById(R.id.txtTitle);
            this.txtValue = view.findViewById(R.id.txtValue);
        }
    }
}
