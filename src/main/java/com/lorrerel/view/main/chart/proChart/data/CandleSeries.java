/*
 * Builds the candles of the chart's main series from the data manager's bar list on each getData
 * call, with fresh CandleData objects every time. Both the bar count and the data read
 * getNonEmptyCashArray. A missing manager or list gives zero bars and an empty SeriesData.
 */
package com.lorrerel.view.main.chart.proChart.data;

import com.lorrerel.view.main.chart.proChart.ChartBar;
import com.lorrerel.view.main.chart.proChart.ChartDataManager;
import com.lorrerel.view.main.chart.proChart.series.ChartSeries;

import java.util.ArrayList;
import java.util.List;

/**
 * The chart's main series read from its bar store: one candle per stored bar.
 */
public class CandleSeries extends ChartSeries {
    private final ChartDataManager dataManager;

    public CandleSeries(ChartDataManager dataManager) {
        this.dataManager = dataManager;
    }

    public final ChartDataManager getDataManager() {
        return dataManager;
    }

    @Override
    public int getBarCount() {
        List<ChartBar> bars = dataManager != null ? dataManager.getNonEmptyCashArray() : null;
        return bars != null ? bars.size() : 0;
    }

    public final SeriesData getData() {
        ArrayList<CandleData> candles = new ArrayList<>();
        List<ChartBar> bars = dataManager != null ? dataManager.getNonEmptyCashArray() : null;
        if (bars != null) {
            // Holds the list's lock while copying, so code that also synchronizes on it cannot
            // change the bars between the size check and get.
            synchronized (bars) {
                for (int i = 0; i < bars.size(); i++) {
                    CandleData candle = new CandleData(i, bars.get(i));
                    // The first candle keeps NONE; each later one is compared with the candle
                    // built just before it, so a bar in a new year gets YEAR.
                    if (i > 0) {
                        candle.markBoundaryAfter(candles.get(i - 1));
                    }
                    candles.add(candle);
                }
            }
        }
        return new SeriesData(candles);
    }

    public final SeriesData getSeriesData() {
        return getData();
    }
}
