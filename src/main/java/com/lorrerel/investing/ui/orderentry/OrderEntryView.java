package com.lorrerel.investing.ui.orderentry;

import com.lorrerel.mvp.MvpView;

/**
 * The investing order entry as its presenter drives it: the page counter, the step the list
 * scrolls to, the state of the next button (buy, sell or next) and errors.
 */
public interface OrderEntryView extends MvpView {
    void showPageNumbers(int current, int total);

    void showError(String error);

    void requestScrollToFirst();

    void requestScrollToSecond();

    void requestScrollToThird();

    void requestScrollToFourth();

    void hideKeyboardAndRefresh();

    void showBuyState();

    void showSellState();

    void showNextState();

    void stopLoading();

    /** The server answered the check of the order: its estimates redraw. */
    void refreshEstimates();
}
