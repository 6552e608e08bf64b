package com.lorrerel.view.main.chart.proChart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.lorrerel.profinanceapi.model.symbol.SymbolId;
import com.lorrerel.profinanceapi.trading.TimeFrameInfo;
import com.lorrerel.utils.enums.PriceType;
import com.lorrerel.view.main.chart.proChart.averageTypes.AverageType;
import com.lorrerel.view.main.chart.proChart.bands.BollingerBands;
import com.lorrerel.view.main.chart.proChart.data.DataSeries;
import com.lorrerel.view.main.chart.proChart.dataSource.movingAverage.ExponentialMovingAverage;
import com.lorrerel.view.main.chart.proChart.dataSource.movingAverage.SimpleMovingAverage;
import com.lorrerel.view.main.chart.proChart.indicator.oscillator.Aroon;
import com.lorrerel.view.main.chart.proChart.indicator.oscillator.RelativeStrengthIndex;
import com.lorrerel.view.main.chart.proChart.indicator.oscillator.RsiIndicator;
import com.lorrerel.view.main.chart.proChart.trend.ParabolicSar;
import com.lorrerel.view.main.chart.proChart.volume.VwapIndicator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * Indicators computed over the bars a chart's data manager holds: each line has a value from its
 * period's first full window on, and follows the manager when new history replaces the bars.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChartIndicatorsTest {
    private static final long MINUTE = 60_000L;

    private static ChartDataManager manager(double... closes) {
        TimeFrameInfo timeFrame = new TimeFrameInfo();
        timeFrame.setPeriod(1);
        timeFrame.setSymbolId(new SymbolId(1, 1L));
        ChartDataManager manager = new ChartDataManager(timeFrame, null);
        manager.setData(bars(closes));
        return manager;
    }

    private static List<ChartBar> bars(double... closes) {
        List<ChartBar> bars = new ArrayList<>();
        long start = 1_700_000_000_000L;
        for (int i = 0; i < closes.length; i++) {
            ChartBar bar = new ChartBar(start + i * MINUTE, start + (i + 1) * MINUTE, 1);
            bar.setOpen(closes[i]);
            bar.setClose(closes[i]);
            bar.setHigh(closes[i] + 1);
            bar.setLow(closes[i] - 1);
            bars.add(bar);
        }
        return bars;
    }

    @Test
    public void movingAveragesOfTheClosesStartAtTheirFirstFullWindow() {
        ChartDataManager manager = manager(1, 2, 3, 4, 5, 6);
        assertEquals(6, manager.getNonEmptyCashArray().size());

        DataSeries sma = new SimpleMovingAverage(manager, false, 3, PriceType.close).getDataSeries().get(0);
        assertTrue(Double.isNaN(sma.getValue(1)));
        assertEquals(2.0, sma.getValue(2), 1e-9);
        assertEquals(5.0, sma.getValue(5), 1e-9);

        DataSeries typical = new SimpleMovingAverage(manager, false, 2, PriceType.typical).getDataSeries().get(0);
        // typical price (high + low + close) / 3 is the close for these symmetric bars
        assertEquals(5.5, typical.getValue(5), 1e-9);

        // the EMA starts at its window's plain average, then each close moves it by 2 / (period + 1) of the gap
        DataSeries ema = new ExponentialMovingAverage(manager(2, 4, 6, 5, 3), false, 3, PriceType.close).getDataSeries().get(0);
        assertTrue(Double.isNaN(ema.getValue(1)));
        assertEquals(4.0, ema.getValue(2), 1e-9);
        assertEquals(4.5, ema.getValue(3), 1e-9);
        assertEquals(3.75, ema.getValue(4), 1e-9);
    }

    @Test
    public void relativeStrengthIsAveragedGainsOverAveragedLosses() {
        // gains 2, 3 and losses 1, 1 between the closes
        RsiIndicator rsi = new RsiIndicator(manager(10, 12, 11, 14, 13, 13), 3, AverageType.SIMPLE);
        DataSeries line = rsi.getDataSets().get(2);
        assertTrue(Double.isNaN(line.getValue(1)));
        // bar 3: gains (2 + 0 + 3) / 3 against losses (0 + 1 + 0) / 3, RS 5
        assertEquals(100 - 100.0 / 6, line.getValue(3), 1e-9);
        // bar 4: (0 + 3 + 0) against (1 + 0 + 1), RS 1.5
        assertEquals(60.0, line.getValue(4), 1e-9);
        // bar 5: (3 + 0 + 0) against (0 + 1 + 0), RS 3
        assertEquals(75.0, line.getValue(5), 1e-9);
        // no loss in the window: RS is taken as 100
        assertEquals(100 - 100.0 / 101, new RsiIndicator(manager(1, 2, 3, 4), 3, AverageType.SIMPLE).getDataSets().get(2).getValue(3), 1e-9);
    }

    @Test
    public void strengthIndexIsTheBalanceOfUpAndDownMoves() {
        ChartDataManager manager = manager(10, 11, 12, 11, 12, 13);
        RelativeStrengthIndex index = new RelativeStrengthIndex(manager, 3, PriceType.close);
        DataSeries line = index.getSeries().get(0);
        assertTrue(Double.isNaN(line.getValue(2)));
        // moves into bar 3: +1 +1 -1 -> 100 * (2 - 1) / (2 + 1)
        assertEquals(100.0 / 3, line.getValue(3), 1e-9);
        // moves into bar 5: -1 +1 +1
        assertEquals(100.0 / 3, line.getValue(5), 1e-9);
        // moves into bar 4: +1 -1 +1
        assertEquals(100.0 / 3, line.getValue(4), 1e-9);
    }

    @Test
    public void bollingerBandsLieTheirMultipleOfDeviationsAroundTheAverage() {
        ChartDataManager manager = manager(99, 101, 99, 101);
        BollingerBands bands = new BollingerBands(manager, 2, PriceType.close, AverageType.SIMPLE, 2.0);
        // around an average of 100 the closes 99 and 101 deviate by 1
        assertEquals(102.0, bands.getSeries().get(0).getValue(3), 1e-9);
        assertEquals(100.0, bands.getSeries().get(1).getValue(3), 1e-9);
        assertEquals(98.0, bands.getSeries().get(2).getValue(3), 1e-9);
        assertTrue(Double.isNaN(bands.getSeries().get(1).getValue(0)));
    }

    @Test
    public void aroonCountsTheBarsSinceItsExtremesOverThePeriodBarsBefore() {
        // highs 11, 6, 7, 8 and lows 9, 4, 5, 6
        Aroon aroon = new Aroon(manager(10, 5, 6, 7), 3);
        assertTrue(Double.isNaN(aroon.getSeries().get(1).getValue(2)));
        // bar 3: the highest high is 3 bars back, the lowest low 2 bars back
        assertEquals(0.0, aroon.getSeries().get(1).getValue(3), 1e-9);
        assertEquals(100.0 / 3, aroon.getSeries().get(0).getValue(3), 1e-9);
    }

    @Test
    public void indicatorsFollowNewHistory() {
        ChartDataManager manager = manager(1, 2, 3);
        SimpleMovingAverage sma = new SimpleMovingAverage(manager, false, 2, PriceType.close);
        manager.addIndicator(sma);
        List<ChartBar> more = bars(1, 2, 3, 10, 20);
        manager.setData(more);
        DataSeries line = sma.getDataSeries().get(0);
        assertEquals(5, manager.getNonEmptyCashArray().size());
        assertEquals(15.0, line.getValue(4), 1e-9);
    }

    @Test
    public void parabolicSarOfARisingMarketHoldsWhenItsLastBarIsUpdated() {
        ChartDataManager manager = manager(1, 2, 3, 4, 5, 6);
        ParabolicSar sar = new ParabolicSar(manager, 0.02, 0.2);
        manager.addIndicator(sar);
        double built = sar.getSeries().get(1).getValue(5);
        // a tick on the last bar computes the last bars again
        manager.refreshIndicators();
        assertEquals(1.0, sar.getSeries().get(0).getValue(5), 0);
        assertEquals(built, sar.getSeries().get(1).getValue(5), 1e-9);
    }

    @Test
    public void vwapStartsAgainWithTheSessionAfterAWeekend() throws Exception {
        Calendar day = Calendar.getInstance();
        day.set(2026, Calendar.DECEMBER, 11, 0, 0, 0); // a Friday
        day.set(Calendar.MILLISECOND, 0);
        Date from = day.getTime(), to = new Date(from.getTime() + 1440 * MINUTE - MINUTE);
        // one bar on Friday at noon, then Monday's first two minutes
        List<ChartBar> bars = bars(10, 20, 30);
        long[] starts = {from.getTime() + 720 * MINUTE, from.getTime() + 3 * 1440 * MINUTE + 600 * MINUTE, from.getTime() + 3 * 1440 * MINUTE + 601 * MINUTE};
        double[] volumes = {1, 1, 3};
        for (int i = 0; i < bars.size(); i++) {
            bars.get(i).setStartTime(starts[i]);
            bars.get(i).setEndTime(starts[i] + MINUTE);
            bars.get(i).setVolume(volumes[i]);
        }
        ChartDataManager manager = manager();
        manager.setData(bars);
        // built on a thread of its own, so that a build that never ends fails the test
        FutureTask<VwapIndicator> build = new FutureTask<>(() -> new VwapIndicator(manager, 0, 1, from, to));
        Thread worker = new Thread(build);
        worker.setDaemon(true);
        worker.start();
        DataSeries line = build.get(20, TimeUnit.SECONDS).getSeries().get(0);
        // Monday's bars average from Monday's first: (20 * 1 + 30 * 3) / 4
        assertEquals(20.0, line.getValue(1), 1e-9);
        assertEquals(27.5, line.getValue(2), 1e-9);
    }
}
