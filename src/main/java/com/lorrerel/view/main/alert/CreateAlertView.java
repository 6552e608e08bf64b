package com.lorrerel.view.main.alert;

import com.lorrerel.mvp.MvpView;

import java.util.List;

/**
 * View contract of the create and edit alert form (CreateAlertFragment), as CreateAlertPresenter
 * drives it.
 */
public interface CreateAlertView extends MvpView {
    void setButtonBackground(int backgroundResId);

    void showErrors(List<String> errors);

    void showLoading(boolean loading);

    void setFieldsEnabled(boolean enabled);

    void openLookup();

    void scrollListToTop();

    void refreshList();

    void showButtons();

    void hideButtons();

    void refreshHeaders();

    void resetButtons();

    void closeDialog();
}
