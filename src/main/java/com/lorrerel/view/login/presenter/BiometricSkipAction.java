/*
 * Registered as the onCancel handler in showBiometricEnable; running it passes control to the
 * presenter's continueLogin and returns Unit.
 */
package com.lorrerel.view.login.presenter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class BiometricSkipAction extends Lambda<Unit> implements Function0<Unit> {
    final SignInFragment fragment;

    BiometricSkipAction(SignInFragment signInFragment) {
        super(0);
        this.fragment = signInFragment;
    }

    public final void handleCancel() {
        this.fragment.getLoginPresenter().continueLogin();
    }

    @Override
    public Unit invoke() {
        handleCancel();
        return Unit.INSTANCE;
    }
}
