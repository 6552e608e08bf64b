/*
 * Zero-argument callback used as the biometric prompt's fallback. Running it makes the owning
 * SettingsFragment redraw every settings row through refreshItems, with no presenter call.
 */
package com.lorrerel.view.main.settings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class BiometricFallbackAction extends Lambda<Unit> implements Function0<Unit> {
    final SettingsFragment fragment;

    BiometricFallbackAction(SettingsFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    public final Unit invoke() {
        this.fragment.refreshItems();
        return Unit.INSTANCE;
    }
}
