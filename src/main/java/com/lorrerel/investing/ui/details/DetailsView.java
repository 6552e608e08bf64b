package com.lorrerel.investing.ui.details;

import com.lorrerel.core.ui.cells.InfoItem;
import com.lorrerel.mvp.MvpView;
import com.lorrerel.profinanceapi.trading.SymbolInfo;

import java.util.List;

/**
 * The details dialog as InvestingDetailsPresenter drives it: the listing header (quote, name,
 * description, operation icon), the two large fields and the list of info rows of type T.
 */
public interface DetailsView<T extends InfoItem> extends MvpView {
    void appendItems(List<T> list);

    void showColor(int i);

    void showError(String str);

    void showItem(T item);

    void showItems(List<T> list);

    void showQuote(SymbolInfo symbolInfo, String str);

    void showSubtitle(String str);

    void showHeaderTitle(String str);

    void updateItem(T item);
}
