/*
 * Contract a presenter drives for the dividends screen. It covers progress, pull-to-refresh, empty
 * and error states, the tab header, the record list and watchlist, and the table columns.
 * `showTable` passes the `DividendField` list that fills the adapter's column slots.
 */
package com.lorrerel.investing.ui.dividends;

import com.lorrerel.core.symbolinfo.DividendField;
import com.lorrerel.investing.customView.tableHeader.TableHeader;
import com.lorrerel.investing.tabs.TabFilter;
import com.lorrerel.mvp.MvpView;
import com.lorrerel.profinanceapi.trading.DividendRecord;

import java.util.List;

public interface DividendsView extends MvpView {
    void setEmptyVisible(boolean show);

    void setProgressVisible(boolean show);

    void setRefreshing(boolean refreshing);

    void showError(String error);

    void showHeader(List<TabFilter> filters, TabFilter selected);

    void showItems(List<DividendRecord> items);

    void showTable(List<TableHeader> headers, TableHeader selected, List<? extends DividendField> data);

    void showWatchlist(List<DividendRecord> symbols);

    void setTabsVisible(boolean visible);
}
