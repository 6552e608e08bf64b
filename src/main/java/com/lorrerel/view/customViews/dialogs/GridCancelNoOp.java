/*
 * Shared do-nothing callback that GridSelectDialog holds as its default cancel action, so the
 * field is never null and cancelling with no handler set runs nothing.
 */
package com.lorrerel.view.customViews.dialogs;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class GridCancelNoOp extends Lambda<Unit> implements Function0<Unit> {
    public static final GridCancelNoOp INSTANCE = new GridCancelNoOp();

    GridCancelNoOp() {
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
