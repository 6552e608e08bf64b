/*
 * Operations an option-master screen exposes as an MvpView: visibility, title and color resources,
 * loading and refresh indicators, table and quote refreshes, series lists, paper markers for a
 * Strategy, order info for a SymbolInfo, messages, a placeholder, a strike-range choice and
 * closing. Every method returns void, so callers only push state into the view and read nothing
 * back.
 */
package com.lorrerel.view.main.optionMaster.contract;

import com.lorrerel.core.cells.OptionSeries;
import com.lorrerel.mvp.MvpView;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.view.main.optionMaster.strategies.Strategy;

import java.util.List;

public interface OptionMasterView extends MvpView
{
    void setVisible(boolean isVisible);

    void setTitleRes(int titleRes);

    void setColorRes(int colorRes);

    void setLoading(boolean show);

    void refreshHeaderQuotes();

    void refreshTable();

    void setRefreshing(boolean refreshing);

    void setSubtitle(String subtitle);

    void setSelectedIndex(int index);

    void setAskEnabled(boolean showAskField);

    void setBidEnabled(boolean showBidField);

    /**
     * Show list items.
     */
    void showItems(List<OptionSeries> items);

    /**
     * Remove all items.
     */
    void clearItems();

    /**
     * Show paper markers.
     */
    void showPaperMarker(Strategy strategy);


    void showMessage(String message);

    void showOrderInfo(SymbolInfo symbolInfo);

    void notifyDataChanged();

    void showPlaceholder(boolean isVisible);

    void showStrikeRangeChoice();

    void close();
}
