/*
 * Zero-argument callback that SignInFragment registers as the failure handler of the
 * enable-biometrics prompt; running it asks the presenter to show its biometric warning and
 * returns Unit.
 */
package com.lorrerel.view.login.presenter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class BiometricCancelAction extends Lambda<Unit> implements Function0<Unit> {
    final SignInFragment fragment;

    BiometricCancelAction(SignInFragment signInFragment) {
        super(0);
        this.fragment = signInFragment;
    }

    public final void handleFailure() {
        this.fragment.getLoginPresenter().showBiometricWarning();
    }

    @Override
    public Unit invoke() {
        handleFailure();
        return Unit.INSTANCE;
    }
}
