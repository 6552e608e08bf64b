/*
 * Default action callback for SymbolListAdapter. It accepts an action-code and QuoteItem pair,
 * rejects null through the parameter check, and otherwise discards the pair, so the callback can
 * be invoked before a real listener is set.
 */
package com.lorrerel.view.symbols.adapter;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.core.cells.QuoteItem;

final class NoOpActionHandler extends Lambda implements Function1 {
    public static final NoOpActionHandler INSTANCE = new NoOpActionHandler();

    NoOpActionHandler() {
        super(1);
    }

    public final void handle(Pair<Integer, QuoteItem> it) {
        Intrinsics.checkNotNullParameter(it, "it");
    }

    @Override
    public Object invoke(Object p1) {
        handle((Pair)p1);
        return Unit.INSTANCE;
    }
}
