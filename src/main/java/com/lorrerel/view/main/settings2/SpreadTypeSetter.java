/*
 * Stores the chosen spread type in chart settings, then posts a SettingsChangedEvent on the event
 * bus.
 */
package com.lorrerel.view.main.settings2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.core.common.events.EventBus;
import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.core.cells.SettingsChangedEvent;
import com.lorrerel.utils.enums.SpreadType;

final class SpreadTypeSetter extends Lambda implements Function1 {
    public static final SpreadTypeSetter INSTANCE = new SpreadTypeSetter();

    SpreadTypeSetter() {
        super(1);
    }

    public final void apply(SpreadType it) {
        // Storing before posting ensures that a listener reading the spread type during the event
        // sees the new choice.
        AppSettings.INSTANCE.getChartSettings().setSpreadType(it);
        EventBus.INSTANCE.post(new SettingsChangedEvent());
    }

    @Override
    public Object invoke(Object value) {
        apply((SpreadType) value);
        return Unit.INSTANCE;
    }
}
