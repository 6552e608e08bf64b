/*
 * Collects what WatchlistPresenter can ask of its screen as an MvpView. It covers changing single
 * rows and the sort state, filling the chart section, summary and subtitle, opening lookup or a
 * symbol, and toggling the placeholder.
 */
package com.lorrerel.view.main.watchlist;

import com.lorrerel.mvp.MvpView;
import com.lorrerel.profinanceapi.model.symbol.SymbolId;
import com.lorrerel.profinanceapi.trading.SymbolInfo;

import java.util.List;

/**
 * View contract of the watchlist screen (WatchlistFragment), as WatchlistPresenter drives it.
 */
public interface WatchlistView extends MvpView {
	void updateSortIndicator(int sortMode);

	void addItem(SymbolInfo item);

	void removeItem(SymbolInfo removedSymbolInfo, int index);

	void showChartSection(String name, List<SymbolInfo> symbols);

	void showSummaryValues(List<String> value);

	void openLookup(List<SymbolId> symbolIDs, int mode);

	void setLookupSortMode(int config);

	void showSubtitle(String value);

	void onSortChanged(int sortMode);

	void showExploreWarning();

	void showPlaceholder();

	void hidePlaceholder();

	void showWatchlistItems();

	void scrollToTop();

	void showSymbol(SymbolInfo symbol);
}
