/*
 * Zero-argument callback used as the biometric prompt's success action. It forwards the success to
 * the fragment's SettingsPresenter.
 */
package com.lorrerel.view.main.settings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class BiometricSuccessAction extends Lambda<Unit> implements Function0<Unit> {
    final SettingsFragment fragment;

    BiometricSuccessAction(SettingsFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    public final Unit invoke() {
        SettingsFragment settingsFragment = fragment;
        // The presenter comes from the fragment's lazy holder, so this reaches the same instance
        // the screen already uses.
        settingsFragment.getSettingsPresenter().onBiometricSuccess();
        return Unit.INSTANCE;
    }
}
