/*
 * Computes a modified moving average, the exponential recurrence with weight 1/period instead of
 * 2/(period+1). Index period-1 is seeded with the plain average of its window, and each later
 * index moves the previous result by a 1/period share of the gap to the new price, so indexes must
 * be calculated in ascending order.
 */
package com.lorrerel.view.main.chart.proChart.dataSource.movingAverage;

import com.lorrerel.utils.enums.PriceType;
import com.lorrerel.view.main.chart.proChart.ChartDataManager;
import com.lorrerel.view.main.chart.proChart.data.ChartDataSource;

public class ModifiedMovingAverage extends MovingAverage {

    public ModifiedMovingAverage(ChartDataSource dataSource, int period) {
        super(dataSource, period);
    }

    public ModifiedMovingAverage(ChartDataManager cashItem, boolean allowCashExtension, int period, PriceType priceType) {
        super(cashItem, allowCashExtension, period, priceType, -1);
    }

    @Override
    public void calculate(int targetIndex) {
        if (targetIndex == getPeriod() - 1) {
            double total = 0.0;
            int period = getPeriod();
            for (int index = 0; index < period; index++) {
                double value = getDataSource().get(targetIndex - index);
                // As in the other seeds, a NaN adds nothing while the divisor stays period.
                if (!Double.isNaN(value)) {
                    total += value;
                }
            }
            getDataSeries().get(getSeriesIndex()).set(targetIndex, total / getPeriod());
        } else {
            double value = getDataSource().get(targetIndex);

            double previous = getDataSeries().get(getSeriesIndex()).get(targetIndex - 1);
            // The (double) cast keeps the division real; 1/getPeriod() in ints would be 0 for any
            // period above 1. Example: period 4, previous 20, price 28 give 20 + 0.25*8 = 22.
            getDataSeries().get(getSeriesIndex()).set(targetIndex, previous + (double) 1 / getPeriod() * (value - previous));
        }
    }
}
