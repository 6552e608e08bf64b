/*
 * Computes an anchored volume-weighted average price over a chart's bars: each bar's typical price
 * times its volume, divided by total volume. Bars are grouped into buckets of period calendar
 * days, counted from the custom-day start of the first bar, and each day's session runs from
 * startTime to endTime into the day. recalculate walks the buckets through updateBounds and
 * advance, and advance calls computeValue bar by bar. computeAverage leaves running sums in fields
 * that computeValue snapshots and carries forward. Series 0 holds the average and series 1 a +1/-1
 * flag, with -1 set on bucket boundary bars.
 */
package com.lorrerel.view.main.chart.proChart.volume;

import com.lorrerel.profinanceapi.utils.date.DateTimeUtils;
import com.lorrerel.utils.enums.PriceType;
import com.lorrerel.view.main.chart.proChart.ChartDataManager;
import com.lorrerel.view.main.chart.proChart.dataSource.DataSource;
import com.lorrerel.view.main.chart.proChart.data.DataSeries;
import com.lorrerel.view.main.chart.proChart.data.PriceDataSource;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public final class VwapIndicator extends DataSource {

    /**
     * Holds no members; its constructor is private, so this is the only instance.
     */
    public static final Companion Companion = new Companion();
    /**
     * Start of the calendar day that begins the next bucket; anchorIndex is the first bar at or
     * after that day's session start.
     */
    private long anchorTime;
    private int anchorIndex = -1;
    private int endIndex = -1;
    /**
     * Bar that indexOfTimeEnd returns for the next day's session start; advance treats reaching it
     * as the end of the current day.
     */
    private int endIndexLimit = -1;
    private long endTime;
    private Date endDate;
    private long firstBarTime;
    /**
     * First bar of the current bucket's session, or -1 until updateBounds runs; recalculate's loop
     * stops once it leaves 0..count-1.
     */
    private int firstIndex = -1;
    /**
     * Closing bar of the current bucket; bars past it make computeValue clear the sums.
     */
    private int lastIndex = -1;
    private boolean multiDay;
    /**
     * Set when a new day starts; the next in-session bar in computeValue copies the running sums
     * into the saved pair and clears it.
     */
    private boolean pendingReset;
    /**
     * Number of calendar days in one bucket.
     */
    private int period;
    private PriceDataSource priceSeries;
    /**
     * Snapshot of the running sums, used by computeAverage as the starting carry for the bars that
     * follow.
     */
    private double savedWeightTotal;
    private double savedWeightedSum;
    /**
     * startIndex and endIndex bound the current day's session window and are set by updateIndices.
     */
    private int startIndex = -1;
    private long startBarTime;
    private long endBarTime;
    private Date startDate;
    private long startTime;
    /**
     * Running volume total; it is overwritten together with weightedSum (price times volume) by
     * each computeAverage call.
     */
    private double weightTotal;
    private double weightedSum;

    public VwapIndicator(final ChartDataManager cashItem, final int offset, final int period, final Date startDate, final Date endDate) {
        super(cashItem, true, offset);

        // Series 0 receives the average and series 1 the +1/-1 flag; both are sized to the current
        // bar count.
        this.getDataSeriesArray().add(new DataSeries(cashItem.getNonEmptyCashArray().size()));
        this.getDataSeriesArray().add(new DataSeries(cashItem.getNonEmptyCashArray().size()));

        this.period = period;
        this.startDate = startDate;
        this.endDate = endDate;
        this.initTimeFromDate(startDate, endDate);
        this.priceSeries = new PriceDataSource(cashItem, PriceType.typical);
        // Values are computed in the constructor itself; recalculate returns early if the chart
        // data can no longer be reached.
        this.recalculate();
    }

    /** Bit 2 of mask: offset left at its default (0). */
    public VwapIndicator(ChartDataManager cashItem, int offset, int period, Date startDate, Date endDate, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        this(cashItem, (mask & 2) != 0 ? 0 : offset, period, startDate, endDate);
    }

    /**
     * Plain double division: a zero b gives NaN or infinity rather than an exception, and
     * accumulate drops NaN because NaN > 0 is false.
     */
    private double divide(double a, double b) {
        return a / b;
    }

    /**
     * Averages bars start..index on top of a carried sum and volume, or, once index is past end,
     * bars start..end with no carry; the sums it finds are left in weightedSum and weightTotal.
     * For example, a carry of 0 and two bars with typical prices 10 and 12 and volumes 100 and 300
     * give (1000 + 3600) / 400 = 11.5.
     */
    private double computeAverage(int index, int start, int end, double sum, double volume, PriceDataSource price) {
        var reference = getItemCash();
        ChartDataManager itemCash = reference != null ? reference.get() : null;
        if (itemCash == null) return 0.0d;
        // Bars before the window's start yield 0, which accumulate does not store.
        if (index < start - 1) return 0.0d;
        if (end < index) {
            double innerSum = 0.0d;
            double innerVolume = 0.0d;
            for (int i = start - 1; i < end; i++) {
                // Loop index i adds bar i + 1, so bars start through end are summed; the bounds
                // check keeps i + 1 inside both lists.
                if (i < price.getCount() - 1 && i < itemCash.getNonEmptyCashArray().size() - 1) {
                    int next = i + 1;
                    innerSum += (price.getValue(next) * itemCash.getNonEmptyCashArray().get(next).getVolume());
                    innerVolume += itemCash.getNonEmptyCashArray().get(next).getVolume();
                }
            }

            weightedSum = innerSum;
            weightTotal = innerVolume;
            return divide(innerSum, innerVolume);
        }

        int begin = start - 1;
        double computedSum = 0.0d;
        double computedVolume = 0.0d;

        // Slot start - 1 only loads the carry; bars start through index are then added one by one.
        for (int i = begin; i <= index; i++) {
            if (i < price.getCount() && i < itemCash.getNonEmptyCashArray().size()) {
                if (i == start - 1) {
                    // The first bar starts from the carried-over sum and volume.
                    computedSum = sum;
                    computedVolume = volume;
                } else if (i > start - 1) {
                    computedSum = computedSum + (price.getValue(i) * itemCash.getNonEmptyCashArray().get(i).getVolume());
                    computedVolume = computedVolume + itemCash.getNonEmptyCashArray().get(i).getVolume();
                }
            }
        }

        weightedSum = computedSum;
        weightTotal = computedVolume;
        return divide(computedSum, computedVolume);
    }

    /**
     * Returns the first bar whose start time is at or after time, walking forward from
     * indexOfTimeEnd. The walk stops at the last bar, so a time past every bar yields the last
     * index; with empty data, or an index already at or past size, the index is returned
     * unchanged.
     */
    private int indexAtOrAfter(ChartDataManager itemCash, long time) {
        int idx = itemCash.indexOfTimeEnd(time);
        int size = itemCash.getNonEmptyCashArray().size();
        if (size <= 0 || idx >= size) return idx;

        while (itemCash.getNonEmptyCashArray().get(idx).getStartTime() < time) {
            if (idx + 1 >= size) break;
            idx++;
        }
        return idx;
    }

    /**
     * Writes only positive values that fit inside series 0, so zero, negative and NaN results
     * leave that slot as it was.
     */
    private void accumulate(int index, double value) {
        if (index >= this.getDataSeriesArray().get(0).getSize()) return;
        if (value > 0) this.getDataSeriesArray().get(0).setValue(index, value);
    }

    /**
     * Series 1 receives 1.0 for true and -1.0 for false.
     */
    private void setSignal(int index, boolean value) {
        if (value)
            this.getDataSeriesArray().get(1).setValue(index, 1.0d);
        else
            this.getDataSeriesArray().get(1).setValue(index, -1.0d);
    }

    /**
     * Sets the span of bucket bar: firstIndex is the session start on its first day, anchorIndex
     * the session start on the next bucket's first day, and lastIndex its closing bar. For
     * example, with period 5 and bar 2 the bucket covers days 10 to 14 and the anchor is day 15.
     */
    private void updateBounds(ChartDataManager itemCash, int bar) {
        this.firstBarTime = this.timeOfBar(itemCash, bar * this.period);
        this.firstIndex = this.indexAtOrAfter(itemCash, this.firstBarTime + this.startTime);
        this.anchorTime = this.timeOfBar(itemCash, bar * this.period + this.period);
        this.anchorIndex = indexAtOrAfter(itemCash, this.anchorTime + this.startTime);

        int bound = 0;
        if (this.startTime < this.endTime) {
            if (!this.multiDay) {
                // The session ends on the same day it starts, so its close lies endTime into the
                // calendar day before the anchor. For example, with endTime 16:00 (57,600,000) the
                // bound is 16:00 on that day.
                long endAt = this.timeOfBar(itemCash, bar * this.period + this.period - 1) + this.endTime;
                bound = indexAtOrBefore(itemCash, endAt);
            } else
                bound = itemCash.indexOfTimeEnd(this.anchorTime);
        } else {
            // A session whose start is not before its end crosses midnight, so it closes endTime
            // into the anchor day itself.
            if (!this.multiDay) {
                bound = indexAtOrBefore(itemCash, this.anchorTime + this.endTime);
            } else
                bound = itemCash.indexOfTimeEnd(this.anchorTime);
        }
        this.lastIndex = bound;
    }

    /**
     * Computes one bucket. Without multiDay it visits each of the period days in turn, passing
     * bars startIndex through endIndexLimit to computeValue and moving to the next day with
     * pendingReset set. With multiDay, bars firstIndex..lastIndex are computed in one pass.
     */
    private void advance(ChartDataManager itemCash, int bar, int period) {
        int base = bar * period;
        this.updateIndices(itemCash, base);
        this.pendingReset = true;

        int completed = 0;
        while (completed < period && !this.multiDay) {
            int start = this.startIndex;
            int endBar = this.endIndexLimit;
            if (start <= endBar)
                for (int idx = start; idx <= endBar; idx++) {
                    this.computeValue(idx);
                    // Reaching the day limit closes the day; updateIndices then points the window
                    // at the following day before the while loop goes on.
                    if (idx == this.endIndexLimit) {
                        completed++;
                        this.pendingReset = true;
                        this.updateIndices(itemCash, base + completed);
                        break;
                    }
                    if (this.startIndex == this.endIndexLimit) break;
                    if (idx == endBar) break;
                }
            else {
                // startIndex past endIndexLimit means the day has no bars, so it counts as done
                // without any call to computeValue.
                completed++;
                this.pendingReset = true;
                this.updateIndices(itemCash, base + completed);
            }
        }
        if (this.multiDay) {
            int start = this.firstIndex;
            int last = this.lastIndex;
            if (start <= last)
                for (int idx = start; idx <= last; idx++) {
                    this.computeValue(idx);
                    if (idx == last) break;
                }
        }
    }

    /**
     * Wraps the epoch millis in a Calendar so DateTimeUtils can find the start of the custom day
     * that contains it.
     */
    private long getStartOfCustomDay(long time) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        return DateTimeUtils.getStartOfCustomDay(cal);
    }

    /**
     * Turns the two dates into offsets within the day. For example, an end of 16:00 becomes
     * 57,540,000 ms once the minute is removed.
     */
    private void initTimeFromDate(Date startDate, Date endDate) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(startDate);
        this.startTime = DateTimeUtils.getTimeFromDay(cal);
        cal = Calendar.getInstance();
        cal.setTime(endDate);
        this.endTime = DateTimeUtils.getTimeFromDay(cal);
        // Unless the range covers the whole day, it stops one minute before the end time.
        if (!this.isFullDay())
            this.endTime = this.endTime - (long) 60000;
    }

    /**
     * Mirror of indexAtOrAfter: walks back from indexOfTimeEnd to the last bar that starts at or
     * before time, stopping at bar 0.
     */
    private int indexAtOrBefore(ChartDataManager itemCash, long time) {
        int idx = itemCash.indexOfTimeEnd(time);
        if (itemCash.getNonEmptyCashArray().size() <= 0 || idx >= itemCash.getNonEmptyCashArray().size())
            return idx;

        while (itemCash.getNonEmptyCashArray().get(idx).getStartTime() > time) {
            if (idx == 0) break;
            idx--;
        }
        return idx;
    }

    private long timeOfBar(ChartDataManager itemCash, int barIndex) {
        // Without bars a fixed base time is used.
        long anchor = itemCash.getNonEmptyCashArray().size() > 0
                ? getStartOfCustomDay(itemCash.getNonEmptyCashArray().get(0).getStartTime())
                : 1577836800000L;
        // Bar offsets are whole calendar days from the start of the custom day of the first bar.
        // For example, barIndex 3 lands three calendar days after that anchor.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(anchor);
        // Adding by DAY_OF_MONTH lets Calendar roll over month and year ends.
        cal.add(Calendar.DAY_OF_MONTH, barIndex);
        return cal.getTimeInMillis();
    }

    /**
     * True only for a 00:00 start and an end of 86,340,000 ms (23:59), the one case in which
     * initTimeFromDate keeps the end unchanged.
     */
    private boolean isFullDay() {
        return this.startTime == 0L && this.endTime == 86_340_000L;
    }

    /**
     * Clears both the running and the saved sums, so the next bucket starts from zero.
     */
    private void resetSums() {
        this.weightedSum = 0.0d;
        this.weightTotal = 0.0d;
        this.savedWeightedSum = 0.0d;
        this.savedWeightTotal = 0.0d;
    }

    /**
     * Replaces the series list, resizing both series to the new bar count.
     */
    private void resetBuffers(ChartDataManager itemCash) {
        this.setDataSeriesArray(new ArrayList<>());
        this.getDataSeriesArray().add(new DataSeries(itemCash.getNonEmptyCashArray().size()));
        this.getDataSeriesArray().add(new DataSeries(itemCash.getNonEmptyCashArray().size()));
    }

    /**
     * Sets the session window for day bar: startIndex at that day's start plus startTime,
     * endIndexLimit at the next day's start plus startTime, and endIndex at the session close,
     * which falls on the next day when the session crosses midnight.
     */
    private void updateIndices(ChartDataManager itemCash, int bar) {
        this.startBarTime = this.timeOfBar(itemCash, bar);
        this.startIndex = indexAtOrAfter(itemCash, this.startBarTime + this.startTime);
        this.endBarTime = this.timeOfBar(itemCash, bar + 1);
        this.endIndexLimit = itemCash.indexOfTimeEnd(this.endBarTime + this.startTime);
        this.endIndex = indexAtOrBefore(itemCash, (this.startTime < this.endTime ? this.startBarTime : this.endBarTime) + this.endTime);
    }

    @Override
    public void onDataChanged(ChartDataManager cashItem) {
        // Resizes the series and rebuilds the typical-price source for the new data; this method
        // itself does not recompute values.
        super.onDataChanged(cashItem);
        this.resetBuffers(cashItem);
        this.priceSeries = new PriceDataSource(cashItem, PriceType.typical);
    }

    @Override
    public void refresh() {
        // Recomputes every bucket after the base refresh.
        super.refresh();
        this.recalculate();
    }

    public final void setStartDate(Date date) {
        // Only stored; the session times are read from it at the next recalculate. The same holds
        // for setEndDate and setPeriod.
        this.startDate = date;
    }

    @Override
    public void computeValue(int index) {
        var reference = getItemCash();
        ChartDataManager itemCash = reference != null ? reference.get() : null;

        if (itemCash == null) return;
        var start = this.startIndex;
        var end = this.endIndex;
        boolean preWindow = index <= end && start <= index;
        boolean sameDay = index < this.lastIndex && end <= index;
        boolean rollover = index > this.lastIndex;
        boolean singleBar = this.firstIndex == this.lastIndex;
        boolean anchorBar = index == this.anchorIndex;

        boolean lastBar = index == lastIndex;


        double value = 0.0d;

        // Once a full recalculation has finished, bucket 0's bounds are read again and the running
        // sums extend the average; the chart's last bar simply takes the current running average.
        if (this.isCalculated() && !this.multiDay) {
            updateBounds(itemCash, 0);
            if (this.firstIndex >= this.endIndex) return;

            if (index == itemCash.getNonEmptyCashArray().size() - 1) {
                value = divide(this.weightedSum, this.weightTotal);
            } else if (preWindow) {
                value = computeAverage(index, this.startIndex, this.endIndex, this.weightedSum, this.weightTotal, this.priceSeries);
            } else if (sameDay) {
                this.savedWeightedSum = this.weightedSum;
                this.savedWeightTotal = this.weightTotal;
                value = divide(this.weightedSum, this.weightTotal);
            } else if (rollover) {
                resetSums();
            }


            accumulate(index, value);
            if (anchorBar) {
                setSignal(index, false);
                return;
            }
        } else {

            // With multiDay each bar gets the bucket's average from its first bar onward, starting
            // from the saved sums.
            if (this.firstIndex >= this.endIndex || this.multiDay) {
                if (!this.multiDay) return;
                accumulate(index, computeAverage(index, this.firstIndex, this.lastIndex, this.savedWeightedSum, this.savedWeightTotal, this.priceSeries));

            } else {
                if (index >= this.firstIndex - 1) {
                    if (preWindow) {
                        // The first in-session bar of a day snapshots the running sums, so every
                        // later bar of that day adds to the same base.
                        if (this.pendingReset) {
                            this.savedWeightedSum = this.weightedSum;
                            this.savedWeightTotal = this.weightTotal;
                            this.pendingReset = false;
                        }
                        value = computeAverage(index, this.startIndex, this.endIndex, this.savedWeightedSum, this.savedWeightTotal, this.priceSeries);
                        // A bar at or past the session close sets the flag again, so the next
                        // window starts from a fresh snapshot.
                        if (index >= this.endIndex) this.pendingReset = true;
                    } else if (sameDay) {
                        this.savedWeightedSum = this.weightedSum;
                        this.savedWeightTotal = this.weightTotal;
                        value = divide(this.weightedSum, this.weightTotal);
                    } else if (rollover) {
                        resetSums();
                    }
                }

                accumulate(index, value);
                // Bucket boundary bars get -1 unless the anchor is the last price bar.
                if ((anchorBar || lastBar) && this.anchorIndex != priceSeries.getCount() - 1) {
                    setSignal(index, false);
                    return;
                }

                // A bucket of a single bar leaves series 1 untouched for that bar.
                if (singleBar) return;
            }
        }

        this.setSignal(index, true);
    }

    public final void setEndDate(Date date) {
        this.endDate = date;
    }

    public final void setPeriod(int period) {
        this.period = period;
    }

    @Override
    public void recalculate() {
        var reference = getItemCash();
        ChartDataManager itemCash = reference != null ? reference.get() : null;

        if (itemCash == null) return;

        int count = itemCash.getNonEmptyCashArray().size();
        // A timeframe of 1440 or more switches to multiDay, where buckets use whole days and the
        // session times are not used.
        this.multiDay = itemCash.getTimeFrame() >= 1440;

        this.firstIndex = -1;
        this.setCalculated(false);
        this.initTimeFromDate(this.startDate, this.endDate);

        // Each series is replaced by a new one of the current size before any values are written.
        for (int i = 0; i < this.getDataSeriesArray().size(); i++)
            this.getDataSeriesArray().set(i, new DataSeries(count));

        if (count <= 0) return;

        this.updateBounds(itemCash, 0);
        this.resetSums();

        int bucket = 0;
        // Buckets are processed until firstIndex leaves 0..count-1 or lastIndex exceeds count, and
        // the sums are cleared between buckets.
        while (this.firstIndex >= 0 && this.firstIndex < count) {
            this.advance(itemCash, bucket, this.period);
            this.resetSums();
            if (this.lastIndex > count) break;
            bucket++;
            this.updateBounds(itemCash, bucket);
        }

        // Marking completion switches computeValue to its incremental branch for later calls.
        this.setCalculated(true);
    }

    public static final class Companion {

        private Companion() {
        }
    }
}
