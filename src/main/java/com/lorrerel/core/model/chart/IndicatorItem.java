package com.lorrerel.core.model.chart;

import java.util.List;

/**
 * One indicator as ChartState hands it on: its short name and, per line, one formatted value per
 * visible candle.
 */
public final class IndicatorItem {
    private final String name;
    private final List<List<String>> lines;

    public IndicatorItem(String name, List<List<String>> lines) {
        this.name = name;
        this.lines = lines;
    }
}
