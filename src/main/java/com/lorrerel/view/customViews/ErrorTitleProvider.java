/*
 * Supplies a CustomAlertButton's current errorMessage as text for a dialog. showAlert passes it to
 * ConfirmationDialog.addAccountName, so the heading reflects the message at the time it is read;
 * the dialog argument is only null-checked.
 */
package com.lorrerel.view.customViews;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.view.customViews.dialogs.PopupDialog;

final class ErrorTitleProvider extends Lambda implements Function1 {
    public final String provide(PopupDialog dialog) {
        Intrinsics.checkNotNullParameter(dialog, "$this$account");
        return CustomAlertButton.getErrorMessage(button);
    }

    public Object invoke(Object p1) {
        return this.provide((PopupDialog)p1);
    }




    ErrorTitleProvider(CustomAlertButton button) {
        super(1);
        this.button = button;

    }

    private final CustomAlertButton button;
}
