/*
 * Default date-picker cancel callback: a zero-argument singleton that does nothing and returns
 * Unit.
 */
package com.lorrerel.view.customViews.dialogs;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class NoOpDateCancelCallback extends Lambda<Unit> implements Function0<Unit> {
    public static final NoOpDateCancelCallback INSTANCE = new NoOpDateCancelCallback();

    NoOpDateCancelCallback() {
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
