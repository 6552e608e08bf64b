/*
 * Success callback of the biometric sign-in prompt: when the helper runs it, the fragment's
 * presenter logs in with the saved credentials, and Unit is returned to satisfy Function0.
 */
package com.lorrerel.view.login.presenter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class BiometricSignInAction extends Lambda<Unit> implements Function0<Unit> {
    final SignInFragment fragment;

    BiometricSignInAction(SignInFragment signInFragment) {
        super(0);
        this.fragment = signInFragment;
    }

    public final void handleSuccess() {
        this.fragment.getLoginPresenter().loginWithSavedCredentials();
    }

    @Override
    public Unit invoke() {
        handleSuccess();
        return Unit.INSTANCE;
    }
}
