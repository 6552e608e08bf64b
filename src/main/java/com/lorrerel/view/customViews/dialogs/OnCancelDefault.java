/*
 * Provides one shared no-op callback, used as the dialog's default cancel handler. Invoking it
 * does nothing and returns Unit.
 */
package com.lorrerel.view.customViews.dialogs;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class OnCancelDefault extends Lambda implements Function0 {
    public static final OnCancelDefault INSTANCE = new OnCancelDefault();

    OnCancelDefault() {
        super(0);
    }

    public final void onCancel() {
    }

    @Override
    public Object invoke() {
        onCancel();
        return Unit.INSTANCE;
    }
}
