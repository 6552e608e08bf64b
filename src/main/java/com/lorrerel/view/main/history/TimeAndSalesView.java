/*
 * Operations TimeAndSalesFragment implements for the time-and-sales screen: list refresh, new-row
 * insert, placeholder, symbol lookup.
 */
package com.lorrerel.view.main.history;

import com.lorrerel.mvp.MvpView;
import com.lorrerel.profinanceapi.model.symbol.SymbolId;

import java.util.List;

public interface TimeAndSalesView extends MvpView {
	void refreshAdapter();

	void scrollToTop();

	void setPlaceholderVisible(boolean z);

	void showSymbolLookup(List<SymbolId> list);
}
