/*
 * Supplies the confirm dialog's starting confirm action: a shared zero-argument function that does
 * nothing and returns Unit until a caller sets its own.
 */
package com.lorrerel.investing.dialogs;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ConfirmOkNoop extends Lambda<Unit> implements Function0<Unit> {
    public static final ConfirmOkNoop INSTANCE = new ConfirmOkNoop();

    ConfirmOkNoop() {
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
