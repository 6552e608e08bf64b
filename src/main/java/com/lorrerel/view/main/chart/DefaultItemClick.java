/*
 * Provides one shared single-argument function that unboxes a position, does nothing with it and
 * returns Unit.
 */
package com.lorrerel.view.main.chart;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

// No-op click handler used when ChartSymbolAdapter is created without one
final class DefaultItemClick extends Lambda implements Function1 {
    public static final DefaultItemClick INSTANCE = new DefaultItemClick();

    public final void onItemClick(int position) {
    }

    @Override
    public Object invoke(Object position) {
        // The argument must be a Number; it is unboxed to an int before the no-op call.
        this.onItemClick(((Number)position).intValue());
        return Unit.INSTANCE;
    }

    DefaultItemClick() {
        super(1);
    }
}
