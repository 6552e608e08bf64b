package com.lorrerel.view.main.marketoperation3;

import com.lorrerel.mvp.MvpView;

/**
 * The simple order entry (SimpleOrderEntryFragment) as its MarketOperationPresenter drives it: the
 * three field lists, the account row, and the buy and sell headers over the side buttons.
 */
public interface SimpleOrderEntryView extends MvpView {

    void updateOrderInfo();

    void updateLists();

    void setAccountSwitchEnabled(boolean enabled);

    void setAccountTitle(String title);

    void showBuyHeader(String text, String title);

    void showSellHeader(String text, String title);

    void clearBuyHeader();

    void clearSellHeader();
}
