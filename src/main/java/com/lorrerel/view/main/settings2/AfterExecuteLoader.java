/*
 * Reads the stored after-execute id from the default alert settings and turns it into an
 * OrderAction through fromId. AlertsSettingsSection uses the shared INSTANCE as the current value
 * of its after-execute picker.
 */
package com.lorrerel.view.main.settings2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.profinanceapi.b.format.OrderAction;

final class AfterExecuteLoader extends Lambda implements Function0 {
    public static final AfterExecuteLoader INSTANCE = new AfterExecuteLoader();

    public final OrderAction load() {
        return OrderAction.Companion.fromId(AppSettings.INSTANCE.getDefaultAlertSettings().getAfterExecute());
    }

    @Override
    public Object invoke() {
        return this.load();
    }

    AfterExecuteLoader() {
        super(0);
    }
}
