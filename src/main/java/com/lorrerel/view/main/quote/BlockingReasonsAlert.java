/*
 * Configures a confirmation alert that lists why the quote panel can't open. When invoked on a
 * ConfirmationDialog, it appends one message whose text BlockingReasonsMessage builds from the
 * same reasons list.
 */
package com.lorrerel.view.main.quote;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.view.customViews.dialogs.ConfirmationDialog;

import java.util.List;

final class BlockingReasonsAlert extends Lambda implements Function1 {
    final List<String> reasons;

    BlockingReasonsAlert(List<String> reasons) {
        super(1);
        this.reasons = reasons;
    }

    public final void invoke(ConfirmationDialog dialog) {
        Intrinsics.checkNotNullParameter(dialog, "$this$createAlert");
        ConfirmationDialog.appendMessage$default(dialog, false, new BlockingReasonsMessage(reasons), 1, null);
    }

    @Override
    public Object invoke(Object o) {
        invoke((ConfirmationDialog) o);
        return Unit.INSTANCE;
    }
}
