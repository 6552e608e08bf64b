/*
 * Supplies the countdown dialog's starting timeout action, run when the timer finishes: a shared
 * function that does nothing and returns Unit until replaced.
 */
package com.lorrerel.investing.dialogs;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class CountdownTimeoutNoop extends Lambda<Unit> implements Function0<Unit> {
    public static final CountdownTimeoutNoop INSTANCE = new CountdownTimeoutNoop();

    CountdownTimeoutNoop() {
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
