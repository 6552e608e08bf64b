/*
 * Computes a positive volume index in data set 0. It starts at initialValue on bar 0 and changes
 * only on bars whose volume rose, by the bar's percentage price change. Data set 1 holds a signal
 * line from updateSignalLine. initialize replaces both series and calculates every bar in
 * ascending order, which this needs because each bar reads the values at the bar before. The chart
 * data is held by weak reference, so nothing happens once it is gone.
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

public final class PositiveVolumeIndex extends DataSource {
    public static final Companion companion = new Companion(null);
    /**
     * Overwritten by the constructor. Changing it through the setter has no effect until
     * initialize runs again.
     */
    private int initialValue = 1;
    private PriceType priceType = PriceType.close;

    public PositiveVolumeIndex(ChartDataManager cashItem, int period, PriceType priceType2, int initialValue2) {
        super(cashItem, false, period, 2, null);
        Intrinsics.checkNotNullParameter(cashItem, "cashItem");
        Intrinsics.checkNotNullParameter(priceType2, "priceType");
        // Both fields are set before initialize, because calculate reads them.
        this.initialValue = initialValue2;
        this.priceType = priceType2;
        getDataSets().add(new DataSeries(cashItem.getNonEmptyCashArray().size()));
        getDataSets().add(new DataSeries(cashItem.getNonEmptyCashArray().size()));
        initialize();
    }

    // Signal line: simple average over the first full period, exponential average afterwards
    private final void updateSignalLine(int index) {
        // At index period-1 the line is seeded with the plain mean of PVI over bars 0..period-1;
        // for example, period 3 with PVI 1, 1.1 and 1.2 gives 1.1. At other indices the previous
        // signal value is used.
        if (index == getPeriod() - 1) {
            int iPriceIndex = getPeriod();
            double sumPVI = 0.0d;
            for (int iPriceIndex2 = 0; iPriceIndex2 < iPriceIndex; iPriceIndex2++) {
                sumPVI += getDataSets().get(0).getValue(index - iPriceIndex2);
            }
            getDataSets().get(1).setValue(index, sumPVI / ((double) getPeriod()));
            return;
        }
        double pvi = getDataSets().get(0).getValue(index);
        // For example, period 9 gives 2/10 = 0.2, so a previous value of 100 and a PVI of 110 give
        // 100 + 10*0.2 = 102.
        double coefficient = 2.0d / ((double) (getPeriod() + 1));
        double prevPviMa = getDataSets().get(1).getValue(index - 1);
        getDataSets().get(1).setValue(index, prevPviMa + ((pvi - prevPviMa) * coefficient));
    }

    public final void setPriceType(PriceType priceType2) {
        Intrinsics.checkNotNullParameter(priceType2, "<set-?>");
        this.priceType = priceType2;
    }

    /**
     * Only stores the value; bar 0 and everything after it change only when initialize reruns.
     */
    public final void setInitialValue(int initialValue2) {
        this.initialValue = initialValue2;
    }

    @Override
    public void calculate(int index) {
        WeakReference<ChartDataManager> reference = getCashItemReference();
        if (reference != null) {
            ChartDataManager cashItem = reference.get();
            if (cashItem != null) {
                if (index == 0) {
                    // Bar 0 gets only the seed; the signal line is not updated here.
                    getDataSets().get(0).setValue(index, (double) this.initialValue);
                    return;
                }
                double prevVolume = cashItem.getValueAt(index - 1, IndicatorField.VOLUME_INDEX);
                double currVolume = cashItem.getValueAt(index, IndicatorField.VOLUME_INDEX);
                double prevPVI = getDataSets().get(0).getValue(index - 1);
                // PVI moves only on higher volume. For example, PVI 1000 with price rising from 50
                // to 55 (10%) becomes 1100. Equal or lower volume keeps the previous PVI.
                if (currVolume > prevVolume) {
                    double prevPrice = cashItem.getPriceAt(index - 1, this.priceType);
                    getDataSets().get(0).setValue(index, ((cashItem.getPriceAt(index, this.priceType) - prevPrice) / prevPrice * prevPVI) + prevPVI);
                } else {
                    getDataSets().get(0).setValue(index, prevPVI);
                }
                updateSignalLine(index);
            }
        }
    }

    @Override
    public void initialize() {
        WeakReference<ChartDataManager> reference = getCashItemReference();
        if (reference != null) {
            ChartDataManager cashItem = reference.get();
            if (cashItem != null) {
                // Stays false while the bars are recalculated, and becomes true only after every
                // bar is done.
                setCalculated(false);
                int dsCount = getDataSets().size();
                for (int ds = 0; ds < dsCount; ds++) {
                    // Every series is replaced with a new one sized to the current bar count, so
                    // no values from an earlier run remain.
                    getDataSets().set(ds, new DataSeries(cashItem.getNonEmptyCashArray().size()));
                }
                int count = cashItem.getNonEmptyCashArray().size();
                for (int index = 0; index < count; index++) {
                    calculate(index);
                }
                setCalculated(true);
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
