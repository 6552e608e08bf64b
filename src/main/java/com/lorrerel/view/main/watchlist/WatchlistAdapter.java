/*
 * Binds InstrumentGroup objects to inflated watchlist_dialog_item rows and turns row gestures into
 * index callbacks. The adapter keeps the caller's list by reference, so the caller changes that
 * list and then notifies the adapter. The callbacks are set again on every bind, and each one
 * reads the row's position at the moment it fires.
 */
package com.lorrerel.view.main.watchlist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrerel.profinanceapi.model.instruments.InstrumentGroup;
import com.lorrerel.velocity.R;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * The rows of the watchlist menu (WatchlistDialog): one per list, showing its name. A tap selects
 * the list, a long tap renames it and the row's remove button removes it; each callback gets the
 * row's index.
 */
public final class WatchlistAdapter extends RecyclerView.Adapter<WatchlistAdapter.ViewHolder> {
    /**
     * The caller's list, not a copy: edits show up only once the caller notifies the adapter.
     */
    private final List<InstrumentGroup> items;
    private final Function1<? super Integer, Unit> onItemClick;
    private final Function1<? super Integer, Unit> onItemLongClick;
    private final Function1<? super Integer, Unit> onItemRemove;

    public WatchlistAdapter(List<InstrumentGroup> items, Function1<? super Integer, Unit> onItemClick,
            Function1<? super Integer, Unit> onItemLongClick, Function1<? super Integer, Unit> onItemRemove) {
        // Only items is checked for null; the three callbacks are stored as given.
        Intrinsics.checkNotNullParameter(items, "items");
        this.items = items;
        this.onItemClick = onItemClick;
        this.onItemLongClick = onItemLongClick;
        this.onItemRemove = onItemRemove;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /** Stable ids are the lists' own ids. */
    @Override
    public long getItemId(int position) {
        // The id is widened to long, and RecyclerView uses it only if the owner turns on
        // setHasStableIds.
        return this.items.get(position).getId();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.watchlist_dialog_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.txtName.setText(this.items.get(position).getName());
        // getAdapterPosition is read at click time instead of capturing position, so a row that
        // moved reports its current index. During a pending layout change it is NO_POSITION (-1),
        // and that value is passed on as is.
        holder.itemView.setOnClickListener(view -> this.onItemClick.invoke(holder.getAdapterPosition()));
        holder.itemView.setOnLongClickListener(view -> {
            this.onItemLongClick.invoke(holder.getAdapterPosition());
            // Returning true consumes the long press, so the plain click does not also fire.
            return true;
        });
        holder.btnRemove.setOnClickListener(view -> this.onItemRemove.invoke(holder.getAdapterPosition()));
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        final TextView txtName;
        final ImageButton btnRemove;

        ViewHolder(View view) {
            super(view);
            // Both ids must exist in watchlist_dialog_item, or findViewById returns null and
            // binding fails.
            this.txtName = view.findViewById(R.id.txtName);
            this.btnRemove = view.findViewById(R.id.btnRemove);
        }
    }
}
