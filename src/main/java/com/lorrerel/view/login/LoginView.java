/*
 * Screen contract that lets the presenter display the chosen and current language names.
 */
package com.lorrerel.view.login;

import com.lorrerel.mvp.MvpView;

public interface LoginView extends MvpView {
    void showSelectedLanguage(String name);

    void showCurrentLanguage(String name);
}
