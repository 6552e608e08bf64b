/*
 * Message function given to AlertDialogBuilder.appendMessage. It checks that the PopupDialog
 * receiver is non-null, then returns the captured text unchanged.
 */
package com.lorrerel.investing.customView;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.view.customViews.dialogs.PopupDialog;

final class MessageProvider extends Lambda implements Function1 {
    final String message;
    MessageProvider(String message) {
        super(1);
        this.message=message;
    }

    @Override
    public Object invoke(Object p1) {
        // Bridges the erased Function1 signature to the typed overload below.
        return invoke((PopupDialog) p1);
    }

    public final String invoke(PopupDialog dialog) {
        Intrinsics.checkNotNullParameter(dialog, "$this$message");
        return message;
    }


}
