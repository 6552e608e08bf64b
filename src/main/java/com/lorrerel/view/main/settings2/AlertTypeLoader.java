/*
 * Reads the stored alert type id from the default alert settings and turns it into a PriceField
 * through fromId. AlertsSettingsSection uses the shared INSTANCE as the alert type picker's
 * current value.
 */
package com.lorrerel.view.main.settings2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.profinanceapi.b.format.PriceField;

final class AlertTypeLoader extends Lambda implements Function0 {
    public static final AlertTypeLoader INSTANCE = new AlertTypeLoader();

    public final PriceField load() {
        return PriceField.Companion.fromId(AppSettings.INSTANCE.getDefaultAlertSettings().getAlertType());
    }

    @Override
    public Object invoke() {
        return this.load();
    }

    AlertTypeLoader() {
        super(0);
    }
}
