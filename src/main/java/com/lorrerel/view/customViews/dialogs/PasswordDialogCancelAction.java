/*
 * Default onCancel for PasswordDialog. It is a shared no-op that returns Unit, so cancel paths
 * call it with no null check.
 */
package com.lorrerel.view.customViews.dialogs;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class PasswordDialogCancelAction extends Lambda<Unit> implements Function0<Unit> {
    public static final PasswordDialogCancelAction INSTANCE = new PasswordDialogCancelAction();

    PasswordDialogCancelAction() {
        // Arity 0, matching Function0.
        super(0);
    }

    @Override
    public Unit invoke() {
        return Unit.INSTANCE;
    }
}
