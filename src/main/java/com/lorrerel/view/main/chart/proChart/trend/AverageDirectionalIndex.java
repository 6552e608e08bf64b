/*
 * Computes the Average Directional Index per bar from its high, low and the previous close,
 * keeping each intermediate stage in ten series indexed by bar. calculate reads the smoothed
 * values stored for the previous bar, so bars must be filled in ascending order; reset rebuilds
 * every series and replays calculate from bar 0.
 */
package com.lorrerel.view.main.chart.proChart.trend;

import com.lorrerel.profinanceapi.utils.numbers.NumberChecks;
import com.lorrerel.view.main.chart.proChart.ChartBar;
import com.lorrerel.view.main.chart.proChart.ChartDataManager;
import com.lorrerel.view.main.chart.proChart.dataSource.DataSource;
import com.lorrerel.view.main.chart.proChart.data.DataSeries;

public final class AverageDirectionalIndex extends DataSource {

    public static final Companion Companion = new Companion();

    public AverageDirectionalIndex(ChartDataManager cashItem,
                                   int period) {
        super(cashItem, false, period);
        // Slots: 0 raw true range, 1 raw +DM, 2 raw −DM, 3–5 their smoothed values, 6 +DI, 7 −DI,
        // 8 ADX, 9 DX as a fraction.
        for (int i = 0; i < 10; i++) {
            getSeries().add(new DataSeries(cashItem.getNonEmptyCashArray().size()));
        }
        reset();
    }

    @Override
    public void calculate(int index) {
        ChartDataManager c;
        ChartBar d0;
        ChartBar d1;
        double atr;
        double plus_dm;
        double minus_dm;
        double smoothed_plus;
        double smoothed_minus;
        double pdi;
        double mdi;
        double dx_denom;
        double dx;
        double adx;
        if (getDataManager() != null && (c = getDataManager().get()) != null) {
            // Bar 0 has no previous bar, so its slots stay untouched.
            if (index < 1) {
                return;
            }

            // True Range
            d0 = c.getNonEmptyCashArray().get(index);
            d1 = c.getNonEmptyCashArray().get(index - 1);

            double tr0 = d0.getHigh() - d0.getLow();
            double tr1 = Math.abs(d0.getHigh() - d1.getClose());
            double tr2 = Math.abs(d1.getClose() - d0.getLow());

            // True range is the largest of the three spans; e.g. high 12, low 9 and previous close
            // 8 give 3, 4 and 1, so 4.
            atr = Math.max(Math.max(tr0, tr1), tr2);
            getSeries().get(0).setValue(index, atr);
            // The previous bar's smoothed range from series 3 is passed to smooth, so bar index −
            // 1 must already be computed.
            atr = getSeries().get(0).smooth(getPeriod(), index, getSeries().get(3).getValue(index - 1));
            getSeries().get(3).setValue(index, atr);

            // Plus DM
            plus_dm = 0;
            // Only the larger of the up move and the down move counts: high 12 vs 10 (up 2) and
            // low 9 vs 8 (down −1) give +DM 2 and −DM 0; equal moves give 0 to both.
            if (d0.getHigh() - d1.getHigh() > d1.getLow() - d0.getLow()) {
                plus_dm = Math.max(d0.getHigh() - d1.getHigh(), 0.0d);
            }

            getSeries().get(1).setValue(index, plus_dm);
            plus_dm = getSeries().get(1).smooth(getPeriod(), index, getSeries().get(4).getValue(index - 1));
            getSeries().get(4).setValue(index, plus_dm);

            // Minus DM
            minus_dm = 0;
            if (d1.getLow() - d0.getLow() > d0.getHigh() - d1.getHigh()) {
                minus_dm = Math.max(d1.getLow() - d0.getLow(), 0.0d);
            }
            getSeries().get(2).setValue(index, minus_dm);
            minus_dm = getSeries().get(2).smooth(getPeriod(), index, getSeries().get(5).getValue(index - 1));
            getSeries().get(5).setValue(index, minus_dm);

            // +DI
            smoothed_plus = plus_dm / atr * 100;
            getSeries().get(6).setValue(index, smoothed_plus);

            // -DI
            smoothed_minus = minus_dm / atr * 100;
            getSeries().get(7).setValue(index, smoothed_minus);

            pdi = smoothed_plus;
            mdi = smoothed_minus;
            dx_denom = smoothed_plus + smoothed_minus;
            // fix NaN and Zero
            if (NumberChecks.isNaNOrZero(dx_denom)) {
                dx_denom = 1d;
            }

            // DX
            dx = (Math.abs(pdi - mdi)) / dx_denom;
            getSeries().get(9).setValue(index, dx);


            // DX is stored as a fraction, so the average is scaled by 100 here.
            adx = 100 * getSeries().get(9).average(getPeriod(), index);
            getSeries().get(8).setValue(index, adx);
        }
    }

    @Override
    public void reset() {
        ChartDataManager c;
        if (getDataManager() != null && (c = getDataManager().get()) != null) {
            setUpdating(false);

            // Each series is replaced by a fresh one sized to the current bar count.
            int len = getSeries().size();
            for (int i = 0; i < len; i++) {
                getSeries().set(i, new DataSeries(c.getNonEmptyCashArray().size()));
            }

            // The replay runs only when there are at least period bars.
            if (getPeriod() - 1 < c.getNonEmptyCashArray().size()) {
                for (int i = 0, len2 = c.getNonEmptyCashArray().size(); i < len2; i++) {
                    prepare();
                    calculate(i);
                }
            }

            setUpdating(true);
        }
    }

    public static final class Companion {
        private Companion() {}
    }
}
