/*
 * Forwards each numeric value from an edit row's input to the bound item's onValueChanged callback
 * as a string.
 */
package com.lorrerel.view.listitems;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.math.BigDecimal;

final class EditRowValueListener extends Lambda implements Function1 {
    final EditRowDelegate.EditRowHolder holder;

    EditRowValueListener(EditRowDelegate.EditRowHolder editRowHolder) {
        super(1);
        this.holder = editRowHolder;
    }

    public final void invoke(BigDecimal bigDecimal) {
        Intrinsics.checkParameterIsNotNull(bigDecimal, "it");
        Function1<String, Unit> onValueChanged = this.holder.getInnerItem().getOnValueChanged();
        // BigDecimal.toString keeps trailing zeros and can use exponent form, so 2.50 arrives as
        // "2.50" rather than "2.5".
        String bigDecimal2 = bigDecimal.toString();
        Intrinsics.checkExpressionValueIsNotNull(bigDecimal2, "it.toString()");
        onValueChanged.invoke(bigDecimal2);
    }

    @Override
    public Object invoke(Object value) {
        invoke((BigDecimal) value);
        return Unit.INSTANCE;
    }
}
