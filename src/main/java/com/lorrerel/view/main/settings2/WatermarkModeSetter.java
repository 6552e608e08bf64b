/*
 * Stores the chosen mode in the shared chart settings, then posts a SettingsChangedEvent on the
 * event bus.
 */
package com.lorrerel.view.main.settings2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.core.common.events.EventBus;
import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.core.cells.SettingsChangedEvent;
import com.lorrerel.utils.enums.WatermarkMode;

final class WatermarkModeSetter extends Lambda implements Function1 {
    public static final WatermarkModeSetter INSTANCE = new WatermarkModeSetter();

    WatermarkModeSetter() {
        super(1);
    }

    public final void apply(WatermarkMode it) {
        // The new mode also drives WatermarkColorVisibleGetter, so choosing NONE hides the trading
        // color row when its visibility is next read.
        AppSettings.INSTANCE.getChartSettings().setWatermarkMode(it);
        EventBus.INSTANCE.post(new SettingsChangedEvent());
    }

    @Override
    public Object invoke(Object value) {
        apply((WatermarkMode) value);
        return Unit.INSTANCE;
    }
}
