/*
 * Zero-argument Kotlin function object whose invoke does nothing and returns Unit; WatchlistDialog
 * uses its INSTANCE as onClose until setOnClose replaces it.
 */
package com.lorrerel.view.customViews.dialogs;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class NoOpCloseAction extends Lambda<Unit> implements Function0<Unit> {
    public static final NoOpCloseAction INSTANCE = new NoOpCloseAction();

    NoOpCloseAction() {
        super(0);
    }

    public void perform() {
    }

    public Unit invoke() {
        perform();
        return Unit.INSTANCE;
    }
}
