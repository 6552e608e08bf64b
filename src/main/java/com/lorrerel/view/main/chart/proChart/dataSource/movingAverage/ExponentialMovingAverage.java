/*
 * Computes an exponential moving average of the owner's data source into the series at
 * getSeriesIndex(). Index period-1 is seeded with a plain average of the first window, and every
 * later index blends its price into the previous result with weight 2/(period+1). Because each
 * step reads the result at targetIndex-1, indexes must be calculated in ascending order, as
 * MovingAverage.recalculate does.
 */
package com.lorrerel.view.main.chart.proChart.dataSource.movingAverage;

import com.lorrerel.utils.enums.PriceType;
import com.lorrerel.view.main.chart.proChart.ChartDataManager;
import com.lorrerel.view.main.chart.proChart.data.ChartDataSource;

public final class ExponentialMovingAverage extends MovingAverage {

    public ExponentialMovingAverage(ChartDataSource dataSource, int period) {
        super(dataSource, period);
    }

    public ExponentialMovingAverage(ChartDataManager cashItem, boolean allowCashExtension, int period, PriceType priceType) {
        super(cashItem, allowCashExtension, period, priceType, -1);
    }

    @Override
    public void calculate(int targetIndex) {
        if (targetIndex == getPeriod() - 1) {
            double total = 0.0;
            int period = getPeriod();
            for (int index = 0; index < period; index++) {
                double value = getDataSource().get(targetIndex - index);
                // NaN prices are skipped in the sum, but the divisor stays period; period 3 with
                // prices 3, NaN, 6 seeds 9/3 = 3.
                if (!Double.isNaN(value)) {
                    total += value;
                }
            }
            getDataSeries().get(getSeriesIndex()).set(targetIndex, total / getPeriod());
        } else {
            double value = getDataSource().get(targetIndex);
            // Example: period 9 gives 2/10 = 0.2; previous 10 and price 15 give 10 + 0.2*5 = 11.
            double exponent = 2.0 / (getPeriod() + 1);

            double previous = getDataSeries().get(getSeriesIndex()).get(targetIndex - 1);
            getDataSeries().get(getSeriesIndex()).set(targetIndex, previous + exponent * (value - previous));
        }
    }
}
