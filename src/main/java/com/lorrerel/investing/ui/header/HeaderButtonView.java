/*
 * Contract for a header of `InvestingHeaderButton` items: show, hide, enable or update one button,
 * and set the badge count. It also covers blocked and loading states, the selected index, the
 * second right button, overall visibility, messages and the displayed symbol.
 */
package com.lorrerel.investing.ui.header;

import com.lorrerel.mvp.MvpView;
import com.lorrerel.profinanceapi.trading.SymbolInfo;

public interface HeaderButtonView extends MvpView {
    void enableButton(InvestingHeaderButton button);

    void hideButton(InvestingHeaderButton button);

    void setBadgeCount(int count);

    void setBlocked(boolean blocked);

    void setRightButton2Visible(boolean visible);

    void setLoading(boolean loading);

    void setSelection(int index);

    void setVisible(boolean visible);

    void showButton(InvestingHeaderButton button);

    void showMessage(String message);

    void showSymbol(SymbolInfo symbol);

    void updateButton(InvestingHeaderButton button);
}
