/*
 * Stores the sl-tp offset flag, then reports it to SnapshotManager under the section's English
 * title, using the SettingValue built by the row's onClick lambda.
 */
package com.lorrerel.view.main.settings2;

import com.lorrerel.core.items.SettingValue;
import com.lorrerel.core.items.ViewObject;
import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.core.settings.SnapshotManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class SlTpOffsetSetter extends Lambda implements Function1 {
    private final ViewObject.CheckObject item;
    private final DefaultSettingsItems items;

    public final void invoke(boolean it) {
        AppSettings.INSTANCE.setSlTpInOffset(it);
        SnapshotManager snapshotManager = SnapshotManager.instance;
        SettingValue value;
        // Read after setSlTpInOffset, so the builder reports the new "true" or "false". A row
        // without onClick reports null.
        Function0 valueGetter = this.item.getOnClick();
        if (valueGetter == null) {
            value = null;
        } else {
            value = (SettingValue) valueGetter.invoke();
        }

        snapshotManager.onSettingChanged(value, this.items.getTitle());
    }

    @Override
    public Object invoke(Object o) {
        invoke(((Boolean) o).booleanValue());
        return Unit.INSTANCE;
    }

    SlTpOffsetSetter(ViewObject.CheckObject item, DefaultSettingsItems items) {
        super(1);
        this.item = item;
        this.items = items;
    }
}
