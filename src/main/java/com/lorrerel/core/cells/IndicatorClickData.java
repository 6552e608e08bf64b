package com.lorrerel.core.cells;

import com.lorrerel.view.main.chart.proChart.indicators.EIndicator;

/**
 * A click in the indicators list: type 0 select, 1 update, 2 remove, 3 add; position is the
 * indicator's place on the chart, or null when it is not on the chart.
 */
public final class IndicatorClickData {
    private final int type;
    private final EIndicator indicator;
    private final Integer position;

    public IndicatorClickData(int type, EIndicator indicator, Integer position) {
        this.type = type;
        this.indicator = indicator;
        this.position = position;
    }

    public final int getType() {
        return this.type;
    }

    public final EIndicator getIndicator() {
        return this.indicator;
    }

    public final Integer getPosition() {
        return this.position;
    }
}
