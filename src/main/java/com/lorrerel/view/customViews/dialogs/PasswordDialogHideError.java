/*
 * Text-change callback for the password field. It hides the error label on any edit and ignores
 * the new text, so an error stays visible only until the user types again.
 */
package com.lorrerel.view.customViews.dialogs;

import android.view.View;

import com.lorrerel.binding.PasswordDialogBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class PasswordDialogHideError extends Lambda<Unit> implements Function1<String, Unit> {
    /**
     * The binding of the dialog instance that created this callback; only its error label is
     * touched.
     */
    private final PasswordDialogBinding binding;

    PasswordDialogHideError(PasswordDialogBinding binding) {
        // Arity 1: the callback receives the changed text.
        super(1);
        this.binding = binding;
    }

    @Override
    public Unit invoke(String it) {
        binding.txtError.setVisibility(View.GONE);
        return Unit.INSTANCE;
    }
}
