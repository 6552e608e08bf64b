/*
 * Colours a gross P/L row from an amount. invoke accepts any Number, unboxes it to a double, and
 * passes it to applyColor, which asks the formatter's shared colour source for the matching
 * colour.
 */
package com.lorrerel.core.symbolinfo;

import com.lorrerel.core.cells.InfoRow;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class GrossPlColorizer extends Lambda implements Function1 {
    final InfoRow dataField;
    final PositionFormatter positionFormatter;

    GrossPlColorizer(InfoRow row, PositionFormatter formatter) {
        super(1);
        this.dataField = row;
        this.positionFormatter = formatter;
    }

    public final void applyColor(double amount) {
        this.dataField.setColor(PositionFormatter.getColors(this.positionFormatter).colorForValue(amount));
    }

    @Override
    public Object invoke(Object value) {
        this.applyColor(((Number) value).doubleValue());
        return Unit.INSTANCE;
    }
}
