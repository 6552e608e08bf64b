package com.lorrerel.view.main.chart.proChart.data;

/**
 * Values by bar index that an indicator reads (a price of each bar, or another indicator's line).
 */
public interface ChartDataSource {
    int getSize();

    double get(int index);
}
