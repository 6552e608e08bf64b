/*
 * Reads the stored condition id from the default alert settings and turns it into a
 * ComparisonOperator through fromId. AlertsSettingsSection uses the shared INSTANCE as the
 * condition picker's current value.
 */
package com.lorrerel.view.main.settings2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.profinanceapi.b.format.ComparisonOperator;

final class ConditionLoader extends Lambda implements Function0 {
    public static final ConditionLoader INSTANCE = new ConditionLoader();

    public final ComparisonOperator load() {
        return ComparisonOperator.Companion.fromId(AppSettings.INSTANCE.getDefaultAlertSettings().getCondition());
    }

    @Override
    public Object invoke() {
        return this.load();
    }

    ConditionLoader() {
        super(0);
    }
}
