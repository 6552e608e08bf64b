/*
 * Returns the stored aggregation flag from AppSettings on each invoke, as the current value of the
 * aggregate positions check row.
 */
package com.lorrerel.view.main.settings2;

import com.lorrerel.core.settings.AppSettings;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class AggregatePositionsGetter extends Lambda implements Function0 {
    public static final AggregatePositionsGetter INSTANCE = new AggregatePositionsGetter();

    AggregatePositionsGetter() {
        super(0);
    }

    public final Boolean invoke() {
        return AppSettings.INSTANCE.isAggregationPosition();
    }
}
