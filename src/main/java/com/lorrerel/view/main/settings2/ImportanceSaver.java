/*
 * Writes a chosen Priority back into the default alert settings, stored as its id, which mirrors
 * ImportanceLoader. AlertsSettingsSection registers INSTANCE as the importance picker's change
 * callback.
 */
package com.lorrerel.view.main.settings2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.profinanceapi.b.format.Priority;

final class ImportanceSaver extends Lambda implements Function1 {
    public static final ImportanceSaver INSTANCE = new ImportanceSaver();

    public final void save(Priority it) {
        Intrinsics.checkNotNullParameter(it, "it");
        AppSettings.INSTANCE.getDefaultAlertSettings().setImportance(it.getId());
    }

    @Override
    public Object invoke(Object p1) {
        this.save((Priority)p1);
        return Unit.INSTANCE;
    }

    ImportanceSaver() {
        super(1);
    }
}
