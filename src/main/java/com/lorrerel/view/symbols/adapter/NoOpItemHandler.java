/*
 * Default item-click callback for SymbolListAdapter. It takes a QuoteItem, rejects null through
 * the parameter check, and does nothing else, so row clicks before a listener is set are dropped.
 */
package com.lorrerel.view.symbols.adapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.core.cells.QuoteItem;

final class NoOpItemHandler extends Lambda implements Function1 {
    public static final NoOpItemHandler INSTANCE = new NoOpItemHandler();

    NoOpItemHandler() {
        super(1);
    }

    public final void handle(QuoteItem it) {
        Intrinsics.checkNotNullParameter(it, "it");
    }

    @Override
    public Object invoke(Object p1) {
        handle((QuoteItem)p1);
        return Unit.INSTANCE;
    }
}
