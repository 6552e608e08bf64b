/*
 * Stores the stop-limit flag, reports it to SnapshotManager under the section's English title, and
 * then posts a SettingsChangedEvent. It is the only setter here that posts an event.
 */
package com.lorrerel.view.main.settings2;

import com.lorrerel.core.cells.SettingsChangedEvent;
import com.lorrerel.core.items.SettingValue;
import com.lorrerel.core.items.ViewObject;
import com.lorrerel.core.common.events.EventBus;
import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.core.settings.SnapshotManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class StopLimitSetter extends Lambda implements Function1 {
    private final ViewObject.CheckObject item;
    private final DefaultSettingsItems items;

    public final void invoke(boolean it) {
        AppSettings.INSTANCE.setUseStopLimit(it);
        SnapshotManager snapshotManager = SnapshotManager.instance;
        SettingValue value;
        // Read after setUseStopLimit, so the onClick builder reports the new value. A row without
        // onClick reports null.
        Function0 valueGetter = this.item.getOnClick();
        if (valueGetter == null) {
            value = null;
        } else {
            value = (SettingValue) valueGetter.invoke();
        }

        snapshotManager.onSettingChanged(value, this.items.getTitle());
        // Posted after the store and the snapshot report, so subscribers see the updated flag.
        EventBus.INSTANCE.post(new SettingsChangedEvent());
    }

    @Override
    public Object invoke(Object o) {
        invoke(((Boolean) o).booleanValue());
        return Unit.INSTANCE;
    }

    StopLimitSetter(ViewObject.CheckObject item, DefaultSettingsItems items) {
        super(1);
        this.item = item;
        this.items = items;
    }
}
