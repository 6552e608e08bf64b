package com.lorrerel.view.customViews.dialogs;

import c.Unit;
import c.g.a.Function1;
import c.g.b.Intrinsics;
import c.g.b.Lambda;

/**
 * No-op confirm callback. It ignores the amount text but still rejects null.
 */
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
