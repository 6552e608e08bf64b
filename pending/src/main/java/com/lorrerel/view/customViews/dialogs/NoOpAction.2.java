/*
 * Zero-argument Kotlin function object that does nothing and returns Unit; its shared INSTANCE is
 * TradePasswordDialog's default onSuccess callback.
 */
package com.lorrerel.view.customViews.dialogs;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class NoOpAction extends Lambda<Unit> implements Function0<Unit> {
    public static final NoOpAction INSTANCE = new NoOpAction();

    NoOpAction() {
        super(0);
    }

    public void perform() {
    }

    public Unit invoke() {
        this.perform();
        return Unit.INSTANCE;
    }
}
