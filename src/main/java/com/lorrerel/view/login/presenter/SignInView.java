/*
 * Declares the operations a login presenter can drive on the sign-in screen: filling and clearing
 * credential fields, toggling optional widgets, switching between progress and form, and opening
 * the two biometric dialogs. SignInFragment implements it.
 */
package com.lorrerel.view.login.presenter;

import com.lorrerel.mvp.MvpView;

public interface SignInView extends MvpView {
    void clearCredentials();

    void hideProgress(boolean z);

    void setCustomerNo(String str);

    void setCustomerNoVisible(boolean z);

    void setEmail(String str);

    void setExploreVisible(boolean z);

    void setForgotVisible(boolean z);

    void setInfoVisible(boolean z);

    void setRegistrationVisible(boolean z);

    void setSavePasswordVisible(boolean z);

    void setSubtitle(String str);

    void setTopBannerVisible(boolean z);

    void showBiometricEnable();

    void showBiometricSignIn();

    void showProgress();

    void showSavedCredentials(String str, boolean z);

    void updateTexts();
}
