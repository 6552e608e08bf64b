/*
 * Creates the confirm dialog's message buffer: each call of this shared zero-argument function
 * returns a new empty StringBuilder, built by the lazy field on first use.
 */
package com.lorrerel.investing.dialogs;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ConfirmMessageSupplier extends Lambda<StringBuilder> implements Function0<StringBuilder> {
    public static final ConfirmMessageSupplier INSTANCE = new ConfirmMessageSupplier();

    ConfirmMessageSupplier() {
        super(0);
    }

    public final StringBuilder create() {
        return new StringBuilder();
    }

    @Override
    public StringBuilder invoke() {
        return create();
    }
}
