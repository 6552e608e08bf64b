/*
 * Provides one shared no-op single-argument callback, used as the dialog's default confirm
 * handler. invoke casts its argument to String, throws if it is null, and returns Unit.
 */
package com.lorrerel.view.customViews.dialogs;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class OnConfirmDefault extends Lambda implements Function1 {
    public static final OnConfirmDefault INSTANCE = new OnConfirmDefault();

    OnConfirmDefault() {
        super(1);
    }

    public final void onConfirm(String it) {
        Intrinsics.checkNotNullParameter(it, "it");
    }

    @Override
    public Object invoke(Object obj) {
        onConfirm((String) obj);
        return Unit.INSTANCE;
    }
}
