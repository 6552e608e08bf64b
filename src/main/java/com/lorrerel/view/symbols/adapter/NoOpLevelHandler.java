/*
 * Default level-selected callback for SymbolListAdapter. It takes a symbol and InfoRow pair,
 * rejects null through the parameter check, and ignores the pair, so taps in the inner grid do
 * nothing until a listener is set.
 */
package com.lorrerel.view.symbols.adapter;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.core.cells.InfoRow;
import com.lorrerel.profinanceapi.trading.SymbolInfo;

final class NoOpLevelHandler extends Lambda implements Function1 {
    /**
     * One shared instance serves every adapter, since the handler holds no state.
     */
    public static final NoOpLevelHandler INSTANCE = new NoOpLevelHandler();

    NoOpLevelHandler() {
        super(1);
    }

    public final void handle(Pair<? extends SymbolInfo, InfoRow> it) {
        Intrinsics.checkNotNullParameter(it, "it");
    }

    @Override
    public Object invoke(Object p1) {
        handle((Pair)p1);
        return Unit.INSTANCE;
    }
}
