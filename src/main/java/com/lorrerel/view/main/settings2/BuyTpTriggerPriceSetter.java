/*
 * Stores the chosen side for buy tp, then reports it to SnapshotManager under the section's
 * English title. The value comes from the row's onClick builder after the store, so it carries the
 * new side's label.
 */
package com.lorrerel.view.main.settings2;

import com.lorrerel.core.items.SettingValue;
import com.lorrerel.core.items.ViewObject;
import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.core.settings.SnapshotManager;
import com.lorrerel.profinanceapi.b.format.OrderSide;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class BuyTpTriggerPriceSetter extends Lambda implements Function1 {
    private final ViewObject.ListObject item;
    private final DefaultSettingsItems items;

    public final void invoke(OrderSide it) {
        AppSettings.INSTANCE.setBuyTp(it);
        SnapshotManager snapshotManager = SnapshotManager.instance;
        SettingValue value;
        // This must follow setBuyTp, because the onClick builder reads AppSettings and calling it
        // first would report the old side. A row without onClick reports null.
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
        invoke((OrderSide) o);
        return Unit.INSTANCE;
    }

    BuyTpTriggerPriceSetter(ViewObject.ListObject item, DefaultSettingsItems items) {
        super(1);
        this.item = item;
        this.items = items;
    }
}
