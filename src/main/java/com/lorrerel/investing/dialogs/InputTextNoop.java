/*
 * Supplies the input dialog's starting input action: a shared one-argument function that takes the
 * entered text, rejects only a null argument, and otherwise does nothing.
 */
package com.lorrerel.investing.dialogs;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class InputTextNoop extends Lambda<Unit> implements Function1<String, Unit> {
    public static final InputTextNoop INSTANCE = new InputTextNoop();

    InputTextNoop() {
        super(1);
    }

    public final void accept(String text) {
        Intrinsics.checkNotNullParameter(text, "it");
    }

    @Override
    public Unit invoke(String text) {
        accept(text);
        return Unit.INSTANCE;
    }
}
