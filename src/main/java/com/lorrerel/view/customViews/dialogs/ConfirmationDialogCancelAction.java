/*
 * Default cancel callback for ConfirmationDialog. It is a shared, stateless no-op that returns
 * Unit, so the dialog never needs a null check.
 */
package com.lorrerel.view.customViews.dialogs;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ConfirmationDialogCancelAction extends Lambda<Unit> implements Function0<Unit> {
    public static final ConfirmationDialogCancelAction INSTANCE = new ConfirmationDialogCancelAction();

    ConfirmationDialogCancelAction() {
        // Arity 0, matching Function0.
        super(0);
    }

    @Override
    public Unit invoke() {
        return Unit.INSTANCE;
    }
}
