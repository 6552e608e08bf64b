/*
 * Supplies the countdown dialog's starting cancel action, run by its cancel button and the back
 * key: a shared function that does nothing and returns Unit.
 */
package com.lorrerel.investing.dialogs;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class CountdownCancelNoop extends Lambda<Unit> implements Function0<Unit> {
    public static final CountdownCancelNoop INSTANCE = new CountdownCancelNoop();

    CountdownCancelNoop() {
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
