/*
 * Stores a picked color in the chart settings, then posts a SettingsChangedEvent.
 */
package com.lorrerel.view.main.settings2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.core.common.events.EventBus;
import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.core.cells.SettingsChangedEvent;

final class WatermarkColorValueSetter extends Lambda implements Function1 {
    public static final WatermarkColorValueSetter INSTANCE = new WatermarkColorValueSetter();

    WatermarkColorValueSetter() {
        super(1);
    }

    public final void apply(int it) {
        AppSettings.INSTANCE.getChartSettings().setWatermarkColor(it);
        EventBus.INSTANCE.post(new SettingsChangedEvent());
    }

    @Override
    public Object invoke(Object value) {
        // The argument is narrowed through Number.intValue, so any numeric box is accepted and a
        // null argument throws.
        apply(((Number) value).intValue());
        return Unit.INSTANCE;
    }
}
