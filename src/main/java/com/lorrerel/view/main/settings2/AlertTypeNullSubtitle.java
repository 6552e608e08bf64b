/*
 * A zero-argument function whose load always returns null; AlertsSettingsSection passes it to the
 * alert type picker right after the current-value loader.
 */
package com.lorrerel.view.main.settings2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class AlertTypeNullSubtitle extends Lambda implements Function0 {
    public static final AlertTypeNullSubtitle INSTANCE = new AlertTypeNullSubtitle();

    public final String load() {
        return null;
    }

    @Override
    public Object invoke() {
        return this.load();
    }

    AlertTypeNullSubtitle() {
        super(0);
    }
}
