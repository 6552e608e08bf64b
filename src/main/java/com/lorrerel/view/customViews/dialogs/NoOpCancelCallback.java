/*
 * Default cancel callback: a zero-argument singleton that does nothing and returns Unit.
 */
package com.lorrerel.view.customViews.dialogs;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class NoOpCancelCallback extends Lambda<Unit> implements Function0<Unit> {
    public static final NoOpCancelCallback INSTANCE = new NoOpCancelCallback();

    NoOpCancelCallback() {
        super(0);
    }

    public final void onCancel() {
    }

    @Override
    public Unit invoke() {
        onCancel();
        return Unit.INSTANCE;
    }
}
