/*
 * Zero-argument function that does nothing and returns `Unit`. Its shared `INSTANCE` is the
 * press-action default picked by `InvestingHeaderButton` when mask bit 128 is set.
 */
package com.lorrerel.investing.ui.header;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class DefaultOnPress extends Lambda<Unit> implements Function0<Unit> {
    public static final DefaultOnPress INSTANCE = new DefaultOnPress();

    DefaultOnPress() {
        super(0);
    }

    public final void doNothing() {
    }

    @Override
    public Unit invoke() {
        doNothing();
        return Unit.INSTANCE;
    }
}
