/*
 * Provides a new, empty StringBuilder each time it is called. The dialog hands its single instance
 * to lazy, so the body builder is created on first access.
 */
package com.lorrerel.view.customViews.dialogs;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ConfirmationDialogBuilderFactory extends Lambda<StringBuilder> implements Function0<StringBuilder> {
    public static final ConfirmationDialogBuilderFactory INSTANCE = new ConfirmationDialogBuilderFactory();

    ConfirmationDialogBuilderFactory() {
        // Arity 0: the lambda takes no arguments.
        super(0);
    }

    @Override
    public StringBuilder invoke() {
        return new StringBuilder();
    }
}
