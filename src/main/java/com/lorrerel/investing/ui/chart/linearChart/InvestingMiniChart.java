package com.lorrerel.investing.ui.chart.linearChart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.lorrerel.investing.ui.chart.ChartPeriod;
import com.lorrerel.investing.ui.chart.linearChart.renderers.LinearSeriesRenderer;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.model.symbol.SymbolId;
import com.lorrerel.view.main.chart.ChartBase;
import com.lorrerel.view.main.chart.ChartCanvasView;
import com.lorrerel.view.main.chart.ChartRenderer;
import com.lorrerel.view.main.chart.ChartWindowManager;
import com.lorrerel.view.main.chart.proChart.XYChartBase;
import com.lorrerel.view.main.chart.proChart.renderers.ChartLayer;
import com.lorrerel.view.main.chart.proChart.scale.ChartScale;
import com.lorrerel.view.main.chart.proChart.series.ChartSeries;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * The small chart of a list row (the thematic lists): its symbol's last prices over one period,
 * drawn as one line by LinearSeriesRenderer, with no scale, watermark or gestures.
 */
public final class InvestingMiniChart extends InvestingBaseLinearChart {

    public InvestingMiniChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The account the history is requested for, by its id among the session's accounts. */
    public final void setAccount(int accountId) {
        setAccount(ServerApi.Instance.getDataCache().getDataCache().getAccounts().get(accountId));
    }

    /** Loads the symbols' history of the period; the line is drawn once it arrives. */
    public final void setPeriod(ChartPeriod period, List<SymbolId> symbolIds) {
        setInvestingChartInterval(period);
        loadSeries(period, symbolIds);
    }

    @Override
    public void draw(ChartCanvasView layer, Canvas canvas) {
        drawLayer(layer, canvas);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ChartBase base = (ChartBase) this;
        ChartRenderer window = new ChartRenderer((XYChartBase) this, new ChartLayer(base), null, null, 8, null);
        window.setEnabled(true);
        window.setDataSet((ChartScale) new SeriesWindowListener(new WeakReference<>(window), (ChartSeries) getLinearSeries()));
        window.getDataRenderers().add(new LinearSeriesRenderer(base));
        setMainWindow(window);
        ChartWindowManager manager = new ChartWindowManager((XYChartBase) this);
        manager.setBounds(new RectF(0.0F, 0.0F, 100.0F, 100.0F));
        manager.getWindows().add(window);
        setWindowContainer(manager);
        updateLayerBounds();
    }
}
