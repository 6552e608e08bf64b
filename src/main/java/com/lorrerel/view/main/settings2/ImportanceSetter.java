/*
 * Stores the chosen Priority's id as the importance id of the default chart alert settings in
 * AppSettings. AlertsSettings registers the single INSTANCE as the importance list's value-changed
 * callback.
 */
package com.lorrerel.view.main.settings2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.profinanceapi.b.format.Priority;

final class ImportanceSetter extends Lambda<Unit> implements Function1<Priority, Unit> {
    public static final ImportanceSetter INSTANCE = new ImportanceSetter();

    ImportanceSetter() {
        super(1);
    }

    public final void set(Priority it) {
        AppSettings.INSTANCE.getDefaultChartAlertSettings().setImportanceId(it.getId());
    }

    @Override
    public Unit invoke(Priority it) {
        set(it);
        // Function1 must return a value, so the side effect is followed by Unit.INSTANCE.
        return Unit.INSTANCE;
    }
}
