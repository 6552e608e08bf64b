package com.lorrerel.view.main.withdrawal;

import com.lorrerel.mvp.MvpView;

/** The withdrawal form as WithdrawalPresenter fills it. */
public interface DetailsView extends MvpView {
    void setDecimals(int decimals);

    void hideAccountSelector();

    void setAccountName(String name);

    void setAssetSelectorVisible(boolean visible);

    void setAssetName(String name);

    void showError(String message, String accountName);

    void enableSubmitButton();

    void setFeeVisible(boolean visible);

    void setTotalVisible(boolean visible);

    void setFeeText(String text);

    void setTotalText(String text);

    void setBalanceText(String text);

    void setRemainderText(String text);

    void setAmountText(String text);
}
