/*
 * Holds one row's view binding for InstrumentListAdapter and restyles the row's swipe watchlist
 * button to match the item's watchlist state.
 */
package com.lorrerel.view.main.algorithm;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.binding.ItemInstrumentBinding;
import com.lorrerel.core.cells.AlgorithmItem;
import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.velocity.R;

public final class InstrumentViewHolder extends RecyclerView.ViewHolder {
    private final ItemInstrumentBinding binding;

    public InstrumentViewHolder(ItemInstrumentBinding binding) {
        super(binding.getRoot());
        Intrinsics.checkNotNullParameter(binding, "binding");
        this.binding = binding;
    }

    /**
     * A null or false isInWatchlist gets the add text, icon and background. Only an explicit true
     * gets the remove set, and the early return keeps the two sets from mixing.
     */
    public final void updateWatchlistButton(AlgorithmItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        if (!Intrinsics.areEqual(item.isInWatchlist(), true)) {
            binding.btnWatchlist.setText(ResourceStrings.instance.getString(R.string.list_btn_add));
            binding.btnWatchlist.setIconResId(R.drawable.ic_add_to_watchlist);
            binding.btnWatchlist.setBackgroundResource(R.drawable.btn_swipe_watchlist_add);
            return;
        }

        binding.btnWatchlist.setText(ResourceStrings.instance.getString(R.string.list_btn_remove));
        binding.btnWatchlist.setIconResId(R.drawable.ic_remove_from_watchlist);
        binding.btnWatchlist.setBackgroundResource(R.drawable.btn_swipe_watchlist_remove);
    }

    public final ItemInstrumentBinding getBinding() {
        return binding;
    }
}
