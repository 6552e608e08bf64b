package com.lorrerel.investing.ui.changepassword;

import com.lorrerel.mvp.MvpView;

/**
 * The change-password dialog as its presenter drives it: the red alert on either field, the
 * masking of either field, the submit button's state, and closing.
 */
public interface ChangePasswordView extends MvpView {
    void close();

    void enableSubmitButton();

    void disableSubmitButton();

    void setCurrentPassAlert(boolean alert);

    void setNewPassAlert(boolean alert);

    void setCurrentPassVisible(boolean visible);

    void setNewPassVisible(boolean visible);
}
