/*
 * Default ok callback for MessageDialog. It is a shared no-op that returns Unit, so an ok click
 * with no action only closes the dialog.
 */
package com.lorrerel.view.customViews.dialogs;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class MessageDialogOkAction extends Lambda<Unit> implements Function0<Unit> {
    public static final MessageDialogOkAction INSTANCE = new MessageDialogOkAction();

    MessageDialogOkAction() {
        // Arity 0, matching Function0.
        super(0);
    }

    @Override
    public Unit invoke() {
        return Unit.INSTANCE;
    }
}
