/*
 * Lists the calls the chart presenter makes on its screen: chart data with comparisons and period,
 * interval display and picker, quote level, funds, trading flags, the order-entry hint and the
 * symbol picker.
 */
package com.lorrerel.investing.ui.chart;

import com.lorrerel.core.cells.OrderField;
import com.lorrerel.investing.ui.lookup.model.localisation.Localisation;
import com.lorrerel.mvp.MvpView;
import com.lorrerel.profinanceapi.model.symbol.SymbolId;
import com.lorrerel.profinanceapi.trading.Account;

import java.util.List;

public interface ChartView extends MvpView {
    void showAvailableFunds(OrderField field);

    void showChartData(Account account, SymbolId symbolId, List<SymbolId> comparedSymbols, ChartPeriod chartPeriod);

    void showIndicators(List<SymbolId> comparedSymbols, List<SymbolId> excludedSymbols, int mode, boolean multiSelect, Localisation localisation);

    void showInterval(ChartPeriod chartPeriod);

    void showIntervalPicker(ChartPeriod chartPeriod);

    void showOrderEntryHint();

    void showSymbolQuote(SymbolId symbolId, int quoteLevel);

    /**
     * orderEntryEnabled comes from the account rules; inWatchList tells whether the trading symbol
     * is among the active instruments.
     */
    void showTradingState(boolean orderEntryEnabled, boolean inWatchList);
}
