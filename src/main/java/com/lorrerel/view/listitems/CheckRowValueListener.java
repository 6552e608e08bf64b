/*
 * Forwards each numeric value from a check row's input to the bound item's onValueChanged callback
 * as a string.
 */
package com.lorrerel.view.listitems;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.math.BigDecimal;

final class CheckRowValueListener extends Lambda implements Function1 {
    final CheckRowDelegate.CheckRowHolder checkowHolder;

    CheckRowValueListener(CheckRowDelegate.CheckRowHolder checkRowHolder) {
        super(1);
        this.checkowHolder = checkRowHolder;
    }

    public final void invoke(BigDecimal bigDecimal) {
        Intrinsics.checkParameterIsNotNull(bigDecimal, "it");
        Function1<String, Unit> onValueChanged = this.checkowHolder.getInnerItem().getOnValueChanged();
        // BigDecimal.toString keeps the scale and may use exponent form, so 1.50 becomes "1.50"
        // and a value of unscaled 1 with scale -3 becomes "1E+3".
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
