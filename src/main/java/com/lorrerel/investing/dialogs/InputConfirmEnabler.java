/*
 * Keeps the input dialog's confirm button in step with the text field: given the field's current
 * text, it enables the button only when that text is non-empty.
 */
package com.lorrerel.investing.dialogs;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.binding.InputDialogBinding;

final class InputConfirmEnabler extends Lambda<Unit> implements Function1<String, Unit> {
    final InputDialogBinding binding;

    InputConfirmEnabler(InputDialogBinding binding) {
        super(1);
        this.binding = binding;
    }

    public final void updateEnabled(String text) {
        Intrinsics.checkNotNullParameter(text, "it");
        // Deleting the last character gives an empty string and disables confirm; typing one
        // character enables it again.
        this.binding.confirmButton.setEnabled(text.length() > 0);
    }

    @Override
    public Unit invoke(String text) {
        updateEnabled(text);
        return Unit.INSTANCE;
    }
}
