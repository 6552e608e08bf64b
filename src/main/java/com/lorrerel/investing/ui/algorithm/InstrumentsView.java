package com.lorrerel.investing.ui.algorithm;

import com.lorrerel.core.cells.AlgorithmItem;
import com.lorrerel.investing.customView.tableHeader.TableHeader;
import com.lorrerel.mvp.MvpView;
import com.lorrerel.profinanceapi.trading.AlgorithmRange;

import java.util.List;

/**
 * The investing screener's view: its instruments (animated when the list changes), the sortable
 * column headers, the range tabs and the loading state.
 */
public interface InstrumentsView extends MvpView {

    void showInstruments(List<AlgorithmItem> items);

    void showInstrumentsAnimated(List<AlgorithmItem> items, boolean rebind, Boolean forceUpdate);

    void showTableHeaders(List<TableHeader> items, TableHeader selectedHeader);

    void showSymbols(List<? extends AlgorithmRange> ranges, AlgorithmRange selectedRange);

    void setLoading(boolean loading);
}
