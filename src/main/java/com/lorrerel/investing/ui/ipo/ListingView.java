/*
 * The contract for the IPO listing screen, through which MVP code pushes state to it: the tab,
 * full, updated or appended lists of offers, sort options, table headers with their columns, and
 * the progress, error, list and button states.
 */
package com.lorrerel.investing.ui.ipo;

import com.lorrerel.core.symbolinfo.IpoColumn;
import com.lorrerel.investing.customView.tableHeader.TableHeader;
import com.lorrerel.investing.tabs.TabFilter;
import com.lorrerel.mvp.MvpView;
import com.lorrerel.profinanceapi.trading.IpoOffer;

import java.util.List;

public interface ListingView extends MvpView {
    void showTab(ListingTab tab);

    void showItems(List<IpoOffer> items);

    void showSortOptions(List<TabFilter> items, TabFilter selected);

    void showTableHeaders(List<TableHeader> items, TableHeader selected, List<? extends IpoColumn> columns);

    void showProgress(boolean isVisible);

    void showError(String error);

    void showUpdatedItems(List<IpoOffer> items);
    void setListVisible(boolean isVisible);
    void appendItems(List<IpoOffer> items);
    void setButtonEnabled(boolean isEnabled);

    void setErrorVisible(boolean isVisible);
}
