/*
 * Success callback of the enable-biometrics prompt: when run, it reads the current password text
 * from the sign-in fragment's binding and hands it to the presenter's confirmPasswordChange. A
 * missing widget group, password field or text is sent as an empty string instead of being
 * skipped.
 */
package com.lorrerel.view.login.presenter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.binding.LoginWidgetsBinding;
import com.lorrerel.view.customViews.CustomLoginField;

final class SaveCredentialsAction extends Lambda<Unit> implements Function0<Unit> {
    final SignInFragment fragment;

    SaveCredentialsAction(SignInFragment signInFragment) {
        super(0);
        this.fragment = signInFragment;
    }

    public final void confirmPassword() {
        CustomLoginField customLoginField;
        String text;
        LoginPresenter presenter = this.fragment.getLoginPresenter();
        LoginWidgetsBinding widgets = SignInFragment.getBindingFrom(this.fragment).loginWidgets;
        if (widgets == null || (customLoginField = widgets.edPassword) == null || (text = customLoginField.getText()) == null) {
            text = "";
        }
        presenter.confirmPasswordChange(text);
    }

    @Override
    public Unit invoke() {
        confirmPassword();
        return Unit.INSTANCE;
    }
}
