/*
 * Default ok callback for ConfirmationDialog. It is a shared, stateless no-op that returns Unit
 * until setOnOkAction or onConfirm replaces it.
 */
package com.lorrerel.view.customViews.dialogs;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ConfirmationDialogOkAction extends Lambda<Unit> implements Function0<Unit> {
    public static final ConfirmationDialogOkAction INSTANCE = new ConfirmationDialogOkAction();

    ConfirmationDialogOkAction() {
        // Arity 0, matching Function0.
        super(0);
    }

    @Override
    public Unit invoke() {
        return Unit.INSTANCE;
    }
}
