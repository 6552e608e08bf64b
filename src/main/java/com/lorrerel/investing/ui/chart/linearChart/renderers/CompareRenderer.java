package com.lorrerel.investing.ui.chart.linearChart.renderers;

import android.graphics.Canvas;

import com.lorrerel.investing.ui.chart.linearChart.LinearSeries;
import com.lorrerel.profinanceapi.model.symbol.SymbolId;
import com.lorrerel.view.main.chart.ChartBase;
import com.lorrerel.view.main.chart.ChartCanvasView;
import com.lorrerel.view.main.chart.ChartRenderer;
import com.lorrerel.view.main.chart.ChartWindowManager;

import java.util.Collections;
import java.util.Set;

/**
 * The compared symbols' lines in change mode, each in its colour with its last change, drawn the
 * way the main line is. It draws the symbols last handed to setSymbols, none before.
 */
public final class CompareRenderer extends LastPriceRenderer {
    private Set<SymbolId> symbols = Collections.emptySet();

    public CompareRenderer(ChartBase chartBase) {
        super(chartBase);
    }

    public final void setSymbols(Set<SymbolId> symbols) {
        this.symbols = symbols;
    }

    @Override
    public void draw(ChartCanvasView layer, Canvas canvas, ChartRenderer window, ChartWindowManager windowManager) {
        LinearSeries series = seriesOf(window);
        if (series == null) {
            return;
        }
        for (SymbolId symbolId : this.symbols) {
            drawSymbol(canvas, window, series, symbolId);
        }
    }
}
