/*
 * Stores a picked color in the investing watermark settings, then posts a SettingsChangedEvent so
 * listeners see the new value.
 */
package com.lorrerel.view.main.settings2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.core.common.events.EventBus;
import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.core.cells.SettingsChangedEvent;

final class WatermarkColorSetter extends Lambda implements Function1 {
    public static final WatermarkColorSetter INSTANCE = new WatermarkColorSetter();

    WatermarkColorSetter() {
        super(1);
    }

    public final void apply(int it) {
        AppSettings.INSTANCE.getInvestingSettings().getWatermarkSettings().setWatermarkColor(it);
        EventBus.INSTANCE.post(new SettingsChangedEvent());
    }

    @Override
    public Object invoke(Object value) {
        // Any Number is accepted and narrowed with intValue, so a Long argument keeps only its low
        // 32 bits.
        apply(((Number) value).intValue());
        return Unit.INSTANCE;
    }
}
