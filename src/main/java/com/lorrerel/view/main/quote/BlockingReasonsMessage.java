/*
 * Produces the alert's message text by joining the blocking reasons with newline separators,
 * giving one reason per line. For example, reasons "A" and "B" give "A\nB", and an empty list
 * gives an empty string.
 */
package com.lorrerel.view.main.quote;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.text.TextUtils;

import com.lorrerel.view.customViews.dialogs.PopupDialog;

import java.util.List;

final class BlockingReasonsMessage extends Lambda implements Function1 {
    final List<String> reasons;

    BlockingReasonsMessage(List<String> reasons) {
        super(1);
        this.reasons = reasons;
    }

    public final String invoke(PopupDialog dialog) {
        Intrinsics.checkNotNullParameter(dialog, "$this$message");
        return TextUtils.join("\n", reasons);
    }

    @Override
    public Object invoke(Object o) {
        return invoke((PopupDialog) o);
    }
}
