/*
 * Shared do-nothing callback that CountdownDialog holds as its default timeout action. The timer
 * still closes the dialog after calling it.
 */
package com.lorrerel.view.customViews.dialogs;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class TimeoutNoOp extends Lambda<Unit> implements Function0<Unit> {
    public static final TimeoutNoOp INSTANCE = new TimeoutNoOp();

    TimeoutNoOp() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public Unit invoke() {
        doNothing();
        return Unit.INSTANCE;
    }

    public final void doNothing() {
    }
}
