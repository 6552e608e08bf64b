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

    /** A warning shown on the form, with an optional title; the form stays usable. */
    void showWarning(String message, String title);

    void enableSubmitButton();

    void setFeeVisible(boolean visible);

    void setTotalVisible(boolean visible);

    void setFeeText(String text);

    void setTotalText(String text);

    void setBalanceText(String text);

    void setRemainderText(String text);

    void setAmountText(String text);

    final class DefaultImpls {
        /** Bit 1 of the mask leaves the title out. */
        public static void showWarning$default(DetailsView view, String message, String title, int mask, Object unused) {
            view.showWarning(message, (mask & 2) != 0 ? null : title);
        }
    }
}
