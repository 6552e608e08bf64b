/*
 * Zero-argument callback registered as the failure handler of the biometric sign-in prompt;
 * running it makes the presenter show its biometric warning, which is the same result
 * BiometricCancelAction gives.
 */
package com.lorrerel.view.login.presenter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class BiometricFailureAction extends Lambda<Unit> implements Function0<Unit> {
    final SignInFragment fragment;

    BiometricFailureAction(SignInFragment signInFragment) {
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
