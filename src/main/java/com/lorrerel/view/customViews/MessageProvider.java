/*
 * Returns a fixed message string captured at construction, whatever dialog it is called with.
 * showAlert passes it to appendMessage as the alert body; the dialog argument is only
 * null-checked.
 */
package com.lorrerel.view.customViews;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.view.customViews.dialogs.PopupDialog;

final class MessageProvider extends Lambda implements Function1 {
    public final String provide(PopupDialog dialog) {
        Intrinsics.checkNotNullParameter(dialog,"$this$message");
        return this.message;
    }

    public Object invoke(Object p1) {
        return this.provide((PopupDialog)p1);
    }
    MessageProvider(String it) {
        super(1);
        this.message = it;
    }

    private final String message;

}
