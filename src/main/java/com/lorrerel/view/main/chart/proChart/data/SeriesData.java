package com.lorrerel.view.main.chart.proChart.data;

import java.util.ArrayList;

/**
 * The candles of a candle series, in bar order.
 */
public final class SeriesData {
    private final ArrayList<CandleData> candles;

    public SeriesData(ArrayList<CandleData> candles) {
        this.candles = candles;
    }

    public ArrayList<CandleData> getCandles() {
        return candles;
    }
}
