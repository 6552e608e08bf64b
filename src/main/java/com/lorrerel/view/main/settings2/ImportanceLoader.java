/*
 * Reads the stored importance id from the default alert settings and turns it into a Priority
 * through fromId. AlertsSettingsSection uses the shared INSTANCE as the importance picker's
 * current value.
 */
package com.lorrerel.view.main.settings2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.profinanceapi.b.format.Priority;

final class ImportanceLoader extends Lambda implements Function0 {
    public static final ImportanceLoader INSTANCE = new ImportanceLoader();

    public final Priority load() {
        return Priority.Companion.fromId(AppSettings.INSTANCE.getDefaultAlertSettings().getImportance());
    }

    @Override
    public Object invoke() {
        return this.load();
    }

    ImportanceLoader() {
        super(0);
    }
}
