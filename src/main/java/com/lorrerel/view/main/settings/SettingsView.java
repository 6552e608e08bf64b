/*
 * Operations used to drive the settings screen: refreshing its rows, showing or hiding the toolbar
 * and the back button, and opening the documents dialog or the biometric check.
 */
package com.lorrerel.view.main.settings;

import com.lorrerel.mvp.MvpView;
import com.lorrerel.profinanceapi.trading.ProductDocument;

public interface SettingsView extends MvpView {

    void refreshItems();

    void setToolbarVisible(boolean visible);

    void setBackButtonVisible(boolean visible);

    void showProductDocuments(int productId, ProductDocument[] documents);

    void showBiometricAuth(String login);
}
