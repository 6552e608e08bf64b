/*
 * Holds the inflated market consensus row binding for InstrumentListAdapter and sets the watchlist
 * swipe button to its remove or add look from the item's watchlist flag.
 */
package com.lorrerel.view.main.instrumentlist;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.binding.MarketConsensusBinding;
import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.core.cells.AlgorithmItem;
import com.lorrerel.velocity.R;

public final class InstrumentViewHolder extends RecyclerView.ViewHolder {
    private final MarketConsensusBinding binding;

    public InstrumentViewHolder(MarketConsensusBinding binding) {
        // getRoot() runs before the null check, so a null binding fails there and not in
        // checkNotNullParameter.
        super(binding.getRoot());
        Intrinsics.checkNotNullParameter(binding, "binding");
        this.binding = binding;
    }

    public final MarketConsensusBinding getBinding() {
        return this.binding;
    }

    public final void bindWatchlistState(AlgorithmItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // areEqual against true treats a false or null flag as not in the watchlist, so both show
        // the add look.
        if (Intrinsics.areEqual(item.isInWatchlist(), true)) {
            this.binding.btnActionWatchlist.setText(ResourceStrings.instance.getString(R.string.list_btn_remove));
            this.binding.btnActionWatchlist.setIconResId(R.drawable.ic_remove_from_watchlist);
            this.binding.btnActionWatchlist.setBackgroundResource(R.drawable.btn_swipe_watchlist_remove);
            // Returning here stops the add settings below from overwriting the remove look.
            return;
        }
        this.binding.btnActionWatchlist.setText(ResourceStrings.instance.getString(R.string.list_btn_add));
        this.binding.btnActionWatchlist.setIconResId(R.drawable.ic_add_to_watchlist);
        this.binding.btnActionWatchlist.setBackgroundResource(R.drawable.btn_swipe_watchlist_add);
    }
}
