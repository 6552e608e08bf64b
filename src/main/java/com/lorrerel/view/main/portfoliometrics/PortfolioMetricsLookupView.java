/*
 * Callbacks the lookup presenter uses to redraw rows and show the placeholder.
 */
package com.lorrerel.view.main.portfoliometrics;

import com.lorrerel.mvp.MvpView;

public interface PortfolioMetricsLookupView extends MvpView {
    void refreshList();

    void showPlaceholder(boolean show);
}
