/*
 * Default dismiss callback: a zero-argument singleton that does nothing and returns Unit.
 */
package com.lorrerel.view.customViews.dialogs;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class NoOpDismissCallback extends Lambda<Unit> implements Function0<Unit> {
    public static final NoOpDismissCallback INSTANCE = new NoOpDismissCallback();

    NoOpDismissCallback() {
        super(0);
    }

    public final void onDismiss() {
    }

    @Override
    public Unit invoke() {
        onDismiss();
        return Unit.INSTANCE;
    }
}
