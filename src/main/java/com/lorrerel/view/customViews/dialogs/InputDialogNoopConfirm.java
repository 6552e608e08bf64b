/*
 * Shared default confirm callback for InputDialog: it takes the entered text as its one argument,
 * ignores it and returns Unit.
 */
package com.lorrerel.view.customViews.dialogs;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class InputDialogNoopConfirm extends Lambda implements Function1 {
    public static final InputDialogNoopConfirm instance = new InputDialogNoopConfirm();

    InputDialogNoopConfirm() {
        super(1);
    }

    public final void ignoreText(String it) {
    }

    @Override
    public Object invoke(Object o) {
        String p1 = (String) o;
        ignoreText(p1);
        return Unit.INSTANCE;
    }
}
