/*
 * Do-nothing zero-argument function returning Unit; its INSTANCE is TradePasswordDialog's
 * onDismiss until setOnDismiss replaces it, so cancelling never meets a null callback.
 */
package com.lorrerel.view.customViews.dialogs;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class NoOpDismissAction extends Lambda<Unit> implements Function0<Unit> {
    public static final NoOpDismissAction INSTANCE = new NoOpDismissAction();

    NoOpDismissAction() {
        super(0);
    }

    public void perform() {
    }

    public Unit invoke() {
        this.perform();
        return Unit.INSTANCE;
    }
}
