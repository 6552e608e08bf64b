/*
 * Default confirm callback: a zero-argument singleton that does nothing and returns Unit.
 */
package com.lorrerel.view.customViews.dialogs;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class NoOpConfirmCallback extends Lambda<Unit> implements Function0<Unit> {
    public static final NoOpConfirmCallback INSTANCE = new NoOpConfirmCallback();

    NoOpConfirmCallback() {
        super(0);
    }

    public final void onConfirm() {
    }

    @Override
    public Unit invoke() {
        onConfirm();
        return Unit.INSTANCE;
    }
}
