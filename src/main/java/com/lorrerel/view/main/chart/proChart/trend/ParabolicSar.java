/*
 * Computes the Parabolic SAR for every bar in one forward pass, storing the trend direction (+1 or
 * −1) in series 0 and the SAR value in series 1. reset empties both series and runs the pass from
 * the first bars; calculate reruns it from the bar after the most recent reversal, using that
 * reversal's extreme point kept in fields. Both series start empty and are grown with NaN to the
 * bar count before each pass.
 */
package com.lorrerel.view.main.chart.proChart.trend;

import kotlin.collections.CollectionsKt;

import com.lorrerel.utils.enums.PriceType;
import com.lorrerel.view.main.chart.proChart.ChartDataManager;
import com.lorrerel.view.main.chart.proChart.dataSource.DataSource;
import com.lorrerel.view.main.chart.proChart.data.DataSeries;

public final class ParabolicSar extends DataSource {

    public static final Companion Companion = new Companion();

    private double step;
    private double maxStep;
    /**
     * NaN means no reversal has been recorded yet, which makes calculate restart from bar 0.
     */
    private double extremePoint = Double.NaN;
    private boolean initialized;

    public ParabolicSar(ChartDataManager cashItem, double sar_step, double sar_max) {
        super(cashItem, false, 0);
        extremePoint = Double.NaN;
        this.step = sar_step;
        this.maxStep = sar_max;
        getSeries().add(new DataSeries(0));
        getSeries().add(new DataSeries(0));
        reset();
        initialized = true;
    }

    /**
     * Bar index of the latest reversal; read only when extremePoint is not NaN.
     */
    private int extremeIndex;

    private void updateSar(int len, int startIdx) {
        if (getDataManager() != null) {
            ChartDataManager c = getDataManager().get();
            if (c != null) {
                // At least three bars are needed: bars 0 and 1 seed the trend and the loop starts
                // at bar 2.
                if (len > 2) {
                    double ep, sar = 0.0;
                    int isLong = 0;
                    if (startIdx != 0) {
                        ep = extremePoint;
                    } else {
                        // Initial direction is long if bar 1 closes at or above bar 0's low. A
                        // long start puts SAR at the lower of the two lows and the extreme point
                        // at the higher of the two highs; a short start mirrors this.
                        isLong = (c.getPriceAt(1, PriceType.close) >= c.getPriceAt(0, PriceType.low)) ? 1 : -1;
                        if (isLong == 1) {
                            getSeries().get(0).setValue(0, isLong);
                            getSeries().get(0).setValue(1, isLong);
                            sar = Math.min(c.getPriceAt(0, PriceType.low), c.getPriceAt(1, PriceType.low));
                            getSeries().get(1).setValue(0, sar);
                            getSeries().get(1).setValue(1, sar);
                            ep = Math.max(c.getPriceAt(0, PriceType.high), c.getPriceAt(1, PriceType.high));

                        } else {
                            getSeries().get(0).setValue(0, isLong);
                            getSeries().get(0).setValue(1, isLong);
                            sar = Math.max(c.getPriceAt(0, PriceType.high), c.getPriceAt(1, PriceType.high));
                            getSeries().get(1).setValue(0, sar);
                            getSeries().get(1).setValue(1, sar);
                            ep = Math.min(c.getPriceAt(0, PriceType.low), c.getPriceAt(1, PriceType.low));
                        }
                    }
                    // The acceleration factor restarts at step on every pass; this matches a
                    // resume from extremeIndex + 1, since a reversal also resets it to step.
                    double af = step;
                    double nextSar = 0.0D;
                    for (int i = (startIdx == 0) ? 2 : startIdx; i < len; i++) {
                        // the trend stored for the previous bar decides the direction
                        isLong = getSeries().get(0).getValue(i - 1) == 1.0 ? 1 : -1;
                        if (isLong == 1) {
                            // the SAR uses the extreme point and factor of the previous bar
                            nextSar = getSeries().get(1).getValue(i - 1) + af * (ep - getSeries().get(1).getValue(i - 1));
                            // E.g. previous SAR 10, extreme point 12 and factor 0.02 give 10.04; a
                            // new high then raises the factor by step, capped at maxStep.
                            if (c.getPriceAt(i, PriceType.high) > ep) {
                                ep = c.getPriceAt(i, PriceType.high);
                                af = Math.min(af + step, maxStep);
                            }
                            // A low touching the SAR flips to short: SAR jumps to the old extreme
                            // point, the bar's low becomes the new extreme, the factor resets, and
                            // the reversal is recorded for the next resume. A NaN previous SAR
                            // also forces this branch.
                            if (c.getPriceAt(i, PriceType.low) <= nextSar || Double.isNaN(nextSar)) {
                                isLong = -1;
                                nextSar = ep;
                                ep = c.getPriceAt(i, PriceType.low);
                                af = step;
                                extremeIndex = i;
                                extremePoint = ep;
                            }
                            sar = nextSar;
                            getSeries().get(1).setValue(i, sar);
                            getSeries().get(0).setValue(i, isLong);


                        } else {
                            nextSar = getSeries().get(1).getValue(i - 1) + af * (ep - getSeries().get(1).getValue(i - 1));
                            if (c.getPriceAt(i, PriceType.low) < ep) {
                                ep = c.getPriceAt(i, PriceType.low);
                                af = Math.min(af + step, maxStep);
                            }
                            // Mirror of the long case: a high at or above the SAR flips to long.
                            if (c.getPriceAt(i, PriceType.high) >= nextSar || Double.isNaN(nextSar)) {
                                isLong = 1;
                                nextSar = ep;
                                ep = c.getPriceAt(i, PriceType.high);
                                af = step;
                                extremeIndex = i;
                                extremePoint = ep;
                            }
                            sar = nextSar;
                            getSeries().get(1).setValue(i, sar);
                            getSeries().get(0).setValue(i, isLong);
                        }
                    }
                }
            }
        }

    }

    private void recalculate(int startIdx) {
        if (getDataManager() != null) {
            ChartDataManager c = getDataManager().get();
            if (c != null) {
                int len = c.getNonEmptyCashArray().size();
                // The last series is the length reference; both series are appended to together,
                // so they stay equal length, and new bars start as NaN.
                if (len > CollectionsKt.last(getSeries()).getLength()) {
                    while (len > CollectionsKt.last(getSeries()).getLength()) {
                        getSeries().get(0).append(Double.NaN);
                        getSeries().get(1).append(Double.NaN);
                    }
                }
                updateSar(len, startIdx);
            }
        }
    }

    /** Maximum acceleration factor value */
    public final void setMaxStep(double max) {
        maxStep = max;
    }
    /** Acceleration factor step */
    public final void setStep(double step) {
        this.step = step;
    }

    @Override
    public void calculate(int index) {
        // recompute from the bar after the last reversal, or from bar 0 when none is recorded
        recalculate(Double.isNaN(extremePoint) ? 0 : extremeIndex + 1);
    }

    @Override
    public void reset() {

        // a rebuild records its own reversals; none from an earlier build carries over
        extremePoint = Double.NaN;
        int len = getSeries().size();
        for (int i = 0; i < len; i++) {
            // Series are cleared to zero length; recalculate then refills them to the bar count.
            getSeries().set(i, new DataSeries(0));
        }
        setUpdating(false);
        recalculate(0);
        setUpdating(true);
    }

    @Override
    public void refresh() {

    }

    public static final class Companion {
        private Companion() {}
    }
}
