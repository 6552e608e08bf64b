/*
 * Keeps an on-balance volume running total in data set 0. Bar 0 is always NaN. While the previous
 * total is NaN, a bar takes the previous bar's volume as a seed. After that, each bar's volume is
 * added when the close rises and subtracted when it falls. calculate never reads the period. Each
 * bar reads the total at the bar before, so bars must be calculated in ascending order.
 */
package com.lorrerel.view.main.chart.proChart.volume;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.profinanceapi.utils.numbers.NumberChecks;
import com.lorrerel.utils.enums.PriceType;
import com.lorrerel.view.main.chart.proChart.ChartDataManager;
import com.lorrerel.view.main.chart.proChart.IndicatorField;
import com.lorrerel.view.main.chart.proChart.data.DataSeries;
import com.lorrerel.view.main.chart.proChart.dataSource.DataSource;

import java.lang.ref.WeakReference;

public final class OnBalanceVolume extends DataSource {
    public static final Companion companion = new Companion(null);

    public OnBalanceVolume(ChartDataManager cashItem, int period) {
        super(cashItem, false, period, 2, null);
        Intrinsics.checkNotNullParameter(cashItem, "cashItem");
        getDataSets().add(new DataSeries(cashItem.getNonEmptyCashArray().size()));
        // The period is stored even though calculate does not use it.
        setPeriod(period);
        initialize();
    }

    // Default-argument constructor: when bit 2 of the mask is set, the period defaults to 0
    public OnBalanceVolume(ChartDataManager cashItem) {
        this(cashItem, 0);
    }

    public OnBalanceVolume(ChartDataManager cashItem, int period, int mask, DefaultConstructorMarker marker) {
        this(cashItem, (mask & 2) != 0 ? 0 : period);
    }

    @Override
    public void calculate(int index) {
        WeakReference<ChartDataManager> reference = getCashItemReference();
        if (reference != null) {
            ChartDataManager cashItem = reference.get();
            if (cashItem != null) {
                if (index == 0) {
                    // Bar 0 has no previous close, so it gets no value.
                    getDataSets().get(0).setValue(index, Double.NaN);
                    return;
                }
                double volume = cashItem.getValueAt(index, IndicatorField.VOLUME_INDEX);
                double obvPrev = getDataSets().get(0).getValue(index - 1);
                double close = cashItem.getPriceAt(index, PriceType.close);
                double close2 = cashItem.getPriceAt(index - 1, PriceType.close);
                // This is read from the previous bar's own record, not through getValueAt like the
                // current volume.
                double prevVolume = cashItem.getNonEmptyCashArray().get(index - 1).getVolume();
                // Seeding: after a NaN total, bar 1 takes bar 0's volume, whatever the close did.
                // If that volume is not valid, this bar stays NaN and the next bar tries again.
                if (Double.isNaN(obvPrev)) {
                    if (NumberChecks.isValid(prevVolume)) {
                        getDataSets().get(0).setValue(index, prevVolume);
                    } else {
                        getDataSets().get(0).setValue(index, Double.NaN);
                    }
                } else if (!Double.isNaN(volume)) {
                    if (close > close2) {
                        getDataSets().get(0).setValue(index, obvPrev + volume);
                    } else if (close < close2) {
                        getDataSets().get(0).setValue(index, obvPrev - volume);
                    } else {
                        getDataSets().get(0).setValue(index, obvPrev);
                    }
                } else {
                    getDataSets().get(0).setValue(index, obvPrev);
                }
            }
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
