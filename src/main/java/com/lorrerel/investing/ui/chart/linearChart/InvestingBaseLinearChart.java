/*
 * Loads quote history for a main symbol and any compare symbols, turns each symbol's bars into one
 * coloured series of a linear chart, and draws that chart layer by layer. loadSeries cancels and
 * forgets earlier loaders, empties the series, and starts one HistoryLoader per symbol found in
 * the symbol cache, keyed by a fresh request id. Results come in through onHistoryLoaded, which
 * posts to the UI thread. loadHistory drops any result whose request id is no longer registered,
 * adjusts each bar's close with the account's markup, and adds the bars as a series. connect sets
 * up a periodic redraw plus refresh, settings and reconnect handlers, and disconnect clears them
 * all.
 */
package com.lorrerel.investing.ui.chart.linearChart;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ScaleGestureDetector;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;

import com.lorrerel.core.common.events.EventBus;
import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.core.model.Accessibility;
import com.lorrerel.core.model.chart.SeriesAccessibility;
import com.lorrerel.core.model.events.RefreshEvent;
import com.lorrerel.core.cells.SettingsChangedEvent;
import com.lorrerel.investing.ui.chart.ChartPeriod;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.c.assets.MarkupSet;
import com.lorrerel.profinanceapi.b.format.PriceType;
import com.lorrerel.profinanceapi.model.events.ConnectionEvent;
import com.lorrerel.profinanceapi.model.events.ConnectionState;
import com.lorrerel.profinanceapi.model.symbol.SymbolId;
import com.lorrerel.profinanceapi.trading.Markup;
import com.lorrerel.profinanceapi.trading.QuoteHistoryRequest;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.profinanceapi.trading.TimeFrameInfo;
import com.lorrerel.profinanceapi.utils.NextIdFacade;
import com.lorrerel.utils.extension.ContextUtilsKt;
import com.lorrerel.utils.extension.ListUtilsKt;
import com.lorrerel.utils.extension.NumberExtensionsKt;
import com.lorrerel.velocity.R;
import com.lorrerel.view.main.chart.ChartCanvasView;
import com.lorrerel.view.main.chart.ChartRenderer;
import com.lorrerel.view.main.chart.ChartWindowManager;
import com.lorrerel.view.main.chart.linearChart.format.TimeFormatType;
import com.lorrerel.view.main.chart.proChart.ChartBar;
import com.lorrerel.view.main.chart.proChart.ChartSettings;
import com.lorrerel.view.main.chart.proChart.HistoryHolder;
import com.lorrerel.view.main.chart.proChart.XYChartBase;
import com.lorrerel.view.main.chart.proChart.history.ChartDataListener;
import com.lorrerel.view.main.chart.proChart.history.HistoryLoader;
import com.lorrerel.view.main.chart.proChart.model.ChartLabel;
import com.lorrerel.view.main.chart.proChart.renderers.ChartLayerRenderer;
import com.lorrerel.view.main.chart.proChart.series.ChartSeries;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Base linear chart for investing: loads quote history for the main and compared symbols
 * and converts bid/ask prices with the account's markup.
 */
public abstract class InvestingBaseLinearChart extends XYChartBase implements ChartDataListener {

    /**
     * Extra symbols loaded after the main one. The setter replaces the list reference and the
     * getter returns that same list, so changes only show after the next loadSeries or
     * reloadSeries.
     */
    private List<SymbolId> compareSymbolIds = new ArrayList<>();

    /**
     * Starts at DAY; in this class it is only stored and exposed.
     */
    private TimeFormatType timeFormatType = TimeFormatType.DAY;

    public final TimeFormatType getTimeFormatType() {
        return timeFormatType;
    }

    public final void setTimeFormatType(TimeFormatType timeFormatType) {
        this.timeFormatType = timeFormatType;
    }

    /**
     * Builds a new list on each call, with the main symbol id first and the compare ids after it.
     * loadHistory uses a symbol's position in this list to pick its palette colour, so reordering
     * the compare ids changes the colours. If an id appears twice, indexOf returns the first
     * position.
     */
    public final List<SymbolId> getAllSymbolIds$app_VelocityTraderRelease() {
        List<SymbolId> result = new ArrayList<>();
        ListUtilsKt.addIfNotNull(result, getSymbolID());
        result.addAll(compareSymbolIds);
        return result;
    }

    /** The symbols the chart loads (main first, then the compare ones), as Kotlin subclasses name them. */
    public final List<SymbolId> getAllSymbolIds() {
        return getAllSymbolIds$app_VelocityTraderRelease();
    }

    public final List<SymbolId> getCompareSymbolIds() {
        return compareSymbolIds;
    }

    public final void setCompareSymbolIds(List<SymbolId> compareSymbolIds) {
        this.compareSymbolIds = compareSymbolIds;
    }

    private ScaleGestureDetector scaleGestureDetector2;

    /**
     * Returns this class's own detector field instead of the base class's.
     */
    @Override
    public ScaleGestureDetector getScaleGestureDetector() {
        return scaleGestureDetector2;
    }

    /**
     * Reloads with the current interval and the current main and compare symbols. connect calls it
     * when a reconnect finishes.
     */
    public void reloadSeries() {
        loadSeries(investingChartInterval, getAllSymbolIds$app_VelocityTraderRelease());
    }

    /**
     * Has an empty body, so scrolling never starts a history load in this chart, whatever
     * allowLoadHistory says.
     */
    @Override
    public void processScroll(final int scrollStart, final int scrollEnd,
            final boolean allowLoadHistory) {
    }

    /**
     * Null ticks become NaN before use. With a markup, the values go to adjustUp in (ask, bid)
     * order with the symbol and true. Without one, the bidTick argument comes back unchanged.
     * loadHistory's ASK case passes the ask bar's close as bidTick, so with no markup the ask
     * close stays as it was.
     */
    public final double adjustAskPrice(final Markup m, final SymbolInfo symbolInfo,
            final Double bidTick,
            final Double askTick) {
        final double bid = bidTick == null ? Double.NaN : bidTick;
        final double ask = askTick == null ? Double.NaN : askTick;
        if (m != null) {
            return m.adjustUp(ask, bid, symbolInfo, true);
        } else {
            return bid;
        }
    }

    public final void loadSeries(final ChartPeriod period, final List<SymbolId> symbolIds) {
        // clear all previous connections
        for (HistoryLoader historyLoader : getHistoryLoadersByRequestId().values()) {
            historyLoader.cancel();
        }
        // After this clear, responses still coming from the cancelled loaders fail loadHistory's
        // containsKey check and are thrown away.
        getHistoryLoadersByRequestId().clear();
        // Empties the current LinearSeries, so old symbols' lines vanish before new data comes in.
        getLinearSeries().getSeriesList().clear();
        // Hides the price scale layer while the new series load.
        getPriceScaleLayer().setVisibility(GONE);

        // Must be stored before the loop, because the loop reads the range through
        // getInvestingChartInterval().
        investingChartInterval = period;
        List<SymbolInfo> fullSymbolInfos = new ArrayList<>();
        // Ids missing from the symbol cache are skipped without notice. If none are found, for
        // example with an empty list, the no-data view is shown and no request is made.
        for (SymbolId id : symbolIds) {
            SymbolInfo symbolInfo = ServerApi.Instance.getExecutor().getCache().getSymbols().get(id);
            if (symbolInfo != null) {
                fullSymbolInfos.add(symbolInfo);
            }
        }

        if (fullSymbolInfos.isEmpty()) {
            showNoData();
        } else {
            // Redraws the buffer before the loading indicator appears.
            redrawBuffer(false, false);
            showLoading();
            for (SymbolInfo symbolInfo : fullSymbolInfos) {
                // The time range is worked out for each symbol from its own SymbolInfo, so
                // different symbols can get different from/to times.
                final Pair<Long, Long> chartTimeFromAndTo = getInvestingChartInterval().getPeriodFromTo(
                        symbolInfo);

                long fromTime = chartTimeFromAndTo.getFirst();
                long toTime = chartTimeFromAndTo.getSecond();

                final int account = getAccount() != null ? getAccount().getNumber() : -1;
                final TimeFrameInfo timeFrameInfo = new TimeFrameInfo();
                timeFrameInfo.setPeriod(period.historyPeriodType());
                timeFrameInfo.setPriceType(symbolInfo.getInstrument().getPriceType());
                timeFrameInfo.setSymbolId(symbolInfo.getSymbolId());
                // A fresh id for each symbol's request. It becomes the map key that loadHistory
                // checks, so each symbol's result is matched to its own loader.
                final long requestId = NextIdFacade.nextId();

                QuoteHistoryRequest quoteHistoryRequestParams = new QuoteHistoryRequest();
                // Uses -1 as the account id when there is no account.
                quoteHistoryRequestParams.setAccountID(getAccount() == null ? -1 : getAccount().getId());

                quoteHistoryRequestParams.setFromTime(fromTime);
                quoteHistoryRequestParams.setRequestId(requestId);
                quoteHistoryRequestParams.setToTime(toTime);
                quoteHistoryRequestParams.setSymbolID(symbolInfo.getSymbolId());
                quoteHistoryRequestParams.setTimeFrameInfo(timeFrameInfo);

                // The chart passes itself to the loader. The loader is registered under its
                // request id, and only registered ids are accepted by loadHistory.
                HistoryLoader historyLoader = new HistoryLoader(this);
                historyLoader.load(quoteHistoryRequestParams);
                getHistoryLoadersByRequestId().put(requestId, historyLoader);
            }
        }
    }

    @Override
    public void draw(final ChartCanvasView layer, final Canvas canvas) {
        // With no window container, nothing is drawn and the test object is not told about it.
        ChartWindowManager container = getWindowContainer();
        if (container == null) return;

        // Shows the empty view and hides the layout only on the change from hidden, so repeated
        // draws without data don't toggle them again.
        if (!getHasCorrectData()) {
            if (getEmptyContentView().isHidden()) {
                getEmptyContentView().setHidden(false);
                setVisibleLayout(false);
            }
        } else {
            // A separate if, not part of the chain below. On the price scale layer each window
            // lays itself out, then draws its price scale and its series.
            if (layer.equals(getPriceScaleLayer())) {
                for (ChartRenderer chartRenderer : container.getWindows()) {
                    chartRenderer.updateLayout();
                    if (chartRenderer.getPriceScaleRenderer() != null) {
                        chartRenderer.getPriceScaleRenderer()
                                .draw(layer, canvas, chartRenderer, container);
                    }
                    if (chartRenderer.getSeriesRenderer() != null) {
                        chartRenderer.getSeriesRenderer()
                                .draw(layer, canvas, chartRenderer, container);
                    }
                }
            }
            if (layer.equals(getToolsLayer())) {
                for (ChartRenderer chartRenderer : container.getWindows()) {
                    // Each tools pass starts with an empty label list, before layout, axis drawing
                    // and the overlay.
                    chartRenderer.setOverlayItems(new ArrayList<ChartLabel>());
                    chartRenderer.updateLayout();
                    if (chartRenderer.getAxisRenderer() != null) {
                        chartRenderer.getAxisRenderer()
                                .draw(layer, canvas, chartRenderer, container);
                    }
                    chartRenderer.drawOverlay(canvas);
                }
            } else if (layer.equals(getMainLayer())) {
                drawLayer(layer, canvas);
            } else if (layer.equals(getCursorLayer())) {
                // The cursor layer draws each window's front renderers, then the shared info
                // renderer with no window.
                for (final ChartRenderer chartRenderer : container.getWindows()) {
                    for (final ChartLayerRenderer chartLayerRenderer : chartRenderer.getFrontRenderers()) {
                        chartLayerRenderer.draw(layer, canvas, chartRenderer, container);
                    }
                }
                container.getInfoRenderer().draw(layer, canvas, null, container);
            } else if (layer.equals(getTopLayer())) {
                // The top layer draws each window's back renderers, then the same info renderer as
                // the cursor layer.
                for (final ChartRenderer chartRenderer : container.getWindows()) {
                    for (final ChartLayerRenderer chartLayerRenderer : chartRenderer.getBackRenderers()) {
                        chartLayerRenderer.draw(layer, canvas, chartRenderer, container);
                    }
                }
                container.getInfoRenderer().draw(layer, canvas, null, container);

            }
            // Once data is correct, hides the empty view and shows the layout again, but only if
            // the empty view was showing.
            if (!getEmptyContentView().isHidden()) {
                getEmptyContentView().setHidden(true);
                setVisibleLayout(true);
            }
        }
        // Notified after every draw that has a container, whether or not it had data.
        SeriesAccessibility testObject = getTestObject();
        if (testObject != null) {
            testObject.onDrawn();
        }
    }

    // chartTimeFrame is in minutes; bar times are shifted by one time frame
    public void loadHistory(final List<HistoryHolder> historyResponses,
            final QuoteHistoryRequest quoteHistoryRequestParams,
            final int chartTimeFrame) {
        // Results from cancelled or replaced requests are ignored. This is what stops an older
        // interval's data from mixing into a reload.
        if (!getHistoryLoadersByRequestId().containsKey(quoteHistoryRequestParams.getRequestId())) {
            return;
        }

        // If the symbol is gone from the cache, the response is dropped: no range is recorded and
        // no series is added.
        final SymbolId symbolId = quoteHistoryRequestParams.getSymbolID();
        final SymbolInfo symbolInfo =
                ServerApi.Instance.getExecutor().getCache().getSymbols().get(symbolId);

        if (symbolInfo != null) {
            // Records the requested range for each symbol, overwriting the range from any earlier
            // load of that symbol.
            getHistoryTimeRages()
                    .put(symbolInfo.getSymbolId(), new HistoryTimeRange(
                            quoteHistoryRequestParams.getFromTime(),
                            quoteHistoryRequestParams.getToTime()));
            // Turns minutes into milliseconds in long arithmetic. For example, 60 gives 3,600,000
            // and 1440 gives 86,400,000.
            final long timeMillis = chartTimeFrame * 60L * 1000L;

            final List<ChartBar> quotes = new ArrayList<>();


            final int accountNumber =
                    getAccount() != null ? getAccount().getNumber() : -1;
            // Markup sets are keyed by account number, using -1 with no account. If there is no
            // set or no markup, the adjust methods return the bar's own close unchanged.
            MarkupSet markupSet =
                    ServerApi.Instance.getExecutor().getCache().getMarkupSets().get(accountNumber);
            final Markup markup = markupSet != null ? markupSet.getMarkup(symbolInfo) : null;


            for (HistoryHolder historyData : historyResponses) {
                ChartBar quote;

                // Picks which bar to use and how to adjust it. The bars are changed in place: both
                // their close and their start time are overwritten.
                final PriceType priceType = symbolInfo.getInstrument().getPriceType();
                switch (priceType) {
                    case BID:
                        quote = historyData.getBidBar();
                        if (quote != null) {
                            final ChartBar af = historyData.getAskBar();
                            // The ask close is passed first and the bid close second. A missing
                            // ask bar becomes NaN, and the markup still receives it.
                            final double averageCloseBidPrice =
                                    adjustBidPrice(markup, symbolInfo, af != null ?
                                            af.getClose() : null, quote.getClose());
                            quote.setClose(averageCloseBidPrice);
                            // Moves each bar forward by one time frame. For example, a bar
                            // starting at 10:00 with a 60-minute frame is plotted at 11:00.
                            quote.setStartTime(quote.getStartTime() + timeMillis);
                            quotes.add(quote);
                        }
                        break;

                    case ASK:
                        quote = historyData.getAskBar();
                        if (quote != null) {
                            final ChartBar aef = historyData.getBidBar();
                            final double averageAskPrice =
                                    adjustAskPrice(markup, symbolInfo, quote.getClose(),
                                            aef != null ? aef.getClose() : null);
                            quote.setClose(averageAskPrice);
                            quote.setStartTime(quote.getStartTime() + timeMillis);
                            quotes.add(quote);
                        }
                        break;

                    // TRADE uses the bid bar and skips NaN closes. BID and ASK bars are added even
                    // if their close is NaN. Other price types add no bars.
                    case TRADE:
                        quote = historyData.getBidBar();
                        if (quote != null && !Double.isNaN(quote.getClose())) {
                            quote.setStartTime(quote.getStartTime() + timeMillis);
                            quotes.add(quote);
                        }
                }
            }
            // Colour index is the symbol's position in getAllSymbolIds modulo the palette size.
            // For example, with 5 colours the symbol at position 6 gets colour 1.
            getLinearSeries()
                    .addSeries(symbolInfo.getSymbolId(), quotes,
                            quoteHistoryRequestParams.getFromTime(),
                            quoteHistoryRequestParams.getToTime(),
                            paletteColors.get(
                                    getAllSymbolIds$app_VelocityTraderRelease().indexOf(symbolInfo.getSymbolId()) %
                            paletteColors.size()));
        }
    }

    @Override
    public void onHistoryLoaded(final List<HistoryHolder> historyResponses,
            final HistoryLoader historyLoader,
            final QuoteHistoryRequest historyRequestParams,
            final Short newChartTimeFrame,
            final Long requestId,
            final boolean isFinalPortion) {
        // View.post moves the series work onto the UI thread. The period from TimeFrameInfo is
        // used as the time frame in minutes, and 1 is used when TimeFrameInfo is missing.
        post(() -> {
            TimeFrameInfo timeFrameInfo = historyRequestParams.getTimeFrameInfo();
            loadHistory(historyResponses, historyRequestParams,
                    timeFrameInfo != null ? timeFrameInfo.getPeriod() : 1);
        });
    }

    @Override
    public void connect() {
        // Clears first, so calling connect again does not stack duplicate subscriptions.
        getMCompositeDisposable().clear();
        // Ticks first after one update period and then once every period. Each tick calls
        // redrawBuffer(false, true) on the main thread.
        getMCompositeDisposable().add(Observable.interval(getCHART_UPDATE_PERIOD_MILLISECONDS(),
                getCHART_UPDATE_PERIOD_MILLISECONDS(), TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> redrawBuffer(false, true)));
        getMCompositeDisposable().add(EventBus.INSTANCE.listen(RefreshEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(refreshEvent -> redraw()));
        getMCompositeDisposable().add(EventBus.INSTANCE.listen(SettingsChangedEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> redraw()));
        // No subscribeOn here. Only END_OF_RECONNECT reloads the series; every other connection
        // state is ignored.
        getMCompositeDisposable().add(EventBus.INSTANCE.listen(ConnectionEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(connectionEvent -> {
                    if (connectionEvent.getState() == ConnectionState.END_OF_RECONNECT) {
                        reloadSeries();
                    }
                }));
    }

    /**
     * Holds the from and to times of the last history request for a symbol.
     */
    public static final class HistoryTimeRange {

        private long fromRequestTime;
        private long toRequestTime;

        public HistoryTimeRange(final long fromRequestTime, final long toRequestTime) {
            this.fromRequestTime = fromRequestTime;
            this.toRequestTime = toRequestTime;
        }

        public final long getFromRequestTime() {
            return fromRequestTime;
        }

        public final long getToRequestTime() {
            return toRequestTime;
        }

        @Override
        public boolean equals(final Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof HistoryTimeRange )) {
                return false;
            }
            HistoryTimeRange that = (HistoryTimeRange) other;
            // Two ranges are equal only when both times match. hashCode uses the same two fields:
            // 31 times the hash of from, plus the hash of to.
            return fromRequestTime == that.fromRequestTime &&
                    toRequestTime == that.toRequestTime;
        }

        @Override
        public int hashCode() {
            int result = Long.hashCode(fromRequestTime);
            return result * 31 + Long.hashCode(toRequestTime);
        }

        @Override
        public String toString() {
            return "HistoryTimeRange(fromRequestTime=" + fromRequestTime +
                    ", toRequestTime=" + toRequestTime + ")";
        }

    }


    /**
     * Replaces the series that getMainSeries and loadSeries use. Series added to the old object
     * stay there.
     */
    public void setLinearSeries(final LinearSeries value) {
        linearSeries = value;
    }

    @Override
    public void disconnect() {
        // CompositeDisposable.clear disposes every subscription made in connect but leaves the
        // container usable, so connect can run again.
        getMCompositeDisposable().clear();
    }

    /**
     * Returns the live map, keyed by symbol id, of the ranges recorded in loadHistory.
     */
    public final Map<SymbolId, HistoryTimeRange> getHistoryTimeRages() {
        return historyTimeRanges;
    }

    /**
     * Parsed once in the constructor. It is indexed by each symbol's position in the list.
     */
    private final List<Integer> paletteColors;

    private final SeriesAccessibility testObject2;

    @Override
    public SeriesAccessibility getTestObject() {
        return testObject2;
    }


    /**
     * 8dp converted to pixels when the view is created.
     */
    private final float rightOffset = NumberExtensionsKt.dpToPx(8);
    /**
     * Defaults to ONE_YEAR. loadSeries overwrites it on each load.
     */
    private ChartPeriod investingChartInterval = ChartPeriod.ONE_YEAR;
    private final Map<SymbolId, HistoryTimeRange> historyTimeRanges;
    private final ChartSettings settings2;
    private LinearSeries linearSeries;

    @Override
    public ChartSettings getSettings() {
        return settings2;
    }

    /**
     * An insertion-ordered map from request id to loader. Because loadSeries and loadHistory both
     * read it through the getter, swapping in a new map with the setter makes results from
     * unlisted requests be ignored.
     */
    private Map<Long, HistoryLoader> historyLoadersByRequestId;

    public final Map<Long, HistoryLoader> getHistoryLoadersByRequestId() {
        return historyLoadersByRequestId;
    }

    public final void setHistoryLoadersByRequestId(
            final Map<Long, HistoryLoader> historyLoadersByRequestId) {
        this.historyLoadersByRequestId = historyLoadersByRequestId;
    }


    /**
     * Resolved from the theme in the constructor. It can be overridden through setWatermarkColor.
     */
    private int watermarkColor2;

    @Override
    public int getWatermarkColor() {
        return watermarkColor2;
    }

    @Override
    public void setWatermarkColor(int newColor) {
        this.watermarkColor2 = newColor;
    }

    public float getRightOffset() {
        return rightOffset;
    }

    public final ChartPeriod getInvestingChartInterval() {
        return investingChartInterval;
    }

    public final void setInvestingChartInterval(final ChartPeriod value) {
        investingChartInterval = value;
    }

    public LinearSeries getLinearSeries() {
        return linearSeries;
    }

    @Override
    public ChartSeries getMainSeries() {
        return getLinearSeries();
    }

    /**
     * Mirrors adjustAskPrice: null becomes NaN, a markup calls adjustDown in (ask, bid) order, and
     * no markup returns the askTick argument. loadHistory's BID case passes the bid close as
     * askTick, so with no markup the bid close is kept.
     */
    public final double adjustBidPrice(final Markup m, final SymbolInfo symbolInfo,
            final Double bidTick,
            final Double askTick) {
        final double bid = bidTick == null ? Double.NaN : bidTick;
        final double ask = askTick == null ? Double.NaN : askTick;
        if (m != null) {
            return m.adjustDown(ask, bid, symbolInfo, true);
        } else {
            return ask;
        }
    }


    public InvestingBaseLinearChart(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InvestingBaseLinearChart(final Context context, final AttributeSet attrs,
            final int defStyleAttr) {
        super(context, attrs, defStyleAttr);


        // The delegate may be null. When it is present, each update copies its description into
        // the view's content description.
        final SeriesAccessibility seriesAccessibility = Accessibility.Companion.createSeriesDelegate();
        if (seriesAccessibility != null) {
            seriesAccessibility.setOnUpdateListener(new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    setContentDescription(seriesAccessibility.getDescription());
                    return Unit.INSTANCE;
                }
            });
        }
        testObject2 = seriesAccessibility;

        // Parses each palette entry with Color.parseColor, which throws IllegalArgumentException
        // for an entry it cannot parse.
        Resources resources = context.getResources();
        String[] strings = resources.getStringArray(R.array.investing_palette_chart);
        Collection result = new ArrayList(strings.length);
        for (final String item : strings) {
            int color = Color.parseColor(item.toString());
            result.add(color);
        }
        paletteColors = (List) result;

        // Reads the chart settings from the shared app settings once, at construction.
        settings2 = AppSettings.INSTANCE.getChartSettings();

        final LinearSeries.SeriesMode seriesMode = LinearSeries.SeriesMode.LAST;
        linearSeries = new LinearSeries(seriesMode, 200);

        // Both maps keep insertion order. They start empty and are filled by loadSeries and
        // loadHistory.
        historyTimeRanges = (Map) (new LinkedHashMap());

        historyLoadersByRequestId = (Map) (new LinkedHashMap());

        this.watermarkColor2 = ContextUtilsKt.resolveColor(context,
                R.attr.color_chart_watermark_default, null, false, 6, null);
    }

    public InvestingBaseLinearChart(final Context context, final AttributeSet attrs,
            final int defStyleAttr,
            final int mask, final DefaultConstructorMarker marker) {
        // Bit 2 of mask replaces attrs with null, and bit 4 replaces defStyleAttr with 0. For
        // example, mask 6 gives (context, null, 0).
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

}
