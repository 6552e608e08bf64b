/*
 * Text watcher callback for the input dialog that enables the confirm button only while the field
 * text is non-empty, e.g. disabled for "" and enabled for "a".
 */
package com.lorrerel.view.customViews.dialogs;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.binding.DialogInputBinding;

final class InputDialogButtonToggle extends Lambda implements Function1 {
    final DialogInputBinding binding;

    InputDialogButtonToggle(DialogInputBinding binding) {
        super(1);
        this.binding = binding;
    }

    public final void updateConfirmEnabled(String it) {
        binding.btnConfirm.setEnabled(it.length() > 0);
    }

    @Override
    public Object invoke(Object o) {
        String p1 = (String) o;
        updateConfirmEnabled(p1);
        return Unit.INSTANCE;
    }
}
