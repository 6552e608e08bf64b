/*
 * Callback given to each symbol row's InnerItemsAdapter. When it is invoked with an InfoRow, it
 * pairs that row with the holder's current symbol and passes the pair to the list adapter's
 * level-selected callback.
 */
package com.lorrerel.view.symbols.adapter;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.core.cells.InfoRow;

final class InnerLevelClick extends Lambda implements Function1 {
    final SymbolListAdapter adapter;
    final SymbolListAdapter.SymbolViewHolder holder;

    InnerLevelClick(SymbolListAdapter adapter, SymbolListAdapter.SymbolViewHolder holder) {
        super(1);
        this.adapter = adapter;
        this.holder = holder;
    }

    public final void handle(InfoRow it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // The symbol is read from the holder at call time, so a recycled holder reports the item
        // it was most recently bound to.
        this.adapter.getOnLevelSelected().invoke(new Pair<>(
                this.holder.getItem().getSymbol(), it
        ));
    }

    @Override
    public Object invoke(Object p1) {
        handle((InfoRow)p1);
        return Unit.INSTANCE;
    }
}
