/*
 * Display operations a presenter drives on the trading central screen: loading, content, error and
 * empty states, tab and period selection, chart, indicator and technical visibility, alerts,
 * title, and showing a symbol or indicator.
 */
package com.lorrerel.view.main.tradingcentral;

import com.lorrerel.mvp.MvpView;
import com.lorrerel.profinanceapi.model.symbol.SymbolId;
import com.lorrerel.view.main.chart.proChart.indicators.other.TradingCentralIndicator;

public interface TradingCentralView extends MvpView {
	void clearData();

	void clearSelection();

	void dismissDialog();

	void hideEmptyState();

	void selectTab(int i);

	void setAlertsEnabled(boolean z);

	void setChartVisible(boolean z);

	void setIndicatorsVisible(boolean z);

	void setPeriod(int i);

	void setProgressVisible(boolean z);

	void setRefreshing(boolean z);

	void setTechnicalVisible(boolean z);

	void setTitle(String str);

	void showContent();

	void showError(String str);

	void showIndicator(TradingCentralIndicator tradingCentralIndicator);

	void showLoading();

	void showSymbol(SymbolId symbolId);

	void updateView();
}
