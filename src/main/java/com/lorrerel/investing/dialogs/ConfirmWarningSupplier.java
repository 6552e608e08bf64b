/*
 * Creates the confirm dialog's warning buffer: each call of this shared zero-argument function
 * returns a new empty StringBuilder, built by the lazy field on first use.
 */
package com.lorrerel.investing.dialogs;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ConfirmWarningSupplier extends Lambda<StringBuilder> implements Function0<StringBuilder> {
    public static final ConfirmWarningSupplier INSTANCE = new ConfirmWarningSupplier();

    ConfirmWarningSupplier() {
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
