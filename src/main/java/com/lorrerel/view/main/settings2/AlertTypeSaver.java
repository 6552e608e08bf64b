/*
 * Writes a chosen PriceField back into the default alert settings, stored as its id, which mirrors
 * AlertTypeLoader. AlertsSettingsSection registers INSTANCE as the alert type picker's change
 * callback.
 */
package com.lorrerel.view.main.settings2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.profinanceapi.b.format.PriceField;

final class AlertTypeSaver extends Lambda implements Function1 {
    public static final AlertTypeSaver INSTANCE = new AlertTypeSaver();

    public final void save(PriceField it) {
        Intrinsics.checkNotNullParameter(it, "it");
        AppSettings.INSTANCE.getDefaultAlertSettings().setAlertType(it.getId());
    }

    @Override
    public Object invoke(Object p1) {
        this.save((PriceField)p1);
        return Unit.INSTANCE;
    }

    AlertTypeSaver() {
        super(1);
    }
}
