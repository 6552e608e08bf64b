/*
 * Creates a new empty StringBuilder on each call. TwoButtonConfirmationDialog passes this factory
 * to lazy, so each dialog gets its own message buffer, created on first use.
 */
package com.lorrerel.view.customViews.dialogs;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class MessageBufferFactory extends Lambda<StringBuilder> implements Function0<StringBuilder> {
    public static final MessageBufferFactory INSTANCE = new MessageBufferFactory();

    MessageBufferFactory() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public final StringBuilder invoke() {
        return new StringBuilder();
    }
}
