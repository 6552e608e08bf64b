/*
 * Contract a presenter drives to show quote details: title, subtitle, colour and error text, a
 * quote with a string beside it, and order fields shown in full, appended or given one at a time.
 */
package com.lorrerel.investing.ui.details;

import com.lorrerel.core.cells.OrderField;
import com.lorrerel.mvp.MvpView;
import com.lorrerel.profinanceapi.trading.SymbolInfo;

import java.util.List;

public interface QuoteInfoView extends MvpView {
    void appendItems(List<OrderField> list);

    void showColor(int i);

    void showError(String str);

    void showItem(OrderField orderField);

    void showItems(List<OrderField> list);

    void showQuote(SymbolInfo symbolInfo, String str);

    void showSubtitle(String str);

    void showTitle(String str);

    void updateItem(OrderField orderField);
}
