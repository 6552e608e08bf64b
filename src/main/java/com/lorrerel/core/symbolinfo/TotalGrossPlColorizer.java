/*
 * Colours a total gross P/L row. The Object overload of invoke unboxes any Number and calls the
 * double overload, which sets the row colour from the formatter's colour source for that amount.
 */
package com.lorrerel.core.symbolinfo;

import com.lorrerel.core.cells.InfoRow;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class TotalGrossPlColorizer extends Lambda implements Function1 {
    final InfoRow dataField;
    final PositionFormatter positionFormatter;

    TotalGrossPlColorizer(InfoRow row, PositionFormatter formatter) {
        super(1);
        this.dataField = row;
        this.positionFormatter = formatter;
    }

    public final void invoke(double amount) {
        this.dataField.setColor(PositionFormatter.getColors(this.positionFormatter).colorForValue(amount));
    }

    @Override
    public Object invoke(Object value) {
        this.invoke(((Number) value).doubleValue());
        return Unit.INSTANCE;
    }
}
