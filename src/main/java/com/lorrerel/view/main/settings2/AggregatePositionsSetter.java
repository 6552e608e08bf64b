/*
 * Writes the aggregation flag to AppSettings with no snapshot report. The Object overload unboxes
 * the Boolean argument and returns Unit.
 */
package com.lorrerel.view.main.settings2;

import com.lorrerel.core.settings.AppSettings;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class AggregatePositionsSetter extends Lambda implements Function1 {
    public static final AggregatePositionsSetter INSTANCE = new AggregatePositionsSetter();

    AggregatePositionsSetter() {
        super(1);
    }

    public final void invoke(boolean it) {
        AppSettings.INSTANCE.setAggregationPosition(it);
    }

    @Override
    public Object invoke(Object o) {
        invoke(((Boolean) o).booleanValue());
        return Unit.INSTANCE;
    }
}
