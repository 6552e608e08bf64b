/*
 * Keeps the ordered bar list behind one chart of a single symbol and time frame, fills it from
 * history loads and live quotes, and tells a ChartListener and the attached indicator DataSources
 * when it changes. A history request pauses the manager and runs loadHistory on a single-thread
 * executor; the HistoryLoader calls back into onHistoryLoaded, which queues applyHistoryLoad on
 * the same executor to turn bid/ask or trade holders into bars, regroup them when needed and
 * publish them. publish, under the class-wide LOCK, merges the new bars into the cached list,
 * replays quotes queued while paused, and unpauses. Live quotes enter through onQuoteUpdate and
 * onQuoteChanged: while paused they wait in quoteQueue, otherwise applyQuoteToBars runs on the
 * executor, also under LOCK, and extends the list. Because history and quote work share one
 * executor thread, they apply in submission order.
 */
package com.lorrerel.view.main.chart.proChart;

import kotlin.NoWhenBranchMatchedException;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.core.repository.RepositoryManager;
import com.lorrerel.profinanceapi.model.symbol.SymbolId;
import com.lorrerel.profinanceapi.model.format.CalendarEventType;
import com.lorrerel.profinanceapi.b.format.FixStatus;
import com.lorrerel.profinanceapi.b.format.PriceType;
import com.lorrerel.profinanceapi.b.format.QuoteLevel;
import com.lorrerel.profinanceapi.model.session.SessionType;
import com.lorrerel.profinanceapi.c.assets.FeeSchedule;
import com.lorrerel.profinanceapi.c.assets.MarkupSet;
import com.lorrerel.profinanceapi.connection.NewsNode;
import com.lorrerel.profinanceapi.fix.messages.SessionEntry;
import com.lorrerel.profinanceapi.trading.Account;
import com.lorrerel.profinanceapi.trading.AllowedPeriods;
import com.lorrerel.profinanceapi.trading.BarPeriodResolver;
import com.lorrerel.profinanceapi.model.trading.BarUnit;
import com.lorrerel.profinanceapi.trading.Instrument;
import com.lorrerel.profinanceapi.trading.MarketQuote;
import com.lorrerel.profinanceapi.trading.Markup;
import com.lorrerel.profinanceapi.model.trading.QueuedQuote;
import com.lorrerel.profinanceapi.trading.QuoteHistoryRequest;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.profinanceapi.trading.TimeFrameInfo;
import com.lorrerel.profinanceapi.utils.SequenceCounter;
import com.lorrerel.profinanceapi.utils.numbers.NumberChecks;
import com.lorrerel.view.main.chart.proChart.dataSource.DataSource;
import com.lorrerel.view.main.chart.proChart.history.ChartDataListener;
import com.lorrerel.view.main.chart.proChart.history.HistoryLoader;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Implements ChartDataListener so that each HistoryLoader created in loadHistory can hand its
 * result back through onHistoryLoaded.
 */
public final class ChartDataManager implements ChartDataListener {
    /**
     * Holder for compareShort and the lock accessor, reachable as ChartDataManager.Companion.
     */
    public static final Companion Companion = new Companion();
    /**
     * Static, so one lock serializes applyQuoteToBars and publish across every ChartDataManager
     * instance, not just within one chart.
     */
    private static final Object LOCK = new Object();
    /**
     * Source of the symbol id, period, price type and bar unit; the period's sign picks the
     * bar-building path: negative periods group a fixed number of source bars (its absolute
     * value), zero may hold several bars with one start time, and positive periods are time based.
     */
    private final TimeFrameInfo timeFrameInfo;
    /**
     * Loaders still in flight; loadHistory adds to it inside synchronized(this) and the
     * synchronized onHistoryLoaded removes from it, so both use the same monitor.
     */
    private ArrayList<HistoryLoader> historyLoaders;
    /**
     * Id of the newest history request; applyHistoryLoad drops any result whose request id
     * differs, so only the last loadHistory call can publish.
     */
    private long requestStamp;
    /**
     * To-time of the last applied load; the next loadHistory starts from it so only newer history
     * is fetched. Zero means no incremental start, and a forced reload resets it to zero.
     */
    private long lastHistoryTime;
    /**
     * Values reported with the last applied load; drainQuoteQueue replays a queued quote only if
     * its symbol key is after sessionShort and its timestamp is at or after sessionLong. While
     * either is null every queued quote is replayed.
     */
    private Short sessionShort;
    private Long sessionLong;
    /**
     * True from requestHistoryInBackground until publish; meanwhile incoming quotes go to
     * quoteQueue instead of being applied.
     */
    private boolean paused;
    /**
     * Synchronized list; every loop over it also holds the list's own monitor, which a
     * synchronizedList needs while iterating.
     */
    private List<DataSource> indicators;
    private ChartListener listener;
    /**
     * Start time of the first bar; estimateTime extrapolates later bar times from it.
     */
    private long firstBarTime;
    /**
     * Bars kept sorted by start time, since findIndex, findEndIndex and indexOfBarInRange are
     * binary searches over it. setData and a forced reload replace the whole list rather than
     * editing it.
     */
    private List<ChartBar> nonEmptyCashArray;
    /**
     * Single thread, so history application and quote tasks run one at a time in the order
     * submitted.
     */
    private ExecutorService executor;
    /**
     * Holds quotes that arrive while paused; offer on a full ArrayBlockingQueue returns false, so
     * beyond 1024 waiting entries further quotes are dropped without error.
     */
    private final ArrayBlockingQueue<QueuedQuote> quoteQueue;
    /**
     * Markup applied to live quotes; history bars instead use the markup found through the
     * request's account.
     */
    private final Markup priceCalculator;
    private Calendar calendar;

    /**
     * Sets the calendar's time zone from the symbol rules, falling back to the JVM default when
     * the symbol, its rules or its zone is absent, and creates the empty containers.
     */
    public ChartDataManager(TimeFrameInfo timeFrameInfo, Markup priceCalculator) {
        this.timeFrameInfo = timeFrameInfo;
        this.priceCalculator = priceCalculator;
        Calendar instance = Calendar.getInstance();
        this.calendar = instance;
        Calendar calendar = this.calendar;
        // getSymbol reads timeFrameInfo, so that field must already be assigned above.
        SymbolInfo symbol = getSymbol();
        FeeSchedule symbolRules = symbol != null ? symbol.getSymbolRules() : null;
        TimeZone timeZone = symbolRules != null ? symbolRules.getTimeZone() : null;
        if (timeZone == null) {
            timeZone = TimeZone.getDefault();
        }
        calendar.setTimeZone(timeZone);
        // Wrapped so single calls such as get, add and size are synchronized; loops over
        // indicators still lock the list itself.
        this.nonEmptyCashArray = Collections.synchronizedList(new ArrayList<>());
        this.indicators = Collections.synchronizedList(new ArrayList<>());
        this.historyLoaders = new ArrayList<>();
        this.quoteQueue = new ArrayBlockingQueue<>(1024);
        this.executor = Executors.newSingleThreadExecutor();
    }

    /**
     * Callers pass the ask-side value as high and the bid-side value as low; a null becomes NaN.
     * With a markup, applyAskMarkup receives the bid value first and the ask value second; without
     * one the ask value comes back unchanged.
     */
    private final double calcAskPrice(Markup priceCalculator, SymbolInfo instrument, Double high, Double low) {
        double high1 = high != null ? high.doubleValue() : Double.NaN;

        double low1 = low != null ? low.doubleValue() : Double.NaN;

        return priceCalculator != null ? priceCalculator.applyAskMarkup(low1, high1, instrument, true) : high1;
    }

    /**
     * Binary search on bar start times. An exact match returns its index; otherwise, when the
     * range empties, end is the last bar starting before time, clamped to 0. Example with starts
     * 10, 20, 30 and time 25: index 1 (20) goes right, index 2 (30) goes left, begin 2 passes end
     * 1, so 1 is returned; time 5 ends with end -1 and returns 0.
     */
    private final int findIndex(long time, int begin, int end) {
        if (begin > end) {
            return end < 0 ? 0 : end;
        } else {
            int index = (end - begin) / 2 + begin;
            long startTime = this.nonEmptyCashArray.get(index).getStartTime();
            return time == startTime ? index : (time < startTime ? this.findIndex(time, begin, (index - 1)) : this.findIndex(time, (index + 1), end));
        }
    }

    /**
     * Point of a bar used to decide which target bar it belongs to: its midpoint for periods above
     * 1440, its end time otherwise. Example: start 0 and end 100 give 50 for a period above 1440
     * and 100 otherwise.
     */
    private final long getIntervalAnchor(ChartBar baseInterval, int period) {
        return period > 1440 ? (baseInterval.getStartTime() + baseInterval.getEndTime()) / (long) 2 : baseInterval.getEndTime();
    }

    /**
     * Aligns the two starting indexes for mergeBars. A negative first index, meaning the bar was
     * not found, becomes 0 with the second unchanged; any non-zero time frame returns both as
     * given. On period 0 several bars can share a start time, so the method counts how many
     * following bars repeat that start in each list and moves the list with the longer run forward
     * by the difference.
     */
    private final CorrectStartIndex correctStartIndex(int timeFrame, List<ChartBar> first, int firstIndex, List<ChartBar> second, int secondIndex) {
        if (firstIndex < 0) {
            return new CorrectStartIndex(0, secondIndex);
        }
        if (timeFrame != 0) {
            return new CorrectStartIndex(firstIndex, secondIndex);
        }
        ChartBar secondBar = second.get(secondIndex);
        ChartBar firstBar = first.get(firstIndex);
        // Count the following bars that share the same start time in each list
        int secondEnd;
        int secondStart = secondEnd = secondIndex + 1;
        for (; secondEnd < second.size() && second.get(secondEnd).getStartTime() == secondBar.getStartTime(); secondEnd++) {}
        int secondCount = secondEnd - secondStart;
        int firstEnd;
        int firstStart = firstEnd = firstIndex + 1;
        for (; firstEnd < first.size() && first.get(firstEnd).getStartTime() == firstBar.getStartTime(); firstEnd++) {}
        int firstCount = firstEnd - firstStart;
        if (secondCount != firstCount) {
            // Example: three repeats after the second bar and one after the first give counts 3
            // and 1, so secondIndex grows by 2 and both indexes then have one repeat left.
            if (secondCount > firstCount) {
                secondIndex += secondCount - firstCount;
            } else {
                firstIndex += firstCount - secondCount;
            }
        }
        return new CorrectStartIndex(firstIndex, secondIndex);
    }

    /**
     * Filters the bars, then regroups them to the chart period unless barsCount is 1, meaning the
     * bars already have the target size. The price type comes from the request's time frame when
     * set, else from the chart's. Without a symbol the filtered bars are returned as they are.
     */
    private final List<ChartBar> buildHistory(List<ChartBar> history, int barsCount, int period, QuoteHistoryRequest historyParams, FeeSchedule feeSchedule, Calendar calendar) {
        List<ChartBar> source = this.filterValidBars(history);
        TimeFrameInfo requestTimeFrame = historyParams.getTimeFrameInfo();
        PriceType priceType;
        if (requestTimeFrame == null || (priceType = requestTimeFrame.getPriceType()) == null) {
            priceType = this.getTradeType();
        }

        SymbolInfo instrument = this.getSymbol();
        if (instrument == null) {
            return source;
        }
        // Periods that are multiples of 10093 encode bars measured in seconds
        if (period > 0 && period % 10093 == 0) {
            source = this.groupByTime(source, period / 10093, priceType);
            // groupByTime already produces bars of the target span, so forcing 1 skips buildBars.
            barsCount = 1;
        }
        return barsCount != 1 ? this.buildBars(source, period, instrument, priceType, calendar) : source;
    }

    /**
     * Merges up to count bars starting at from into a copy of the first one and returns the merged
     * bar with the index of the first bar not merged. A session break ends the bar early once
     * something has been merged, leaving that bar for the next group. Example: count 3 over five
     * bars without breaks merges bars 0 to 2 and returns from 3.
     */
    private final ExtendedBar buildBarsFrom(List<ChartBar> history, int from, int count, PriceType priceType) {
        ChartBar firstBar = history.get(from);
        ChartBar bar = new ChartBar(firstBar);
        bar.setPeriodType(firstBar.getPeriodType());
        for (int i = 0; i < count && from < history.size(); i++) {
            ChartBar next = history.get(from);
            if (next.isSessionBreak() && bar.getMergedCount() > 0.0) {
                break;
            }
            from++;
            bar.merge(next, priceType);
            bar.setMergedCount(bar.getMergedCount() + 1);
            if (priceType != PriceType.TRADE) {
                // Outside TRADE charts the volume becomes the number of merged source bars rather
                // than traded volume.
                bar.setVolume(bar.getMergedCount());
            }
            bar.setTicks((long) bar.getMergedCount());
            // The range runs from the first bar's start to the start of the last merged bar.
            bar.setTimeRange(bar.getStartTime(), next.getStartTime());
        }
        return new ExtendedBar(from, bar);
    }

    /**
     * Cuts history into consecutive groups of |period| source bars, each closed early at a session
     * break, and returns one merged bar per group; an empty input gives an empty list.
     */
    private final List<ChartBar> groupByStep(List<ChartBar> history, int period, PriceType priceType) {
        List<ChartBar> result = new ArrayList<>();
        if (history.size() > 0) {
            int period1 = Math.abs(period);
            ExtendedBar extendedBar;
            for (int from = 0; from < history.size(); from = extendedBar.getFrom()) {
                extendedBar = this.buildBarsFrom(history, from, period1, priceType);
                result.add(extendedBar.getBaseInterval());
            }
        }

        return result;
    }

    /**
     * Merges freshly built bars (second) into the cached bars (first), using second as the result
     * list and mutating both lists. An empty side returns the other one unchanged.
     */
    private final List<ChartBar> mergeBars(List<ChartBar> first, List<ChartBar> second) {
        if (first.size() == 0) {
            return second;
        }
        if (second.size() == 0) {
            return first;
        }
        ChartBar firstBar = first.get(0);
        ChartBar secondBar = second.get(0);
        ChartBar lastSecondBar = second.get(second.size() - 1);
        int firstIndex = 0;
        int secondIndex = 0;
        // New history ends exactly on the first cached bar: that cached copy is dropped and the
        // remaining cached bars are appended after the new ones.
        if (lastSecondBar.getEndTime() == firstBar.getEndTime() && lastSecondBar.getStartTime() == firstBar.getStartTime()) {
            first.remove(0);
            for (ChartBar bar : first) {
                second.add(bar);
            }
            return second;
        }
        // New history ends no later than the cache starts, so the cache is appended whole.
        if (lastSecondBar.getEndTime() <= firstBar.getStartTime()) {
            for (ChartBar bar : first) {
                second.add(bar);
            }
            return second;
        }
        // New history starts earlier: the first cached bar is looked up in it, and a failed lookup
        // (-1) becomes index 0 through correctStartIndex.
        if (secondBar.getStartTime() < firstBar.getStartTime()) {
            int index = this.indexOfBar(second, firstBar);
            CorrectStartIndex start = this.correctStartIndex(this.getTimeFrame(), second, index, first, 0);
            secondIndex = start.getSourceIndex();
            firstIndex = start.getInsertIndex();
        } else if (firstBar.getStartTime() < secondBar.getStartTime()) {
            int index = this.indexOfBar(first, secondBar);
            CorrectStartIndex start = this.correctStartIndex(this.getTimeFrame(), first, index, second, 0);
            firstIndex = start.getSourceIndex();
            secondIndex = start.getInsertIndex();
            int count = firstIndex - secondIndex;
            if (count > 0) {
                second.addAll(0, first.subList(0, count));
            }
        }
        // Walks the cache against the new list: equal starts advance both sides, a cached bar
        // starting earlier overwrites the new list's current slot, and a later cached bar advances
        // the new side; once the new list is used up, the remaining cached bars are appended.
        int size = first.size();
        while (firstIndex < size) {
            ChartBar bar = first.get(firstIndex);
            if (bar.getStartTime() == secondBar.getStartTime()) {
                firstIndex++;
                secondIndex++;
                if (secondIndex == second.size()) {
                    int last = size - firstIndex;
                    if (firstIndex < last && firstIndex <= last) {
                        while (true) {
                            ChartBar next = first.get(firstIndex);
                            if (next.getStartTime() > bar.getStartTime()) {
                                second.add(next);
                            }
                            if (firstIndex == last) {
                                return second;
                            }
                            firstIndex++;
                        }
                    }
                    return second;
                }
            } else {
                if (bar.getStartTime() < secondBar.getStartTime()) {
                    firstIndex++;
                    second.set(secondIndex, bar);
                    secondIndex++;
                    continue;
                }
                if (bar.getStartTime() <= secondBar.getStartTime()) {
                    continue;
                }
                secondIndex++;
                if (secondIndex >= second.size()) {
                    second.addAll(first.subList(firstIndex, size));
                    return second;
                }
            }
            secondBar = second.get(secondIndex);
        }
        return second;
    }

    /**
     * Applies one quote to the bar list on the executor thread while holding LOCK. The quote
     * passes only when its session is a main session or extended sessions are on, and it is inside
     * a session or the instrument is not tradable; otherwise nothing happens. It then appends a
     * bar when one is due and finally notifies the listener and indicators.
     */
    private static final void applyQuoteToBars(MarketQuote quote, QuoteLevel subscribeLevel, ChartDataManager manager) {
        synchronized (LOCK) {
            FeeSchedule symbolRules = quote.getSymbol().getSymbolRules();
            int sessionKey;
            SessionEntry sessionEntry;
            // Without symbol rules or a session entry the session is treated as NONE.
            if (symbolRules != null && (sessionEntry = symbolRules.getSessionEntry()) != null) {
                sessionKey = sessionEntry.getKey();
            } else {
                sessionKey = SessionType.NONE.getKey();
            }
            SessionType sessionType = SessionType.Companion.fromKey(sessionKey);
            if ((sessionType.isMainType() || AppSettings.INSTANCE.getChartSettings().isExtendedSessions())
                    && (!sessionType.outOfSession() || !quote.getSymbol().getInstrument().isTradable())) {
                SymbolInfo instrument = ServerApi.Instance
                        .getRepositoryManager().getStore().getSymbols().get(quote.getSymbol().getSymbolId());
                if (instrument == null) {
                    return;
                }
                long time;
                // Level 3 quotes are positioned by their sequence number, all others by their
                // timestamp.
                if (subscribeLevel == QuoteLevel.QUOTE_LEVEL3) {
                    time = quote.getSequence();
                } else {
                    time = quote.getTimestamp();
                }
                int period = manager.timeFrameInfo.getPeriod();
                boolean scroll = false;
                // Negative periods: the last bar's classifyQuote decides; a positive result starts
                // a new bar whose range is stretched back to the previous bar's end, so
                // consecutive bars leave no gap.
                if (period < 0) {
                    if (manager.nonEmptyCashArray.size() != 0) {
                        ChartBar lastBar = CollectionsKt.lastOrNull(manager.nonEmptyCashArray);
                        if (lastBar == null) {
                            return;
                        }
                        if (lastBar.classifyQuote(quote, manager.priceCalculator, subscribeLevel, manager.timeFrameInfo) > 0) {
                            ChartBar bar = new ChartBar(quote, manager.priceCalculator, subscribeLevel,
                                    quote.getSymbol(), AppSettings.INSTANCE.getChartSettings().isExtendedSessions(),
                                    manager.calendar, manager.timeFrameInfo, sessionType);
                            if (bar.isValid()) {
                                bar.setTimeRange(lastBar.getEndTime(), bar.getEndTime());
                                manager.nonEmptyCashArray.add(bar);
                                scroll = true;
                            }
                        }
                    } else {
                        // The first bar of an empty list also fixes firstBarTime.
                        ChartBar bar = new ChartBar(quote, manager.priceCalculator, subscribeLevel,
                                quote.getSymbol(), AppSettings.INSTANCE.getChartSettings().isExtendedSessions(),
                                manager.calendar, manager.timeFrameInfo, sessionType);
                        if (bar.isValid()) {
                            manager.nonEmptyCashArray.add(bar);
                            manager.firstBarTime = manager.nonEmptyCashArray.get(0).getStartTime();
                            scroll = true;
                        }
                    }
                } else if (manager.nonEmptyCashArray.size() != 0 && manager.timeFrameInfo.getPeriod() != 0) {
                    // Time-based periods with existing bars: a positive classification against the
                    // last bar asks periodsBetween how many periods ahead the quote lies, and
                    // nextBar builds the bar that many periods on.
                    ChartBar cashArray = CollectionsKt.lastOrNull(manager.nonEmptyCashArray);
                    int classification;
                    // lastOrNull is null here only if the list emptied after the size check; a
                    // placeholder bar is then placed at the slot estimated from firstBarTime and
                    // kept only when the quote falls inside it.
                    if (cashArray == null) {
                        cashArray = new ChartBar(manager.timeFrameInfo.getPeriod());
                        long stepTime = ChartBar.Companion.stepMillis(manager.getTimeFrame());
                        long startTime = manager.firstBarTime + (manager.nonEmptyCashArray.size() - 1) * stepTime;
                        cashArray.setTimeRange(startTime, stepTime + startTime);
                        classification = cashArray.classifyQuote(quote, manager.priceCalculator, subscribeLevel,
                                manager.timeFrameInfo);
                        if (classification == 0) {
                            cashArray.setFromQuote(quote, manager.priceCalculator, subscribeLevel, manager.timeFrameInfo);
                            if (cashArray.isValid()) {
                                manager.nonEmptyCashArray.add(cashArray);
                                scroll = true;
                            } else {
                                scroll = false;
                            }
                        } else {
                            scroll = false;
                        }
                    } else {
                        classification = cashArray.classifyQuote(quote, manager.priceCalculator, subscribeLevel,
                                manager.timeFrameInfo);
                        scroll = false;
                    }

                    if (classification > 0) {
                        int periodsToAdd = cashArray.periodsBetween(time, instrument,
                                AppSettings.INSTANCE.getChartSettings().isExtendedSessions(),
                                manager.timeFrameInfo.getPeriod(), manager.calendar);
                        FeeSchedule feeSchedule = quote.getSymbol().getSymbolRules();
                        SessionType nextSessionType;
                        SessionEntry nextSessionEntry;
                        if (feeSchedule != null && (nextSessionEntry = feeSchedule.getSessionEntry()) != null) {
                            nextSessionType = SessionType.Companion.fromKey(nextSessionEntry.getKey());
                        } else {
                            nextSessionType = null;
                        }
                        ChartBar nextBar = cashArray.nextBar(periodsToAdd, manager.timeFrameInfo.getPeriod(), nextSessionType);
                        if (nextBar.containsTime(time)) {
                            nextBar.setFromQuote(quote, manager.priceCalculator, subscribeLevel, manager.timeFrameInfo);
                            if (nextBar.isValid()) {
                                manager.nonEmptyCashArray.add(nextBar);
                                scroll = true;
                            }
                        } else {
                            // When the computed bar does not contain the quote time it is filled
                            // and resized but never added, so the list stays unchanged.
                            nextBar.setFromQuote(quote, manager.priceCalculator, subscribeLevel, manager.timeFrameInfo);
                            nextBar.setTimeRange(cashArray.getStartTime(), time);
                        }
                    }
                } else {
                    // Empty list or period 0: every valid quote becomes its own bar, and this path
                    // always counts as scrolled.
                    if (manager.timeFrameInfo.getPeriod() == 0
                            && manager.timeFrameInfo.getPriceType() != PriceType.TRADE) {
                        ChartBar bar = new ChartBar(quote, manager.priceCalculator, subscribeLevel,
                                instrument, AppSettings.INSTANCE.getChartSettings().isExtendedSessions(),
                                manager.calendar, manager.timeFrameInfo, sessionType);
                        if (bar.isValid()) {
                            manager.nonEmptyCashArray.add(bar);
                        }
                    } else {
                        ChartBar bar = new ChartBar(quote, manager.priceCalculator, subscribeLevel,
                                instrument, AppSettings.INSTANCE.getChartSettings().isExtendedSessions(),
                                manager.calendar, manager.timeFrameInfo, sessionType);
                        if (bar.isValid()) {
                            manager.nonEmptyCashArray.add(bar);
                        }
                    }

                    // The first bar added to an empty list sets firstBarTime.
                    if (manager.nonEmptyCashArray.size() == 1) {
                        manager.firstBarTime = manager.nonEmptyCashArray.get(0).getStartTime();
                    }

                    scroll = true;
                }

                // A new bar triggers a listener refresh plus indicator update and refresh;
                // otherwise the listener only hears onDataChanged and indicators get refresh
                // without update.
                if (scroll) {
                    if (CollectionsKt.lastOrNull(manager.nonEmptyCashArray) != null) {
                        manager.updateAndRedraw();
                    }
                } else {
                    manager.notifyDataChanged();
                    manager.redrawIndicators();
                }
            }
        }
    }

    private static final void requestHistoryInBackground(ChartDataManager manager,
                                                         QuoteHistoryRequest historyParams) {
        // Pausing before the load makes quotes that arrive meanwhile wait in quoteQueue until
        // publish replays them.
        manager.setPaused(true);
        manager.loadHistory(historyParams);
    }

    /**
     * Turns loaded holders into chart bars and publishes them. Each holder yields at most one bar:
     * TRADE charts read the bid bar as trade data, other charts combine bid and ask bars with the
     * account's markup. Bars are kept only when valid and in an allowed session, and when the
     * period is not session aligned the result is regrouped by buildHistory using the step from
     * getPeriodStep.
     */
    private static final void applyHistoryLoad(QuoteHistoryRequest historyParams, ChartDataManager manager,
                                               Short sessionShort, Long sessionLong, boolean reset,
                                               List<HistoryHolder> historyHolders) {
        // Results of an outdated request are ignored
        if (historyParams.getRequestId() != manager.requestStamp) {
            return;
        }
        // Stored before any early return so drainQuoteQueue uses this load's cut-off.
        manager.sessionShort = sessionShort;
        manager.sessionLong = sessionLong;
        Account account = ServerApi.Instance.getRepositoryManager().getAccounts()
                .find(historyParams.getAccountID());
        // Without the account or the symbol the cached bars are republished, so the pause still
        // ends and the listener still receives onDataLoaded.
        if (account == null) {
            manager.publish(manager.nonEmptyCashArray, reset);
            return;
        }
        int markupSetId = account.getMarkupSetId();
        SymbolInfo instrument = manager.getSymbol();
        if (instrument == null) {
            manager.publish(manager.nonEmptyCashArray, reset);
            return;
        }
        int period = manager.timeFrameInfo.getPeriod();
        boolean sessionAligned = manager.isSessionAligned(period);
        int step = !sessionAligned ? manager.getPeriodStep(period).getStep() : 1;
        List<ChartBar> bars = new ArrayList<>();
        BarUnit barUnit = manager.timeFrameInfo.getBarUnit();
        // Tick and second bars carry no high or low, so null is passed for both below.
        boolean tickData = barUnit == BarUnit.TICK || barUnit == BarUnit.SECOND;
        MarkupSet markupSet = ServerApi.Instance.getRepositoryManager().getStore().getMarkupSets().get(markupSetId);
        Markup markup;
        if (markupSet != null) {
            markup = markupSet.getMarkup(instrument);
        } else {
            markup = null;
        }
        FeeSchedule feeSchedule = instrument.getSymbolRules();
        boolean extendedSessions = AppSettings.INSTANCE.getChartSettings().isExtendedSessions();
        for (HistoryHolder holder : historyHolders) {
            ChartBar holderBar = holder.getBidBar();
            SessionType sessionType;
            if (holderBar == null || (sessionType = holderBar.getPeriodType()) == null) {
                sessionType = SessionType.NONE;
            }
            if (manager.timeFrameInfo.getPriceType() == PriceType.TRADE) {
                ChartBar tradeBar = holder.getBidBar();
                if (tradeBar == null) {
                    continue;
                }
                double open = tradeBar.getOpen();
                // A negative open on tick data is replaced by the close.
                if (tickData && open < 0.0) {
                    open = tradeBar.getClose();
                }
                TimeFrameInfo requestTimeFrame;
                ChartBar bar = new ChartBar((requestTimeFrame = historyParams.getTimeFrameInfo()) != null
                        ? requestTimeFrame.getPeriod() : 1, tradeBar.getStartTime(), tradeBar.getVolume(),
                        tradeBar.getTicks(), instrument, AppSettings.INSTANCE.getChartSettings().isExtendedSessions(),
                        open, tradeBar.getClose(),
                        tickData ? null : Double.valueOf(tradeBar.getHigh()),
                        tickData ? null : Double.valueOf(tradeBar.getLow()), manager.calendar, sessionType);
                if (bar.isValid() && (bar.getPeriodType().isMainType() || extendedSessions)
                        && (!bar.getPeriodType().outOfSession() || !instrument.getInstrument().isTradable())) {
                    bars.add(bar);
                }
            } else {
                ChartBar bar;
                if (tickData) {
                    // For tick data the markup gets the source open as the bid side and the close
                    // as the ask side; without a markup the bid is the source open and the ask the
                    // source close, and they fill the new bar's open and close.
                    ChartBar sourceBar = holder.getBidBar();
                    if (sourceBar == null) {
                        continue;
                    }
                    double bid = manager.calcBidPrice(markup, instrument, Double.valueOf(sourceBar.getClose()),
                            Double.valueOf(sourceBar.getOpen()));
                    double ask = manager.calcAskPrice(markup, instrument, Double.valueOf(sourceBar.getClose()),
                            Double.valueOf(sourceBar.getOpen()));
                    TimeFrameInfo requestTimeFrame;
                    bar = new ChartBar((requestTimeFrame = historyParams.getTimeFrameInfo()) != null
                            ? requestTimeFrame.getPeriod() : 1, sourceBar.getStartTime(), sourceBar.getVolume(),
                            sourceBar.getTicks(), instrument, AppSettings.INSTANCE.getChartSettings().isExtendedSessions(),
                            bid, ask, null, null, manager.calendar, sessionType);
                    bar.setVolumeAsk(sourceBar.getVolumeAsk());
                    // A bar failing isValid is still kept when the period is non-zero, the chart
                    // side's own price (bid on BID charts, ask on ASK charts) is a valid price and
                    // the session checks pass; bars that pass isValid skip this test.
                    if (!bar.isValid() && (period == 0 || (manager.timeFrameInfo.getPriceType() != PriceType.BID
                            || !NumberChecks.isValidPrice(bid))
                            && (manager.timeFrameInfo.getPriceType() != PriceType.ASK || !NumberChecks.isValidPrice(ask))
                            || !bar.getPeriodType().isMainType() && !extendedSessions
                            || bar.getPeriodType().outOfSession() && instrument.getInstrument().isTradable())) {
                        continue;
                    }
                } else {
                    // Non-tick data: the request's price type picks the side. ASK builds from the
                    // ask bar, BID continues below, and any other type adds nothing for this
                    // holder.
                    TimeFrameInfo bidTimeFrame = historyParams.getTimeFrameInfo();
                    if ((bidTimeFrame != null ? bidTimeFrame.getPriceType() : null) != PriceType.BID) {
                        TimeFrameInfo askTimeFrame = historyParams.getTimeFrameInfo();
                        if ((askTimeFrame != null ? askTimeFrame.getPriceType() : null) == PriceType.ASK) {
                            ChartBar bidBar = holder.getBidBar();
                            ChartBar askBar = holder.getAskBar();
                            if (askBar == null) {
                                continue;
                            }
                            // Each ask price passes the ask value and, when present, the matching
                            // bid value; without a markup the ask bar's own value is used.
                            double high = manager.calcAskPrice(markup, instrument, Double.valueOf(askBar.getHigh()),
                                    bidBar != null ? Double.valueOf(bidBar.getHigh()) : null);
                            double low = manager.calcAskPrice(markup, instrument, Double.valueOf(askBar.getLow()),
                                    bidBar != null ? Double.valueOf(bidBar.getLow()) : null);
                            double close = manager.calcAskPrice(markup, instrument, Double.valueOf(askBar.getClose()),
                                    bidBar != null ? Double.valueOf(bidBar.getClose()) : null);
                            double open = manager.calcAskPrice(markup, instrument, Double.valueOf(askBar.getOpen()),
                                    bidBar != null ? Double.valueOf(bidBar.getOpen()) : null);
                            TimeFrameInfo requestTimeFrame;
                            ChartBar askChartBar = new ChartBar((requestTimeFrame = historyParams.getTimeFrameInfo())
                                    != null ? requestTimeFrame.getPeriod() : 1, askBar.getStartTime(), askBar.getVolume(),
                                    askBar.getTicks(), instrument,
                                    AppSettings.INSTANCE.getChartSettings().isExtendedSessions(), open, close,
                                    Double.valueOf(high), Double.valueOf(low), manager.calendar, askBar.getPeriodType());
                            if (askChartBar.isValid() && (askChartBar.getPeriodType().isMainType() || extendedSessions)
                                    && (!askChartBar.getPeriodType().outOfSession()
                                    || !instrument.getInstrument().isTradable())) {
                                bars.add(askChartBar);
                            }
                        }
                        continue;
                    }
                    ChartBar bidBar = holder.getBidBar();
                    if (bidBar == null) {
                        continue;
                    }
                    ChartBar askBar = holder.getAskBar();
                    // Mirror of the ask case: without a markup each price is the bid bar's own
                    // value, and an absent ask bar only matters to the markup.
                    double high = manager.calcBidPrice(markup, instrument,
                            askBar != null ? Double.valueOf(askBar.getHigh()) : null, Double.valueOf(bidBar.getHigh()));
                    double low = manager.calcBidPrice(markup, instrument,
                            askBar != null ? Double.valueOf(askBar.getLow()) : null, Double.valueOf(bidBar.getLow()));
                    double close = manager.calcBidPrice(markup, instrument,
                            askBar != null ? Double.valueOf(askBar.getClose()) : null, Double.valueOf(bidBar.getClose()));
                    double open = manager.calcBidPrice(markup, instrument,
                            askBar != null ? Double.valueOf(askBar.getOpen()) : null, Double.valueOf(bidBar.getOpen()));
                    TimeFrameInfo requestTimeFrame;
                    bar = new ChartBar((requestTimeFrame = historyParams.getTimeFrameInfo()) != null
                            ? requestTimeFrame.getPeriod() : 1, bidBar.getStartTime(), bidBar.getVolume(),
                            bidBar.getTicks(), instrument, AppSettings.INSTANCE.getChartSettings().isExtendedSessions(),
                            open, close, Double.valueOf(high), Double.valueOf(low), manager.calendar,
                            bidBar.getPeriodType());
                    if (!bar.isValid() || !bar.getPeriodType().isMainType() && !extendedSessions
                            || bar.getPeriodType().outOfSession() && instrument.getInstrument().isTradable()) {
                        continue;
                    }
                }
                bars.add(bar);
            }
        }
        // Not session aligned means the server was asked for the base period (see loadHistory), so
        // bars are regrouped here into step-sized bars.
        List<ChartBar> result = !sessionAligned
                ? manager.buildHistory(bars, step, period, historyParams, feeSchedule, manager.calendar) : bars;
        // Advanced only on this full path; the early returns above keep the previous value, so the
        // next request starts from the same point.
        manager.lastHistoryTime = historyParams.getToTime();
        manager.publish(result, reset);
    }

    /**
     * Ends a load under LOCK: stores the bars, replays queued quotes, unpauses and then calls
     * onDataLoaded. Replayed quotes are submitted to the executor, so they run after the current
     * task and ahead of any quote submitted later, including the bid-side quote setPaused(false)
     * may push.
     */
    private final void publish(List<ChartBar> history, boolean reset) {
        synchronized (LOCK) {
            this.setData(history);
            this.drainQuoteQueue();
            this.setPaused(false);
            ChartListener listener = this.listener;
            if (listener != null) {
                listener.onDataLoaded(this, reset);
            }
        }
    }

    /**
     * Same argument order as calcAskPrice: ask-side value as high, bid-side value as low, nulls as
     * NaN. The markup gets the bid value first and the ask value second; without one the bid value
     * is returned.
     */
    private final double calcBidPrice(Markup priceCalculator, SymbolInfo instrument, Double high, Double low) {
        double low1 = high != null ? high.doubleValue() : Double.NaN;

        double high1 = low != null ? low.doubleValue() : Double.NaN;

        return priceCalculator != null ? priceCalculator.applyBidMarkup(high1, low1, instrument, true) : high1;
    }

    /**
     * Binary search with an exclusive end: returns the index of a bar starting exactly at time,
     * otherwise the index of the first bar starting after it, or the list size when none does.
     * Example with starts 10, 20, 30: time 25 narrows to (1, 2) and returns 2, time 35 returns 3
     * and time 5 returns 0; an empty list returns 0.
     */
    private final int findEndIndex(long time, int begin, int end) {
        if (end <= 0) {
            return 0;
        } else {
            int index = (end - begin) / 2 + begin;
            long startTime = this.nonEmptyCashArray.get(index).getStartTime();
            if (time == startTime) {
                return index;
            } else if (index == begin) {
                return index == 0 ? 0 : end;
            } else {
                return time < startTime ? this.findEndIndex(time, begin, index) : this.findEndIndex(time, index,
                        end);
            }
        }
    }

    /**
     * Buckets bars into fixed windows of period * 1000 aligned to multiples of the window. A bar
     * starting at or before the current bucket's end joins it; otherwise a new bucket opens at the
     * aligned start. Example: period 5 gives tfMillis 5000, a bar at 12345 opens bucket 10000 to
     * 15000, and a bar at exactly 15000 still joins it.
     */
    private final List<ChartBar> groupByTime(List<ChartBar> history, int period, PriceType priceType) {
        ArrayList<ChartBar> result = new ArrayList<>();
        long tfMillis = (long) period * 1000;
        ChartBar current = null;
        for (ChartBar bar : history) {
            long startTime = bar.getStartTime();
            if (current != null && startTime <= current.getEndTime()) {
                current.merge(bar, priceType);
                continue;
            }
            long alignedStart = startTime / tfMillis * tfMillis;
            // The bucket stores the count multiplied back by 10093, the same form buildHistory
            // tested for.
            current = new ChartBar(alignedStart, alignedStart + tfMillis, period * 10093);
            current.merge(bar, priceType);
            current.setPeriodType(bar.getPeriodType());
            result.add(current);
        }
        return result;
    }

    /**
     * Builds time-based bars of the target period from smaller base bars in one forward pass. For
     * each base bar it creates the target bar containing it, skips the base bar if that target
     * ends before the base bar starts, and otherwise merges every following base bar whose anchor
     * is at or before the target's end.
     */
    private final List<ChartBar> rebuildForPeriod(List<ChartBar> history, int period, SymbolInfo instrument, PriceType priceType, Calendar calendar) {
        List<ChartBar> result = new ArrayList<>();
        int index = 0;
        while (index < history.size()) {
            ChartBar baseInterval = history.get(index);
            ChartBar bar;
            // Periods strictly between 60 and 1440, and those above 1440, build from the start
            // time or the anchor with the true flag; 60 and below, and exactly 1440, go through
            // timeRangeFor with the false flag.
            if (period > 60 && period < 1440) {
                bar = new ChartBar(baseInterval.getStartTime(), period, instrument,
                        AppSettings.INSTANCE.getChartSettings().isExtendedSessions(), true, calendar, baseInterval.getPeriodType());
            } else if (period > 1440) {
                long anchor = this.getIntervalAnchor(baseInterval, period);
                bar = new ChartBar(anchor, period, instrument,
                        AppSettings.INSTANCE.getChartSettings().isExtendedSessions(), true, calendar, baseInterval.getPeriodType());
            } else {
                ChartBar.TimeRange range = ChartBar.Companion
                        .timeRangeFor(baseInterval.getStartTime(), period, instrument, AppSettings.INSTANCE.getChartSettings().isExtendedSessions(), false);
                bar = new ChartBar(range.getStart(), period, instrument,
                        AppSettings.INSTANCE.getChartSettings().isExtendedSessions(), false, calendar, baseInterval.getPeriodType());
            }

            bar.setPeriodType(baseInterval.getPeriodType());
            if (bar.getEndDate().compareTo(baseInterval.getStartDate()) < 0) {
                index++;
                continue;
            }

            for (; index < history.size() && this.getIntervalAnchor(history.get(index), period) <= bar.getEndTime(); index++) {
                bar.merge(history.get(index), priceType);
            }

            result.add(bar);
        }

        return result;
    }

    private final void setNonEmptyCashArray(List<ChartBar> nonEmptyCashArray) {
        this.nonEmptyCashArray = nonEmptyCashArray;
    }

    private final void removeNearDuplicates(List<ChartBar> data) {
        // Daily bars starting within six hours of the next one are dropped
        if (this.getTimeFrame() == 1440 && data.size() > 1) {
            for (int i = 0; i < data.size() - 1; i++) {
                ChartBar bar = data.get(i);
                // Edits the list in place and removes the earlier bar of each close pair; stepping
                // i back rechecks the new neighbour. Example: starts at 0h, 3h and 30h drop the 0h
                // bar, then 3h and 30h are far apart and both stay.
                if (Math.abs(data.get(i + 1).getStartTime() - bar.getStartTime()) <= 21600000L) {
                    data.remove(i);
                    i--;
                }
            }
        }
    }

    /**
     * Returns a new list of valid bars. Whether early bars are skipped and whether duplicates are
     * dropped is decided once, from the first bar; an early bar is one starting at or below the
     * fixed threshold shown.
     */
    private final List<ChartBar> filterValidBars(List<ChartBar> history) {
        ArrayList<ChartBar> result = new ArrayList<>();
        if (history.size() == 0) {
            return result;
        }
        int size = history.size();
        boolean skipEarlyBars;
        boolean dropDuplicates;
        if (size > 0) {
            ChartBar firstBar = history.get(0);
            skipEarlyBars = firstBar.getStartTime() <= 62167132800L;
            dropDuplicates = !firstBar.isHighUnset();
        } else {
            dropDuplicates = false;
            skipEarlyBars = false;
        }
        int count = history.size();
        for (int i = 0; i < count; i++) {
            ChartBar bar = history.get(i);
            if ((!skipEarlyBars || bar.getStartTime() > 62167132800L) && bar.isValid()) {
                int nextIndex = i + 1;
                ChartBar next;
                if (nextIndex < history.size()) {
                    next = history.get(nextIndex);
                } else {
                    next = null;
                }
                // With duplicates dropped, a bar followed directly by one with the same start is
                // left out, so only the last of a run survives; the check looks at the raw next
                // bar even if that one is filtered out itself.
                if (!dropDuplicates || next == null || next.getStartTime() != bar.getStartTime()) {
                    result.add(bar);
                }
            }
        }
        return result;
    }

    /**
     * Asks the session's news node whether bars of this unit and resolved count are aligned;
     * periods 0, 1 and 1440 count as aligned anyway, but only when a news node exists, and with
     * none the answer is false.
     */
    private final boolean isSessionAligned(int period) {
        AllowedPeriods allowedPeriods = AllowedPeriods.Companion.getDefault();
        BarPeriodResolver.BasePeriodExtended resolved = BarPeriodResolver.INSTANCE.resolveBasePeriod(period, 0, 0, allowedPeriods);
        BarUnit barUnit = this.timeFrameInfo.getBarUnit();
        NewsNode newsNode = ServerApi.Instance.getRepositoryManager().getStore().getSession().getNewsNode();
        if (newsNode == null) {
            return false;
        }
        if (newsNode.isAligned(CalendarEventType.TIME, barUnit, resolved.getBarsCount())) {
            return true;
        }
        return period == 0 || period == 1 || period == 1440;
    }

    /**
     * Splits a period into what to request and how many requested bars form one chart bar. A
     * non-negative base period is requested with the resolver's bar count as step; a negative base
     * requests period 0 with its absolute value as step. Example: base -5 gives period 0, step 5.
     */
    private final PeriodStep getPeriodStep(int period) {
        AllowedPeriods allowedPeriods = AllowedPeriods.Companion.getDefault();
        BarPeriodResolver.BasePeriodExtended resolved = BarPeriodResolver.INSTANCE.resolveBasePeriod(period, period, 0, allowedPeriods);
        int resultPeriod = 0;
        int basePeriod = resolved.getBasePeriod();
        int step = resolved.getBarsCount();
        if (basePeriod >= 0) {
            resultPeriod = basePeriod;
        } else {
            step = Math.abs(basePeriod);
        }
        return new PeriodStep(resultPeriod, step);
    }

    /**
     * Lets outside code hold the same monitor that applyQuoteToBars and publish use.
     */
    public static final Object getLock() {
        return LOCK;
    }

    /**
     * Resets every indicator and tells the listener, all inside the indicators monitor, so no
     * indicator is added or removed midway.
     */
    private final void notifyIndicatorsRefresh() {
        List<DataSource> indicators = this.indicators;
        synchronized (indicators) {
            for (DataSource indicator : this.indicators) {
                indicator.reset();
            }
            this.notifyDataChanged();
        }
    }

    /**
     * Used after a quote adds a bar: the listener refreshes first, then indicators recompute.
     */
    private final void updateAndRedraw() {
        this.notifyListenerRefresh();
        this.refreshIndicators();
    }

    private final void notifyDataChanged() {
        ChartListener listener = this.listener;
        if (listener != null) {
            listener.onDataChanged();
        }
    }

    private final void notifyListenerRefresh() {
        ChartListener listener = this.listener;
        if (listener != null) {
            listener.onRefresh();
        }
    }

    /**
     * Out-of-range indexes give 0.0. On period 0 high and low are answered with the open.
     */
    public final double getPriceAt(int index, com.lorrerel.utils.enums.PriceType priceType) {
        if (index >= 0 && index < this.nonEmptyCashArray.size()) {
            ChartBar bar = this.nonEmptyCashArray.get(index);
            if (this.getTimeFrame() == 0 && (priceType == com.lorrerel.utils.enums.PriceType.high || priceType == com.lorrerel.utils.enums.PriceType.low)) {
                return bar.getOpen();
            }
            double value;
            switch (priceType) {
                case open:
                    value = bar.getOpen();
                    break;
                case close:
                    value = bar.getClose();
                    break;
                case high:
                    value = bar.getHigh();
                    break;
                case low:
                    value = bar.getLow();
                    break;
                case median:
                    value = bar.getMedian();
                    break;
                case typical:
                    value = bar.getTypical();
                    break;
                case weight:
                    value = bar.getWeighted();
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            return value;
        }
        return 0.0;
    }

    /**
     * Out-of-range indexes give 0.0. On period 0 a NaN low falls back to the open and a NaN high
     * to the close.
     */
    public final double getValueAt(int index, IndicatorField priceType) {
        if (index >= 0 && index < this.nonEmptyCashArray.size()) {
            ChartBar bar = this.nonEmptyCashArray.get(index);
            if (this.getTimeFrame() == 0 && priceType == IndicatorField.LOW_INDEX && Double.isNaN(bar.getLow())) {
                return bar.getOpen();
            }
            if (this.getTimeFrame() == 0 && priceType == IndicatorField.HIGH_INDEX && Double.isNaN(bar.getHigh())) {
                return bar.getClose();
            }
            // Time, tick and end-time fields are longs converted to double on return; values up to
            // 2^53 convert exactly.
            long value;
            switch (priceType) {
                case TIME_INDEX:
                    value = bar.getStartTime();
                    break;
                case OPEN_INDEX:
                    return bar.getOpen();
                case CLOSE_INDEX:
                    return bar.getClose();
                case HIGH_INDEX:
                    return bar.getHigh();
                case LOW_INDEX:
                    return bar.getLow();
                case VOLUME_INDEX:
                    return bar.getVolume();
                case TICKS_INDEX:
                    value = bar.getTicks();
                    break;
                case VOLUME_ASK_INDEX:
                    return bar.getVolumeAsk();
                case TIME_CLOSE_INDEX:
                    value = bar.getEndTime();
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            return value;
        }
        return 0.0;
    }

    public final int getTimeFrame() {
        return this.timeFrameInfo.getPeriod();
    }

    public final int indexOfTime(long time) {
        // An empty list passes end -1 and so returns 0.
        return this.findIndex(time, 0, this.nonEmptyCashArray.size() - 1);
    }

    public final int indexOfBar(List<ChartBar> collection, ChartBar baseInterval) {
        // -1 when the bar is not in the collection.
        return this.indexOfBarInRange(collection, baseInterval, 0, collection.size() - 1);
    }

    /**
     * Narrows by compareByStart, so the list must be sorted by start, while a hit needs equality;
     * getOrNull turns an index past the list into -1.
     */
    public final int indexOfBarInRange(List<ChartBar> collection, ChartBar baseInterval, int begin, int end) {
        if (begin > end) {
            return -1;
        } else {
            int index = (end - begin) / 2 + begin;
            ChartBar bar = CollectionsKt.getOrNull(collection, index);
            if (bar == null) {
                return -1;
            } else if (Intrinsics.areEqual(baseInterval, bar)) {
                return index;
            } else {
                return baseInterval.compareByStart(bar) < 0 ? this.indexOfBarInRange(collection, baseInterval, begin,
                        index - 1) : this.indexOfBarInRange(collection, baseInterval, index + 1, end);
            }
        }
    }

    public final ChartBar getBarAt(int index) {
        return index >= 0 && index < this.nonEmptyCashArray.size() ? this.nonEmptyCashArray.get(index) : null;
    }

    /**
     * Positive periods go through rebuildForPeriod, with empty input giving a new empty list;
     * other periods group fixed counts via groupByStep.
     */
    public final List<ChartBar> buildBars(List<ChartBar> baseHistory, int period, SymbolInfo instrument, PriceType itemType, Calendar instrumentCalendar) {
        return period > 0 ? (baseHistory.size() > 0 ? this.rebuildForPeriod(baseHistory, period, instrument, itemType,
                instrumentCalendar) :
                new ArrayList<>()) : this.groupByStep(baseHistory, period, itemType);
    }

    /**
     * Queues a copy of the quote with its level for replay after the load; when the queue is full
     * the quote is dropped.
     */
    public final void onQuote(MarketQuote quote, QuoteLevel subscribeLevel) {
        this.quoteQueue.offer(new QueuedQuote(quote.copy(), subscribeLevel));
    }

    public final void requestHistory(QuoteHistoryRequest historyParams) {
        // Runs on the executor after any task submitted earlier.
        this.executor.execute(() -> requestHistoryInBackground(this, historyParams));
    }

    /**
     * Adds only if this exact instance is not present yet.
     */
    public final void addIndicator(DataSource indicator) {
        List<DataSource> indicators = this.indicators;
        synchronized (indicators) {
            Iterator<DataSource> iterator = this.indicators.iterator();

            while (true) {
                if (!iterator.hasNext()) {
                    this.indicators.add(indicator);
                    break;
                }

                if (iterator.next() == indicator) {
                    break;
                }
            }
        }
    }

    public final void setListener(ChartListener listener) {
        this.listener = listener;
    }

    /**
     * Empty input changes nothing and sends no notice. Otherwise near duplicates are removed from
     * the caller's list in place, the rest filtered, merged with the cached bars and swapped in,
     * and every indicator reset. If filtering leaves nothing, the cache becomes an empty list.
     */
    public final void setData(List<ChartBar> data) {
        if (data.size() > 0) {
            this.removeNearDuplicates(data);
            List<ChartBar> bars = this.filterValidBars(data);
            if (bars.size() > 0) {
                bars = this.mergeBars(this.nonEmptyCashArray, bars);
            }

            this.setNonEmptyCashArray(bars);
            if (bars.size() > 0) {
                this.firstBarTime = bars.get(0).getStartTime();
            }

            this.notifyIndicatorsRefresh();
        }
    }

    /**
     * Synchronized to match the lock loadHistory takes on the loader list; the processing itself
     * is queued on the executor so it runs in order with quote tasks.
     */
    @Override
    public synchronized void onHistoryLoaded(List<HistoryHolder> historyHolders,
                                             HistoryLoader historyLoader, QuoteHistoryRequest historyParams,
                                             Short sessionShort, Long sessionLong, boolean reset) {
        this.historyLoaders.remove(historyLoader);
        this.executor.execute(() -> applyHistoryLoad(historyParams, this, sessionShort, sessionLong, reset, historyHolders));
    }

    /**
     * Unpausing feeds the symbol's current bid-side quote through onQuoteChanged at QUOTE_IDBM,
     * which applies it only when that method's conditions hold.
     */
    public final void setPaused(boolean paused) {
        this.paused = paused;
        if (!paused) {
            SymbolInfo symbol = this.getSymbol();
            if (symbol != null) {
                MarketQuote bidSide = symbol.getBidSide();
                if (bidSide != null) {
                    this.onQuoteChanged(bidSide, QuoteLevel.QUOTE_IDBM);
                }
            }
        }
    }

    public final int indexOfTimeEnd(long time) {
        // Passes the size as an exclusive end; see findEndIndex.
        return this.findEndIndex(time, 0, this.nonEmptyCashArray.size());
    }

    /**
     * -1 for an index outside the list; otherwise the bar's start time.
     */
    public final long getTimeAt(int index) {
        long time = -1L;
        if (index >= 0 && index < this.nonEmptyCashArray.size()) {
            if (index < this.nonEmptyCashArray.size()) {
                time = this.nonEmptyCashArray.get(index).getStartTime();
            } else if (this.getTimeFrame() > 0) {
                time = this.estimateTime(index);
            }
        }
        return time;
    }

    public final Instrument getInstrument() {
        return this.timeFrameInfo.getInstrument();
    }

    /**
     * Applies quotes only on TRADE charts whose period is below daily or whose symbol route is
     * inactive, and only for this chart's symbol: queued while paused, applied on the executor
     * otherwise. Any other chart just hears onDataChanged when not paused.
     */
    public final void onQuoteUpdate(MarketQuote quote, QuoteLevel subscribeLevel) {
        if (this.timeFrameInfo.getPriceType() == PriceType.TRADE
                && (!BarPeriodResolver.INSTANCE.isDailyOrHigher(this.timeFrameInfo.getPeriod())
                || !quote.getSymbol().getRoute().isActive())) {
            if (Intrinsics.areEqual(quote.getSymbol().getSymbolId(), this.timeFrameInfo.getSymbolId())) {
                if (!this.paused) {
                    this.processQuoteAsync(quote, subscribeLevel);
                } else {
                    this.onQuote(quote, subscribeLevel);
                }
            }
        } else if (!this.paused) {
            this.notifyDataChanged();
        }
    }

    /**
     * Starts a history load. A new counter value becomes both requestStamp and the request id, so
     * results of earlier requests are ignored. The request is narrowed to data after
     * lastHistoryTime, rewritten to the base period when not session aligned, and may be marked to
     * use the cache depending on the markup; then a HistoryLoader is registered and started.
     */
    public final void loadHistory(QuoteHistoryRequest historyParams) {
        RepositoryManager repos = ServerApi.Instance.getRepositoryManager();
        historyParams.setRequestId(this.requestStamp = SequenceCounter.Companion.getCounter());
        // A forced reload drops all cached bars and the incremental start.
        if (historyParams.getForceReload()) {
            this.nonEmptyCashArray = new ArrayList<>();
            this.lastHistoryTime = 0L;
        }

        long lastHistoryTime = this.lastHistoryTime;
        if (lastHistoryTime != 0L) {
            // Incremental loads overwrite the request's from-time with the end of the last applied
            // load.
            historyParams.setFromTime(lastHistoryTime);
        }

        // Nothing new to fetch: the cache is republished with reset false, which also ends the
        // pause.
        if (historyParams.getToTime() <= historyParams.getFromTime()) {
            this.notifyDataChangedFromCache();
            return;
        }

        TimeFrameInfo requestTimeFrame = historyParams.getTimeFrameInfo();
        // The server is asked for the base period; applyHistoryLoad regroups by the matching step.
        if (!this.isSessionAligned(requestTimeFrame != null ? requestTimeFrame.getPeriod() : this.getTimeFrame())) {
            TimeFrameInfo timeFrame = historyParams.getTimeFrameInfo();
            if (timeFrame != null) {
                TimeFrameInfo periodSource = historyParams.getTimeFrameInfo();
                timeFrame.setPeriod(this.getPeriodStep(periodSource != null ? periodSource.getPeriod() : this.getTimeFrame()).getPeriod());
            }
        }

        SymbolId symbolId = historyParams.getSymbolID();
        // Absent symbol id or symbol: the cache is published with reset true and no load starts.
        if (symbolId == null) {
            this.publish(this.nonEmptyCashArray, true);
            return;
        }
        SymbolInfo symbol = repos.getStore().getSymbols().get(symbolId);
        if (symbol == null) {
            this.publish(this.nonEmptyCashArray, true);
            return;
        }

        TimeFrameInfo markupTimeFrame = historyParams.getTimeFrameInfo();
        Integer markupId;
        if (markupTimeFrame != null) {
            markupId = markupTimeFrame.getMarkupId();
        } else {
            markupId = null;
        }

        MarkupSet markupSet;
        Markup markup;
        if (markupId != null && (markupSet = repos.getStore().getMarkupSets().get(markupId)) != null) {
            markup = markupSet.getMarkup(symbol);
        } else {
            markup = null;
        }

        // For non-zero periods with a markup, the request uses the cache for a BID chart whose
        // FixStatus is neither BID nor NOT_FIXED, or an ASK chart whose FixStatus is neither ASK
        // nor NOT_FIXED. Example: a BID chart with FixStatus ASK uses the cache.
        if (markup != null) {
            TimeFrameInfo periodTimeFrame = historyParams.getTimeFrameInfo();
            if (!(periodTimeFrame != null && periodTimeFrame.getPeriod() == 0)) {
                TimeFrameInfo bidTimeFrame = historyParams.getTimeFrameInfo();
                if ((bidTimeFrame != null ? bidTimeFrame.getPriceType() : null) != PriceType.BID
                        || markup.getFixStatus() == FixStatus.BID || markup.getFixStatus() == FixStatus.NOT_FIXED) {
                    TimeFrameInfo askTimeFrame = historyParams.getTimeFrameInfo();
                    if ((askTimeFrame != null ? askTimeFrame.getPriceType() : null) == PriceType.ASK
                            && markup.getFixStatus() != FixStatus.ASK && markup.getFixStatus() != FixStatus.NOT_FIXED) {
                        historyParams.setUseCache(true);
                    }
                } else {
                    historyParams.setUseCache(true);
                }
            }
        }

        HistoryLoader loader = new HistoryLoader((ChartDataListener) this);
        // Registered under this object's monitor before loading, matching the removal in
        // onHistoryLoaded.
        synchronized (this) {
            this.historyLoaders.add(loader);
        }
        loader.load(historyParams);
    }

    /**
     * Removes the first entry that is this exact instance, if any.
     */
    public final void addIndicatorRemove(DataSource indicator) {
        List<DataSource> indicators = this.indicators;
        synchronized (indicators) {
            Iterator<DataSource> iterator = this.indicators.iterator();

            while (iterator.hasNext()) {
                if (iterator.next() == indicator) {
                    iterator.remove();
                    break;
                }
            }
        }
    }

    /**
     * -1 for an index outside the list; otherwise the bar's end time.
     */
    public final long getTimeEndAt(int index) {
        long time = -1L;
        if (index >= 0 && index < this.nonEmptyCashArray.size()) {
            if (index < this.nonEmptyCashArray.size()) {
                time = this.nonEmptyCashArray.get(index).getEndTime();
            } else if (this.getTimeFrame() > 0) {
                time = this.estimateTime(index) + ChartBar.Companion.stepMillis(this.getTimeFrame());
            }
        }
        return time;
    }

    public final PriceType getTradeType() {
        return this.timeFrameInfo.getPriceType();
    }

    /**
     * Takes level 1 quotes on non-TRADE charts, and QUOTE_IDBM quotes on daily or longer periods
     * when the chart is not TRADE or the quote's sequence is not -1; matching quotes for this
     * symbol are queued while paused and applied otherwise. Other calls only send onDataChanged
     * when not paused.
     */
    public final void onQuoteChanged(MarketQuote quote, QuoteLevel subscribeLevel) {
        if (this.timeFrameInfo.getPriceType() != PriceType.TRADE && subscribeLevel == QuoteLevel.QUOTE_LEVEL1
                || subscribeLevel == QuoteLevel.QUOTE_IDBM
                && BarPeriodResolver.INSTANCE.isDailyOrHigher(this.timeFrameInfo.getPeriod())
                && (quote.getSequence() != -1L || this.timeFrameInfo.getPriceType() != PriceType.TRADE)) {
            if (Intrinsics.areEqual(quote.getSymbol().getSymbolId(), this.timeFrameInfo.getSymbolId())) {
                if (!this.paused) {
                    this.processQuoteAsync(quote, subscribeLevel);
                } else {
                    this.onQuote(quote, subscribeLevel);
                }
            }
        } else if (!this.paused) {
            this.notifyDataChanged();
        }
    }

    public final long estimateTime(int index) {
        // Linear estimate from the first bar. Example: with a step of 60000 from stepMillis, index
        // 3 gives firstBarTime + 180000.
        return this.firstBarTime + ChartBar.Companion.stepMillis(this.getTimeFrame()) * index;
    }

    public final Calendar getCalendar() {
        return this.calendar;
    }

    public final void processQuoteAsync(MarketQuote quote, QuoteLevel subscribeLevel) {
        // Passes the quote object itself; unlike onQuote, no copy is queued.
        this.executor.execute(() -> applyQuoteToBars(quote, subscribeLevel, this));
    }

    public final List<ChartBar> getNonEmptyCashArray() {
        // Returns the live list, not a snapshot; setData and loadHistory may replace it later.
        return this.nonEmptyCashArray;
    }

    public final SymbolInfo getSymbol() {
        // Looked up from the repository on each call; null when the symbol is not stored.
        return ServerApi.Instance.getRepositoryManager().getStore().getSymbols().get(this.timeFrameInfo.getSymbolId());
    }

    @Override
    protected final void finalize() {
        // On collection, ends this manager's subscription for its symbol.
        if (this.timeFrameInfo.getPriceType() == PriceType.TRADE) {
            ServerApi.Instance.getRepositoryManager().getSubscriptions().unsubscribe(this.timeFrameInfo.getSymbolId(),
                    this);
        } else {
            ServerApi.Instance.getRepositoryManager().getSubscriptions().unsubscribe(this.timeFrameInfo.getSymbolId(),
                    this);
        }
    }

    public final ArrayList<HistoryLoader> getHistoryLoaders() {
        return this.historyLoaders;
    }

    public final long getLastHistoryTime() {
        return this.lastHistoryTime;
    }

    public final boolean isPaused() {
        return this.paused;
    }

    /**
     * Recomputes, then redraws each indicator.
     */
    public final void refreshIndicators() {
        List<DataSource> indicators = this.indicators;
        synchronized (indicators) {
            for (DataSource indicator : this.indicators) {
                indicator.update();
                indicator.refresh();
            }
        }
    }

    /**
     * Redraws each indicator without calling update.
     */
    public final void redrawIndicators() {
        List<DataSource> indicators = this.indicators;
        synchronized (indicators) {
            for (DataSource source : this.indicators) {
                source.refresh();
            }
        }
    }

    public final void clear() {
        // Empties the list in place; firstBarTime and lastHistoryTime keep their values.
        this.nonEmptyCashArray.clear();
    }

    /**
     * Empties quoteQueue, resubmitting each kept quote to the executor in arrival order; the
     * cut-off values are read once at the start.
     */
    public final void drainQuoteQueue() {
        Short sessionShort = this.sessionShort;
        Long sessionLong = this.sessionLong;

        while (true) {
            if (this.quoteQueue.isEmpty()) {
                return;
            }

            QueuedQuote queued = this.quoteQueue.remove();
            if (sessionShort != null && sessionLong != null) {
                // Only quotes newer than the loaded history are replayed
                boolean newerStamp = sessionLong.longValue() <= queued.getQuote().getTimestamp();
                boolean newerKey = Companion.compareShort(queued.getQuote().getSymbolKey(), sessionShort.shortValue()) > 0;
                // The key test and the timestamp test must both pass for a quote to be replayed.
                if (!(newerKey & newerStamp)) {
                    continue;
                }
            }

            this.processQuoteAsync(queued.getQuote(), queued.getSubscribeLevel());
        }
    }

    public final void notifyDataChangedFromCache() {
        this.publish(this.nonEmptyCashArray, false);
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Orders two 16-bit keys on a circle so counting can wrap: the shorter way around decides.
         * Example: 10 vs 20 gives delta 10, wrapped 65524, so -1. Example: 65530 vs 5 gives delta
         * 65525, wrapped 9, so -1, and the small key counts as later.
         */
        public final int compareShort(short x, short y) {
            if (x == y) {
                return 0;
            } else {
                int delta = Math.abs(x - y);
                int wrapped = 65534 - delta;
                return (x < y ? delta < wrapped : delta >= wrapped) ? -1 : 1;
            }
        }

        public final Object getLock() {
            return ChartDataManager.getLock();
        }
    }

    /**
     * Pair returned by correctStartIndex: sourceIndex is the adjusted index in its first list
     * argument, insertIndex the adjusted index in its second.
     */
    public static final class CorrectStartIndex {
        private final int sourceIndex;
        private final int insertIndex;

        public CorrectStartIndex(int sourceIndex, int insertIndex) {
            this.sourceIndex = sourceIndex;
            this.insertIndex = insertIndex;
        }

        public final int getSourceIndex() {
            return this.sourceIndex;
        }

        public final int getInsertIndex() {
            return this.insertIndex;
        }

        @Override
        public boolean equals(Object other) {
            // Equal when both indexes match.
            if (this != other) {
                if (!(other instanceof CorrectStartIndex)) {
                    return false;
                }

                ChartDataManager.CorrectStartIndex concrete = (ChartDataManager.CorrectStartIndex) other;
                if (this.sourceIndex != concrete.sourceIndex) {
                    return false;
                }

                if (this.insertIndex != concrete.insertIndex) {
                    return false;
                }
            }

            return true;
        }

        @Override
        public int hashCode() {
            // Combines both indexes with a multiplier of 31, consistent with equals.
            return Integer.hashCode(this.sourceIndex) * 31 + Integer.hashCode(this.insertIndex);
        }

        @Override
        public String toString() {
            return "CorrectStartIndex(sourceIndex=" + this.sourceIndex + ", insertIndex=" + this.insertIndex + ")";
        }
    }

    /**
     * Result of getPeriodStep: the period to request and how many requested bars go into one chart
     * bar.
     */
    private static final class PeriodStep {
        private final int period;
        private final int step;

        public PeriodStep(int period, int step) {
            this.period = period;
            this.step = step;
        }

        public final int getPeriod() {
            return this.period;
        }

        public final int getStep() {
            return this.step;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (!(other instanceof ChartDataManager.PeriodStep)) {
                    return false;
                }

                ChartDataManager.PeriodStep concrete = (ChartDataManager.PeriodStep) other;
                if (this.period != concrete.period) {
                    return false;
                }
                if (this.step != concrete.step) {
                    return false;
                }
            }

            return true;
        }

        @Override
        public int hashCode() {
            return Integer.hashCode(this.period) * 31 + Integer.hashCode(this.step);
        }

        @Override
        public String toString() {
            return "PeriodStep(period=" + this.period + ", step=" + this.step + ")";
        }
    }

    /**
     * Result of buildBarsFrom: from is the index of the first source bar not merged, baseInterval
     * the merged bar.
     */
    public static final class ExtendedBar {
        private final int from;
        private final ChartBar baseInterval;

        public ExtendedBar(int from, ChartBar baseInterval) {
            this.from = from;
            this.baseInterval = baseInterval;
        }

        public final int getFrom() {
            return this.from;
        }

        public final ChartBar getBaseInterval() {
            return this.baseInterval;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (!(other instanceof ChartDataManager.ExtendedBar)) {
                    return false;
                }

                ChartDataManager.ExtendedBar concrete = (ChartDataManager.ExtendedBar) other;
                if (this.from != concrete.from) {
                    return false;
                }

                if (!Intrinsics.areEqual(this.baseInterval, concrete.baseInterval)) {
                    return false;
                }
            }

            return true;
        }

        @Override
        public int hashCode() {
            // Combines from with the bar's own hash, consistent with equals on both fields.
            return Integer.hashCode(this.from) * 31 + this.baseInterval.hashCode();
        }

        @Override
        public String toString() {
            return "ExtendedBar(from=" + this.from + ", baseInterval=" + this.baseInterval + ")";
        }
    }
}
