/*
 * Computes a money flow index. Data set 0 holds each bar's raw money flow, which is typical price
 * times volume. From bar period onward, data set 1 holds 100 - 100 / (1 + positive/negative) over
 * the last period bars. Each bar's flow counts as positive or negative by its typical-price move
 * from the previous bar. Each bar reads data set 0 at earlier bars, so those bars must already be
 * calculated.
 */
package com.lorrerel.view.main.chart.proChart.volume;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.utils.enums.PriceType;
import com.lorrerel.view.main.chart.proChart.ChartDataManager;
import com.lorrerel.view.main.chart.proChart.IndicatorField;
import com.lorrerel.view.main.chart.proChart.data.DataSeries;
import com.lorrerel.view.main.chart.proChart.dataSource.DataSource;

import java.lang.ref.WeakReference;

public final class MoneyFlowIndex extends DataSource {
    public static final Companion companion = new Companion(null);

    public MoneyFlowIndex(ChartDataManager cashItem, int period) {
        super(cashItem, false, period, 2, null);
        Intrinsics.checkNotNullParameter(cashItem, "cashItem");
        getDataSets().add(new DataSeries(cashItem.getNonEmptyCashArray().size()));
        getDataSets().add(new DataSeries(cashItem.getNonEmptyCashArray().size()));
        initialize();
    }

    @Override
    public void calculate(int index) {
        WeakReference<ChartDataManager> reference = getCashItemReference();
        if (reference != null) {
            ChartDataManager cashItem = reference.get();
            if (cashItem != null) {
                double moneyFlow = cashItem.getPriceAt(index, PriceType.typical) * cashItem.getValueAt(index, IndicatorField.VOLUME_INDEX);
                getDataSets().get(0).setValue(index, moneyFlow);
                // Each of the period bars needs a previous bar to compare with, so the first index
                // is period, not period-1; with period 14, bar 14 compares bars 14..1 with bars
                // 13..0.
                if (index < getPeriod()) {
                    return;
                }
                int iPriceIndex = getPeriod();
                double positiveFlow = 0.0d;
                double negativeFlow = 0.0d;
                for (int iPriceIndex2 = 0; iPriceIndex2 < iPriceIndex; iPriceIndex2++) {
                    double pre = cashItem.getPriceAt(index - iPriceIndex2 - 1, PriceType.typical);
                    double nex = cashItem.getPriceAt(index - iPriceIndex2, PriceType.typical);
                    double flow = getDataSets().get(0).getValue(index - iPriceIndex2);
                    // A bar counts as positive or negative by comparing its typical price with the
                    // previous bar's. Equal prices count toward neither side.
                    if (nex > pre) {
                        positiveFlow += flow;
                    } else if (nex < pre) {
                        negativeFlow += flow;
                    }
                }
                // With no negative flow the ratio cannot be formed, so the value is set to 100.
                // Otherwise, for example, positive 300 and negative 100 give 100 - 100/(1+3) = 75.
                if (negativeFlow == 0.0d) {
                    getDataSets().get(1).setValue(index, 100.0d);
                } else {
                    getDataSets().get(1).setValue(index, 100.0d - (100.0d / (((double) 1) + (positiveFlow / negativeFlow))));
                }
            }
        }
    }

    @Override
    public void initialize() {
        super.initialize();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
