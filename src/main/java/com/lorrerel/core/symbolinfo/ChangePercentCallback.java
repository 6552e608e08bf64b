/*
 * Adapts a one-argument Kotlin function into a callback that colors an InfoRow's value from a
 * number. InstrumentInfoFormatter passes it to formatNumberWithMode, so the change-percent row
 * gets its color as a side effect of formatting.
 */
package com.lorrerel.core.symbolinfo;

import com.lorrerel.core.cells.InfoRow;
import com.lorrerel.utils.extension.NumberExtensionsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Callback that sets the row's value color from the number being formatted.
 */
final class ChangePercentCallback extends Lambda implements Function1 {
    final InfoRow row;
    final InstrumentInfoFormatter formatter;

    ChangePercentCallback(InfoRow infoRow, InstrumentInfoFormatter parent) {
        super(1);
        this.row = infoRow;
        this.formatter = parent;
    }

    public final void applyFormattedValue(double value) {
        this.row.setValueColor(NumberExtensionsKt.getNumberColor(value, this.formatter.getContext()));
    }

    @Override
    public Object invoke(Object obj) {
        // The argument must be a Number or the cast throws ClassCastException; returning
        // Unit.INSTANCE meets the Function1 contract.
        applyFormattedValue(((Number) obj).doubleValue());
        return Unit.INSTANCE;
    }
}
