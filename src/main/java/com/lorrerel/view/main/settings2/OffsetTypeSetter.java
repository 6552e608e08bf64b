/*
 * Stores the chosen offset type code, then reports it to SnapshotManager under the section's
 * English title. The reported value is built by the row's onClick lambda, which labels the code.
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

final class OffsetTypeSetter extends Lambda implements Function1 {
    private final ViewObject.ListObject item;
    private final DefaultSettingsItems items;

    public final void invoke(int it) {
        AppSettings.INSTANCE.setOffsetType(it);
        SnapshotManager snapshotManager = SnapshotManager.instance;
        SettingValue value;
        // Runs after setOffsetType, so the onClick builder labels the code just stored. Without an
        // onClick builder the report carries null.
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
        invoke(((Number) o).intValue());
        return Unit.INSTANCE;
    }

    OffsetTypeSetter(ViewObject.ListObject item, DefaultSettingsItems items) {
        super(1);
        this.item = item;
        this.items = items;
    }
}
