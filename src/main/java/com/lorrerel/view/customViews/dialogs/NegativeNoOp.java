/*
 * Shared do-nothing callback that TwoButtonConfirmationDialog holds as its default negative
 * action, so a press with no handler set runs nothing.
 */
package com.lorrerel.view.customViews.dialogs;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class NegativeNoOp extends Lambda<Unit> implements Function0<Unit> {
    public static final NegativeNoOp INSTANCE = new NegativeNoOp();

    NegativeNoOp() {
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
