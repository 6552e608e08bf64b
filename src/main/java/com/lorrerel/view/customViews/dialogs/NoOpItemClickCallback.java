/*
 * One-argument function that casts its argument to Number, reads intValue, ignores it and returns
 * Unit; WatchlistDialog uses INSTANCE as onItemClick until setOnItemClick replaces it.
 */
package com.lorrerel.view.customViews.dialogs;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class NoOpItemClickCallback extends Lambda implements Function1 {
    public static final NoOpItemClickCallback INSTANCE = new NoOpItemClickCallback();

    NoOpItemClickCallback() {
        super(1);
    }

    public void perform(int it) {
    }

    public Unit invoke(Object value) {
        this.perform(((Number)value).intValue());
        return Unit.INSTANCE;
    }
}
