package com.lorrerel.view.main.portfolio.performance;

import com.lorrerel.mvp.MvpView;
import com.lorrerel.profinanceapi.trading.Quote;
import com.lorrerel.utils.enums.SortDirection;

/**
 * The portfolio performance screen as PositionsPresenter drives it. The screen implements the
 * show/post/sector methods; the presenter calls them under its own names, which the default
 * methods hand on.
 */
public interface PortfolioPerformanceView extends MvpView {

    void showBalance(String text);

    void showTotalReturns(String text, int color);

    void showColumnHeaders(String column0, String column1);

    /** Refreshes the visible asset rows for the selected quote. */
    void showAssets(Quote quote);

    void scrollAssetListToTop();

    void postSectorHighlight(Integer sector);

    void postClearSectorHighlight(Integer sector);

    void addSector(int color, double weight);

    void startSectorAnimation();

    /** Stops the diagram and removes its sectors, before they are added again. */
    void stopSectorAnimation();

    void setPlaceholderVisible(boolean visible);

    void refreshAdapter();

    void updateSortDirection(SortDirection sortDirection);

    default void setSummaryTitles(String column0, String column1) {
        showColumnHeaders(column0, column1);
    }

    default void setBalanceText(String text) {
        showBalance(text);
    }

    default void setChange(String text, int color) {
        showTotalReturns(text, color);
    }

    default void updateHeader() {
        scrollAssetListToTop();
    }

    default void showSelectedAsset(Quote quote) {
        showAssets(quote);
    }

    default void setSelectedIndex(Integer index) {
        postSectorHighlight(index);
    }

    default void setSummaryIndex(Integer index) {
        postSectorHighlight(index);
    }

    default void clearRows() {
        stopSectorAnimation();
    }

    default void setRowPrice(int color, double value) {
        addSector(color, value);
    }

    default void notifyRowsChanged() {
        startSectorAnimation();
    }

    default void setSortDirection(SortDirection sortDirection) {
        updateSortDirection(sortDirection);
    }

    default void notifyDataSetChanged() {
        refreshAdapter();
    }
}
