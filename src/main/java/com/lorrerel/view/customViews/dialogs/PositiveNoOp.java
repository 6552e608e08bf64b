/*
 * Shared do-nothing callback that TwoButtonConfirmationDialog holds as its default positive
 * action, so confirming with no handler set runs nothing.
 */
package com.lorrerel.view.customViews.dialogs;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class PositiveNoOp extends Lambda<Unit> implements Function0<Unit> {
    public static final PositiveNoOp INSTANCE = new PositiveNoOp();

    PositiveNoOp() {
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
