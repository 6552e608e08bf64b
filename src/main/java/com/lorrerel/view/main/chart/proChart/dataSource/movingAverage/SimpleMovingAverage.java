/*
 * Computes a simple moving average: each index from period-1 on gets the sum of the last period
 * prices divided by period. Each index reads only the source, so indexes can be computed in any
 * order.
 */
package com.lorrerel.view.main.chart.proChart.dataSource.movingAverage;

import com.lorrerel.utils.enums.PriceType;
import com.lorrerel.view.main.chart.proChart.ChartDataManager;
import com.lorrerel.view.main.chart.proChart.data.ChartDataSource;

public class SimpleMovingAverage extends MovingAverage {

    public SimpleMovingAverage(ChartDataSource dataSource, int period) {
        super(dataSource, period);
    }

    public SimpleMovingAverage(ChartDataManager cashItem, boolean allowCashExtension, int period, PriceType priceType) {
        super(cashItem, allowCashExtension, period, priceType, -1);
    }

    @Override
    public void calculate(int targetIndex) {
        // Indexes before the first full window are left untouched.
        if (targetIndex < getPeriod() - 1) {
            return;
        }

        double sum = 0.0;
        int period = getPeriod();
        for (int index = 0; index < period; index++) {
            double value = getDataSource().get(targetIndex - index);
            // NaN prices add nothing but still count in the divisor; period 2 with prices NaN and
            // 8 gives 8/2 = 4.
            if (!Double.isNaN(value)) {
                sum += value;
            }
        }
        getDataSeries().get(getSeriesIndex()).set(targetIndex, sum / getPeriod());
    }
}
