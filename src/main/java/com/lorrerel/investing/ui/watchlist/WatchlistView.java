/*
 * Contract the watchlist presenter uses to drive its screen: list updates in three styles, sort
 * headers, the lookup screen, and progress and placeholder visibility.
 */
package com.lorrerel.investing.ui.watchlist;

import com.lorrerel.investing.customView.tableHeader.TableHeader;
import com.lorrerel.mvp.MvpView;
import com.lorrerel.profinanceapi.model.symbol.SymbolId;
import com.lorrerel.profinanceapi.trading.SymbolInfo;

import java.util.List;

public interface WatchlistView extends MvpView {

    public abstract void setLookupSelection(int indexValue);

    public abstract void showItems(List<SymbolInfo> items);

    public abstract void openLookup(List<SymbolId> symbolIDs, int symbolIndex, boolean headerVisible);

    public abstract void setSortHeaders(List<TableHeader> items, TableHeader selected);

    public abstract void showItemsAnimated(List<SymbolInfo> items, boolean isScrollDown);

    public abstract void setProgressVisible(boolean visible);

    /**
     * Meant for quote updates; the fragment rebinds rows with payload 0 instead of doing a full
     * refresh.
     */
    public abstract void showItemsQuick(List<SymbolInfo> items);

    public abstract void setPlaceholderVisible(boolean visible);
}
