/*
 * A zero-argument function whose load always returns null; AlertsSettingsSection passes it to the
 * importance picker right after the current-value loader.
 */
package com.lorrerel.view.main.settings2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ImportanceNullSubtitle extends Lambda implements Function0 {
    public static final ImportanceNullSubtitle INSTANCE = new ImportanceNullSubtitle();

    public final String load() {
        return null;
    }

    @Override
    public Object invoke() {
        return this.load();
    }

    ImportanceNullSubtitle() {
        super(0);
    }
}
