/*
 * Shared do-nothing callback that CountdownDialog holds as its default negative action, so the
 * field is never null and a press with no handler set runs nothing.
 */
package com.lorrerel.view.customViews.dialogs;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class CountdownNegativeNoOp extends Lambda<Unit> implements Function0<Unit> {
    public static final CountdownNegativeNoOp INSTANCE = new CountdownNegativeNoOp();

    CountdownNegativeNoOp() {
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
