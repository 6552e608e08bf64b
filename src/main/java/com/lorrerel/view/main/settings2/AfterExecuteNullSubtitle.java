/*
 * A zero-argument function whose load always returns null; AlertsSettingsSection passes it to the
 * after-execute picker right after the current-value loader.
 */
package com.lorrerel.view.main.settings2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class AfterExecuteNullSubtitle extends Lambda implements Function0 {
    public static final AfterExecuteNullSubtitle INSTANCE = new AfterExecuteNullSubtitle();

    public final String load() {
        return null;
    }

    @Override
    public Object invoke() {
        return this.load();
    }

    AfterExecuteNullSubtitle() {
        super(0);
    }
}
