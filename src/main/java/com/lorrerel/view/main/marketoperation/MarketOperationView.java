/*
 * Calls the presenter makes on the screen: title, tradeable state, item refresh and redraw,
 * errors, closed position and disconnection.
 */
package com.lorrerel.view.main.marketoperation;

import com.lorrerel.mvp.MvpView;

public interface MarketOperationView extends MvpView {

    void setTradeable(boolean tradeable);

    void showTitle(String name);

    void showError();

    void refreshItems();

    void hideProgress();

    void redraw();

    void onPositionClosed();

    void showEmptyTitle();

    void showDisconnected();
}
