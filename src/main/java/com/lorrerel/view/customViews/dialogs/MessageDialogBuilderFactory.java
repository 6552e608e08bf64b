/*
 * Provides a new, empty StringBuilder on each call. MessageDialog passes the shared instance to
 * lazy, so its body builder is created on first access.
 */
package com.lorrerel.view.customViews.dialogs;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class MessageDialogBuilderFactory extends Lambda<StringBuilder> implements Function0<StringBuilder> {
    public static final MessageDialogBuilderFactory INSTANCE = new MessageDialogBuilderFactory();

    MessageDialogBuilderFactory() {
        // Arity 0: the lambda takes no arguments.
        super(0);
    }

    @Override
    public StringBuilder invoke() {
        return new StringBuilder();
    }
}
