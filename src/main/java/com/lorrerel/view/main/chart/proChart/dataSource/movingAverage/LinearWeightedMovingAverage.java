/*
 * Computes a linear weighted moving average: the newest price in the window gets weight period,
 * the oldest weight 1, and the weighted sum is divided by the sum of the weights. Each index reads
 * only the source, so indexes can be computed in any order.
 */
package com.lorrerel.view.main.chart.proChart.dataSource.movingAverage;

import com.lorrerel.utils.enums.PriceType;
import com.lorrerel.view.main.chart.proChart.ChartDataManager;
import com.lorrerel.view.main.chart.proChart.data.ChartDataSource;

public class LinearWeightedMovingAverage extends MovingAverage {

    public LinearWeightedMovingAverage(ChartDataSource dataSource, int period) {
        super(dataSource, period);
    }

    public LinearWeightedMovingAverage(ChartDataManager cashItem, boolean allowCashExtension, int period, PriceType priceType) {
        super(cashItem, allowCashExtension, period, priceType, -1);
    }

    @Override
    public void calculate(int targetIndex) {
        // Indexes before the first full window are left as the series holds them.
        if (targetIndex < getPeriod() - 1) {
            return;
        }

        int period = getPeriod();
        double numerator = 0.0;
        double denominator = 0.0;

        for (int index = 0; index < period; index++) {
            // Example: period 3, prices 1, 2, 3 oldest to newest give (3*3+2*2+1*1)/(3+2+1) = 14/6
            // ≈ 2.33. NaN prices are not skipped here and make the result NaN.
            numerator += (getPeriod() - index) * getDataSource().get(targetIndex - index);
            denominator += (double) (getPeriod() - index);
        }
        getDataSeries().get(getSeriesIndex()).set(targetIndex, numerator / denominator);
    }
}
