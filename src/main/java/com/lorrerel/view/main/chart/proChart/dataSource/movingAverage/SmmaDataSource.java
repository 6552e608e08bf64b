/*
 * Computes a smoothed moving average and can only be built from a chart data manager and a price
 * type. Index period-1 is seeded with the plain average of the first window, and each later index
 * weights the previous result by period-1 and the new price by 1, over period. The recurrence
 * reads the result at targetIndex-1, so indexes must be calculated in ascending order.
 */
package com.lorrerel.view.main.chart.proChart.dataSource.movingAverage;

import com.lorrerel.utils.enums.PriceType;
import com.lorrerel.view.main.chart.proChart.ChartDataManager;
import com.lorrerel.view.main.chart.proChart.data.DataSeries;

public class SmmaDataSource extends MovingAverage {

    public SmmaDataSource(ChartDataManager cashItem, boolean allowCashExtension, int period, PriceType priceType) {
        super(cashItem, allowCashExtension, period, priceType, -1);
    }

    @Override
    public void calculate(int targetIndex) {
        // Read before branching; the seed branch does not use it.
        double priceValue = getDataSource().get(targetIndex);
        int count = getPeriod();

        if (targetIndex == getPeriod() - 1) {
            // Seed with a plain average of the first full window
            double total = 0.0;
            int period = getPeriod();
            for (int i = 0; i < period; i++) {
                // Unlike the other seeds, NaN prices are not skipped, so one NaN makes the seed
                // and every later value NaN.
                total += getDataSource().get(targetIndex - i);
            }
            getDataSeries().get(getSeriesIndex()).set(targetIndex, total / getPeriod());
        } else if (targetIndex == getPeriod()) {
            double previous = getDataSeries().get(getSeriesIndex()).get(targetIndex - 1);
            DataSeries series = getDataSeries().get(getSeriesIndex());
            double period = count;
            series.set(targetIndex, (previous * (period - 1.0) + priceValue) / period);
        } else {
            double previous = getDataSeries().get(getSeriesIndex()).get(targetIndex - 1);
            DataSeries series = getDataSeries().get(getSeriesIndex());
            double period = count;
            series.set(targetIndex, (previous * period - previous + priceValue) / period);
        }
    }
}
