/*
 * Reads the stored importance id from the default chart alert settings and maps it back to a
 * Priority with Priority.Companion.fromId.
 */
package com.lorrerel.view.main.settings2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.profinanceapi.b.format.Priority;

final class ImportanceSupplier extends Lambda<Priority> implements Function0<Priority> {
    public static final ImportanceSupplier INSTANCE = new ImportanceSupplier();

    ImportanceSupplier() {
        super(0);
    }

    public final Priority get() {
        // Reads AppSettings on every call, so a value written by ImportanceSetter shows up on the
        // next read.
        return Priority.Companion.fromId(AppSettings.INSTANCE.getDefaultChartAlertSettings().getImportanceId());
    }

    @Override
    public Priority invoke() {
        return get();
    }
}
