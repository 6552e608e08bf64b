/*
 * Stores the chosen mode in the investing watermark settings, then posts a SettingsChangedEvent.
 */
package com.lorrerel.view.main.settings2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.core.common.events.EventBus;
import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.core.cells.SettingsChangedEvent;
import com.lorrerel.utils.enums.WatermarkMode;

final class WatermarkModeInvestingSetter extends Lambda implements Function1 {
    public static final WatermarkModeInvestingSetter INSTANCE = new WatermarkModeInvestingSetter();

    WatermarkModeInvestingSetter() {
        super(1);
    }

    public final void apply(WatermarkMode it) {
        // The new mode also decides WatermarkColorEnabledGetter's result, so NONE hides the
        // investing color row the next time its visibility is read.
        AppSettings.INSTANCE.getInvestingSettings().getWatermarkSettings().setWatermarkMode(it);
        EventBus.INSTANCE.post(new SettingsChangedEvent());
    }

    @Override
    public Object invoke(Object value) {
        apply((WatermarkMode) value);
        return Unit.INSTANCE;
    }
}
