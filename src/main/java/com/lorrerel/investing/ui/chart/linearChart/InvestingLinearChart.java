/*
 * Draws a line chart of one main symbol plus optional compared symbols. It switches between
 * absolute prices and a percent-change view depending on whether any compared symbols exist.
 * Symbol changes go through updateSymbols or removeSymbol into subscription changes and
 * resetRenderers, which rebuilds the main window's renderer lists. History goes through
 * loadHistory, which, once the series holds as many items as there are symbols, refreshes, relays
 * out and places a blinking dot view on each series' current point. Quotes and product updates
 * from the EventBus reach the chart on the main thread after connect; they either feed the series
 * or trigger a full reload. setupMainWindow must run before scales, renderers or dots can work;
 * onAttachedToWindow calls it.
 */
package com.lorrerel.investing.ui.chart.linearChart;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.core.model.chart.SeriesAccessibility;
import com.lorrerel.core.common.events.EventBus;
import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.investing.ui.chart.ChartPeriod;
import com.lorrerel.investing.ui.chart.linearChart.renderers.ChangeRenderer;
import com.lorrerel.investing.ui.chart.linearChart.renderers.CompareRenderer;
import com.lorrerel.investing.ui.chart.linearChart.renderers.InvestingTimeScaleRenderer;
import com.lorrerel.investing.ui.chart.linearChart.renderers.LastPriceRenderer;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.trading.Account;
import com.lorrerel.profinanceapi.trading.MarketQuote;
import com.lorrerel.profinanceapi.trading.OrderFilter;
import com.lorrerel.profinanceapi.trading.QuoteHistoryRequest;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.profinanceapi.b.format.PriceType;
import com.lorrerel.profinanceapi.model.events.AlertUpdateEvent;
import com.lorrerel.profinanceapi.model.events.ProductUpdatedEvent;
import com.lorrerel.profinanceapi.model.symbol.SymbolId;
import com.lorrerel.utils.extension.ContextUtilsKt;
import com.lorrerel.utils.extension.ListUtilsKt;
import com.lorrerel.utils.extension.NumberExtensionsKt;
import com.lorrerel.velocity.R;
import com.lorrerel.view.main.chart.ChartBase;
import com.lorrerel.view.main.chart.ChartCanvasView;
import com.lorrerel.view.main.chart.ChartRenderer;
import com.lorrerel.view.main.chart.ChartWindowManager;
import com.lorrerel.view.main.chart.proChart.HistoryHolder;
import com.lorrerel.view.main.chart.proChart.XYChartBase;
import com.lorrerel.view.main.chart.proChart.model.ChartLabel;
import com.lorrerel.view.main.chart.proChart.scale.ChartScale;
import com.lorrerel.view.main.chart.proChart.renderers.AxisRenderer;
import com.lorrerel.view.main.chart.proChart.renderers.ChartLayer;
import com.lorrerel.view.main.chart.proChart.renderers.ChartLayerRenderer;
import com.lorrerel.view.main.chart.proChart.renderers.TimeScaleRenderer;
import com.lorrerel.view.main.chart.proChart.renderers.WatermarkRenderer;
import com.lorrerel.view.main.chart.proChart.renderers.formatters.PercentFormatter;
import com.lorrerel.view.main.chart.proChart.renderers.formatters.SymbolValueFormatter;
import com.lorrerel.view.main.chart.proChart.renderers.formatters.ValueFormatter;
import com.lorrerel.view.main.chart.proChart.series.ChartSeries;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class InvestingLinearChart
extends InvestingBaseLinearChart {
    private ScaleGestureDetector scaleGestureDetector3;
    private ValueFormatter numberFormatter;
    private int watermarkColor3;
    private double defaultBarsToRightPercent2;
    /**
     * Created on first use because loading needs the Context; the one Animation instance is
     * started on every dot view.
     */
    private final Lazy<Animation> blinkAnimation;
    /**
     * Side length of each dot view in pixels, converted from 9 dp at construction; half of it is
     * subtracted from the point coordinates to centre the dot.
     */
    private final int blinkSize;
    /**
     * Keyed by symbol and insertion-ordered. Dots leave the view hierarchy only through
     * removePointLayouts or removeSymbol, which remove the view as well as the entry.
     */
    private Map<SymbolId, View> blinkLayouts = new LinkedHashMap<>();
    /**
     * Added to the main window's data renderers by resetRenderers: a LastPriceRenderer when
     * nothing is compared, a ChangeRenderer otherwise.
     */
    private ChartLayerRenderer mainPriceRenderer;
    /**
     * Non-null only in compare mode; after history loads or a symbol is removed it receives the
     * set of compare symbols.
     */
    private CompareRenderer compareRenderer;

    public InvestingLinearChart(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public InvestingLinearChart(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        this.blinkAnimation = LazyKt.lazy((Function0<Animation>) () -> AnimationUtils.loadAnimation(context, R.anim.blink_animation));
        this.numberFormatter = (ValueFormatter)new SymbolValueFormatter((ChartBase)this);
        // Theme default for the watermark colour; setWatermarkColor can overwrite it later.
        this.watermarkColor3 = ContextUtilsKt.resolveAttributeData(context, R.attr.color_chart_watermark_default, null, false, 6, null);
        this.blinkSize = (int) NumberExtensionsKt.dpToPx(9);
    }

    /**
     * Creates one dot per series item with a non-null current index, filled with that item's
     * colour. Items without an index are first filtered into a separate map. Dots start hidden and
     * blinking, and updatePointLayouts must run afterwards to position and show them.
     * changeInterval and onQuoteUpdate call removePointLayouts before reloading, so old dots are
     * detached before loadHistory adds new ones.
     */
    private final void addPointLayouts()
    {
        Map<SymbolId, SeriesItem> origin = getLinearSeries().getItems();
        Map<SymbolId, SeriesItem> dest = new LinkedHashMap<>();
        for (Map.Entry<SymbolId, SeriesItem> entry : origin.entrySet()) {
            if (entry.getValue().getIndex() != null)
                dest.put(entry.getKey(), entry.getValue());
        }
        for (Map.Entry<SymbolId, SeriesItem> entry : dest.entrySet()) {
            SymbolId symbolId = entry.getKey();
            SeriesItem item = entry.getValue();
            FrameLayout layout = new FrameLayout(getContext(), null);
            layout.setLayoutParams(new FrameLayout.LayoutParams(this.blinkSize, this.blinkSize));
            // Stays GONE until updatePointLayouts has given it a position; otherwise it would
            // flash at the frame's origin.
            layout.setVisibility(View.GONE);
            Resources resources = layout.getResources();
            Bitmap image = Bitmap.createBitmap(this.blinkSize, this.blinkSize, Bitmap.Config.ARGB_8888);
            // A solid bitmap in the series colour, clipped by the rounded drawable below into a
            // dot.
            image.eraseColor(item.getColor());
            RoundedBitmapDrawable bitmapDrawable = RoundedBitmapDrawableFactory.create(resources, image);
            bitmapDrawable.setCornerRadius(NumberExtensionsKt.dpToPx(5));
            bitmapDrawable.setAntiAlias(true);
            layout.setBackground(bitmapDrawable);
            blinkLayouts.put(symbolId, layout);
            addView((View)layout);
            layout.startAnimation(getBlinkAnimation());
        }
    }

    /**
     * Stops each dot's animation before detaching it, then empties the map so updatePointLayouts
     * has nothing left to move.
     */
    private final void removePointLayouts()
    {
        Iterator<View> iterator = blinkLayouts.values().iterator();
        while (iterator.hasNext()) {
            View view = iterator.next();
            view.clearAnimation();
            this.removeView(view);
        }
        blinkLayouts.clear();
    }

    
    /**
     * Drops the dots and reloads history for the main and all compared symbols over the new
     * period; loadHistory recreates the dots when the reload completes.
     */
    public final void changeInterval(ChartPeriod period)
    {
        Intrinsics.checkNotNullParameter(period, "interval");
        removePointLayouts();
        super.loadSeries(period, this.getAllSymbolIds$app_VelocityTraderRelease());
    }

    public final void removeSymbol(SymbolId symbolId)
    {
        Intrinsics.checkNotNullParameter(symbolId, "symbolId");

        // Must happen before resetRenderers, which picks last-price or change mode from whether
        // this list is empty. Removing the last compared symbol therefore returns the chart to
        // last-price mode with the watermark.
        this.getCompareSymbolIds().remove(symbolId);
        super.unsubscribeSymbol(symbolId);
        this.getLinearSeries().removeSymbol(symbolId);
        this.resetRenderers();

        CompareRenderer renderer;

        if ((renderer = this.compareRenderer) != null) {
            renderer.setSymbols(CollectionsKt.toSet((Iterable)this.getCompareSymbolIds()));
        }

        // Refresh runs after the series has lost the symbol, so remaining values are recomputed
        // without it.
        this.getLinearSeries().refresh();
        
        View blinkLayout;
        
        // Only the removed symbol's dot goes; the other dots keep their positions and animation.
        if ((blinkLayout = blinkLayouts.remove(symbolId)) != null) {
            blinkLayout.clearAnimation();
            removeView(blinkLayout);
        }
        ChartListener chartListener = this.getChartListener();
        
        if (chartListener != null) {
            chartListener.onSymbolChanged(symbolId);
        }
        
        this.redraw();
        
    }

     /**
      * Stores the new main symbol and account, then diffs the compare list against the current
      * one. For example, with current [A, B] and new [B, C], C is subscribed, A is unsubscribed
      * and the list becomes [B, C]. Only compared symbols are subscribed or unsubscribed here, and
      * no history is requested. The list is copied into a mutable list because removeSymbol later
      * removes from it.
      */
     public final void updateSymbols(SymbolId symbolID, Account account, List<SymbolId> compareSymbolIds)
    {
        Intrinsics.checkNotNullParameter(symbolID, "symbolID");
        Intrinsics.checkNotNullParameter(account, "account");
        Intrinsics.checkNotNullParameter(compareSymbolIds, "compareSymbolIds");
        this.setSymbolID(symbolID);
        this.setAccount(account);
        
        Iterator iterator;
        SymbolId it;
        
        // Ids in the new list but not the current one get subscribed.
        for (iterator = ((Iterable)CollectionsKt.minus((Iterable)compareSymbolIds, (Iterable)CollectionsKt.toSet((Iterable)this.getCompareSymbolIds())))
                .iterator(); iterator.hasNext();)
        {
            it = (SymbolId)iterator.next();
            super.subscribeSymbol(it);
        }

        // Ids in the current list but not the new one get unsubscribed; this must precede
        // setCompareSymbolIds, which replaces the list being diffed.
        for (iterator = ((Iterable)CollectionsKt.minus((Iterable)this.getCompareSymbolIds(), (Iterable)CollectionsKt.toSet((Iterable)compareSymbolIds)))
                .iterator(); iterator.hasNext();)
        {
            it = (SymbolId)iterator.next();
            super.unsubscribeSymbol(it);
        }

        this.setCompareSymbolIds(CollectionsKt.toMutableList((Collection)compareSymbolIds));
        this.resetRenderers();
    }

    
    /**
     * Applies the quote to the series and, when the quote lies beyond the loaded history, first
     * reloads the whole chart. A reload needs all of these: nothing is loading, a range is
     * recorded for the symbol, the quote belongs to the main symbol, its time is after the range's
     * end, and the interval's current period end differs from that stored end. For example, with a
     * stored end of 1000 and a quote at 1005, a current period end of 2000 reloads, but an end
     * still at 1000 does not.
     */
    public final void onQuoteUpdate(MarketQuote quote)
    {
        Intrinsics.checkNotNullParameter(quote, "quote");
        
        SymbolId symbolId = quote.getSymbol().getSymbolId();
        
        long fromTime;
        long toTime;
        
        HistoryTimeRange timeRange = this.getHistoryTimeRages().get(symbolId);
        if(timeRange != null) {
            fromTime = timeRange.getFromRequestTime();
        } else {
            // -1 marks a symbol with no recorded history range; the reload test rejects it.
            fromTime = -1L;
        }

        timeRange = this.getHistoryTimeRages().get(symbolId);
        
        if(timeRange != null)
        {
            toTime = timeRange.getToRequestTime();
        }else {
                toTime = -1L;
        }



        if (!this.getEmptyContentView().isLoading() 
    
        && (fromTime != -1L)
                && Intrinsics.areEqual(symbolId, this.getSymbolID())
    
                && (quote.getSymbol().getInstrument().getPriceType() == PriceType.TRADE ? quote.getLastTradeTime() : quote.getQuoteTime()) > toTime
                && ((Number)this.getInvestingChartInterval().getPeriodFromTo(quote.getSymbol()).getSecond()).longValue() != toTime)
        {
            this.removePointLayouts();
            super.loadSeries(this.getInvestingChartInterval(), this.getAllSymbolIds$app_VelocityTraderRelease());
            
        }

        // Runs in every case, including right after a reload was requested.
        this.getLinearSeries().updateQuote(quote);
    }

    @Override
    public void showNoData() {
        // The placeholder text is shown without the loading indicator.
        this.getEmptyContentView().setVisibility(View.VISIBLE);
        this.getEmptyContentView().getEmptyLabel().setText((CharSequence)this.getResources().getString(R.string.investing_placeholder_chart));
        // Clearing the loading flag lets a later quote pass onQuoteUpdate's not-loading test and
        // trigger a reload.
        this.getEmptyContentView().setLoading(false);
        this.getEmptyContentView().getActivityIndicator().setVisibility(View.GONE);
    }

    /**
     * True as soon as any series item, main or compared, has a current index. An empty item map
     * gives false at once. loadHistory, unlike this check, looks only at the main symbol's item.
     */
    @Override
    public boolean getHasCorrectData() {
        Iterable<SeriesItem> items = this.getLinearSeries().getItems().values();
        if (items instanceof Collection &&
                ((Collection)items).isEmpty())
            return false;

        Iterator<SeriesItem> iterator = items.iterator();

        while (iterator.hasNext()) {
            if (iterator.next().getIndex() != null) {
                return true;
            }
        }
        return false;
    }

    
    /**
     * Left empty, so scroll gestures do not move this chart.
     */
    @Override
    public void processScroll(int xScroll, int yScroll, boolean isLockY)
    {
    }

    /**
     * Called once per layer view, and the layer's identity picks what is drawn. The price scale
     * layer gets each window's price scale and series renderers. The tools layer gets the axis and
     * overlay. The main layer goes to drawLayer. The cursor layer gets front renderers and the top
     * layer back renderers, each followed by the shared info renderer. Nothing is drawn until a
     * window container exists.
     */
    @Override
    public void draw(ChartCanvasView layer, Canvas canvas) {
        Intrinsics.checkNotNullParameter(layer, "layer");
        Intrinsics.checkNotNullParameter(canvas, "canvas");
                
        final ChartWindowManager windowContainer = this.getWindowContainer();
        
        if (windowContainer == null) {
            return;
        }

        // Without data no renderer runs; the empty view is revealed only if it was hidden, so
        // repeated frames do not toggle it.
        if (!this.getHasCorrectData()) {
            if (this.getEmptyContentView().isHidden()) {
                this.getEmptyContentView().setHidden(false);
                this.setVisibleLayout(false);
            }
        } else {
            this.setVisibleLayout(true);
            
            if(Intrinsics.areEqual(layer, this.getPriceScaleLayer())) {
                for (ChartRenderer window : windowContainer.getWindows())
                {
                    window.updateLayout();

                    ChartLayer priceScaleRenderer = window.getPriceScaleRenderer();
                    
                    if (priceScaleRenderer != null) {
                        priceScaleRenderer.draw(layer, canvas, window, windowContainer);
                    }
                        
                    WatermarkRenderer seriesRenderer = window.getSeriesRenderer();
                    
                    if(seriesRenderer !=null) {
                        seriesRenderer.draw(layer, canvas, window, windowContainer);
                    }
                }
            }

            if (Intrinsics.areEqual(layer, this.getToolsLayer())) {
                for (ChartRenderer window : windowContainer.getWindows()) {
                    // Each pass starts with a fresh, empty overlay list before the axis renderer
                    // and drawOverlay run for this window.
                    window.setOverlayItems(new ArrayList<ChartLabel>());
                    window.updateLayout();

                    AxisRenderer axisRenderer = window.getAxisRenderer();
                    
                    if (axisRenderer != null) {
                        axisRenderer.draw(layer, canvas, window, windowContainer);
                    }
                    
                    window.drawOverlay(canvas);
                }
            } else if (Intrinsics.areEqual(layer, this.getMainLayer())) {
                drawLayer(layer, canvas);
            } else if (Intrinsics.areEqual(layer, this.getCursorLayer())) {
                List<ChartRenderer> windows = windowContainer.getWindows();

                for (ChartRenderer window : windows) {
                    for (ChartLayerRenderer renderer : window.getFrontRenderers()) {
                        renderer.draw(layer, canvas, window, windowContainer);
                    }
                }

                // Drawn once per layer after all windows, with no window of its own.
                windowContainer.getInfoRenderer().draw(layer, canvas, (ChartRenderer)null, windowContainer);
            } else if (Intrinsics.areEqual(layer, this.getTopLayer())) {
                List<ChartRenderer> windows = windowContainer.getWindows();

                for (ChartRenderer window : windows) {
                    for (ChartLayerRenderer renderer : window.getBackRenderers()) {
                        renderer.draw(layer, canvas, window, windowContainer);
                    }
                }

                windowContainer.getInfoRenderer()
                        .draw(layer, canvas, (ChartRenderer)null, windowContainer);
            }

            // Checked again after drawing, so the empty view is hidden and the layout shown once
            // data is present.
            if (this.getHasCorrectData()) {
                this.getEmptyContentView().setHidden(true);
                this.setVisibleLayout(true);
            }
        
        }
        
        SeriesAccessibility testObject;
        // Updated after every layer draw, with or without data, unless the early return above was
        // taken.
        testObject = this.getTestObject();
        if (testObject != null) {
            testObject.update();
        }

    }
     
    
    /**
     * Continues only when the series holds as many items as getAllSymbolIds has ids. With one main
     * and two compared symbols, that means three items. If the main symbol's item has a current
     * index, the chart is shown, laid out, redrawn and given dots; otherwise the no-data
     * placeholder appears.
     */
    @Override
    public void loadHistory(List<HistoryHolder> historyHolders, QuoteHistoryRequest
historyParams, int historyIndex) {
        Intrinsics.checkNotNullParameter(historyHolders, "historyHolders");

        Intrinsics.checkNotNullParameter(historyParams, "historyParams");

        super.loadHistory(historyHolders, historyParams, historyIndex);
        
        if (this.getLinearSeries().getItems().size() == this.getAllSymbolIds$app_VelocityTraderRelease().size())
        {
            this.getLinearSeries().refresh();
            SeriesItem mainItem = this.getLinearSeries().getItems().get(this.getSymbolID());
            
            if ((mainItem != null ? mainItem.getIndex() : null) != null) {
                this.hideEmptyContent();
                ((View)this.getPriceScaleLayer()).setVisibility(View.VISIBLE);
                CompareRenderer renderer = this.compareRenderer;
                
                if (renderer != null) {
                    renderer.setSymbols(CollectionsKt.toSet((Iterable)this.getCompareSymbolIds()));
                }
                
                // Scales are updated before the dots are added, so updatePointLayouts converts
                // indexes and values with the new layout.
                relayoutWindowsAndScales();
                this.redraw();
                this.addPointLayouts();
                // Needed right after addPointLayouts, because new dots start GONE.
                this.updatePointLayouts(true);
                
            } else {
                this.showNoData();
            }
        }
    }

    
    /**
     * Recomputes layout and scales before invalidating, so every layer redraws with current
     * geometry. The price scale layer is invalidated only while updating or when forced. Dots are
     * repositioned each time because the scales they depend on may have moved.
     */
    @Override
    public void redrawBuffer(boolean forcePriceScale, boolean updateTools) {
        relayoutWindowsAndScales();
        this.getTopLayer().invalidate();
        if (isUpdating() || forcePriceScale) {
            this.getPriceScaleLayer().invalidate();
        }
        this.getMainLayer().invalidate();
        this.getCursorLayer().invalidate();
        this.redrawToolsLayer(updateTools);
        this.updatePointLayouts(true);
    }

    private final Animation getBlinkAnimation() {
        return this.blinkAnimation.getValue();
    }

    /**
     * Both renderer lists are cleared first, so repeated calls never stack duplicate renderers.
     * With no compared symbols, the series uses LAST mode, the symbol formatter, a
     * LastPriceRenderer and a watermark series renderer. Otherwise it uses CHANGE mode, a
     * PercentFormatter, a CompareRenderer in the back renderers, no series renderer and a
     * ChangeRenderer. Without a main window only the fields and formatter change.
     */
    private final void resetRenderers() {
        ChartRenderer window = this.getMainWindow();
        
        if (window != null) {
            ArrayList<ChartLayerRenderer> backRenderers = window.getBackRenderers();
            if (backRenderers != null) {
                backRenderers.clear();
            }
        }

        window = this.getMainWindow();
        
        if (window != null) {
            ArrayList<ChartLayerRenderer> dataRenderers = window.getDataRenderers();
            if (dataRenderers != null) {
                dataRenderers.clear();
            }
        }
        
        if (this.getCompareSymbolIds().isEmpty()) {

            this.compareRenderer = (CompareRenderer)null;
            this.getLinearSeries().setMode(LinearSeries.SeriesMode.LAST);
            // setNumberFormatter also pushes the formatter to the price scale renderer, so the
            // scale labels follow the mode.
            this.setNumberFormatter((ValueFormatter)(new SymbolValueFormatter((ChartBase) this)));
            this.mainPriceRenderer = (ChartLayerRenderer)(new LastPriceRenderer((ChartBase) this));
            if ((window = this.getMainWindow()) != null) {
                window.setSeriesRenderer(new WatermarkRenderer((ChartBase) this, true, true));
            }

        } else {
            this.getLinearSeries().setMode(LinearSeries.SeriesMode.CHANGE);
            this.compareRenderer = new CompareRenderer((ChartBase) this);
            this.setNumberFormatter((ValueFormatter)(new PercentFormatter(2)));
            window = this.getMainWindow();
            
            if (window != null) {
                ArrayList<ChartLayerRenderer> backRenderers = window.getBackRenderers();
                
                if (backRenderers != null) {
                    ListUtilsKt.addIfNotNull((List)backRenderers, this.compareRenderer);
                }
            }

            if ((window = this.getMainWindow()) != null) {
                window.setSeriesRenderer((WatermarkRenderer)null);
            }

            this.mainPriceRenderer = (ChartLayerRenderer)(new ChangeRenderer((ChartBase) this));
        }

        window = this.getMainWindow();

        if (window != null) {
            ArrayList<ChartLayerRenderer> dataRenderers = window.getDataRenderers();
            if (dataRenderers != null) {
                // Added last, after whichever branch assigned mainPriceRenderer for the current
                // mode.
                ListUtilsKt.addIfNotNull((List)dataRenderers, this.mainPriceRenderer);
            }
        }

    }

    /**
     * Rebuilds the main window and window manager on every attach, after setting an initial X
     * scale of 30. The symbol formatter is applied last, after setupMainWindow, so it reaches the
     * newly created price scale renderer.
     */
    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        this.setXScale(30.0);
        this.setupMainWindow();
        
        this.updateLayerBounds();
        
        this.redrawBuffer(false, false);
        this.getEmptyContentView().getEmptyLabel().setText((CharSequence)ResourceStrings.instance.getString(R.string.investing_placeholder_chart));
        
        this.setMainNumberFormatter((ValueFormatter)(new SymbolValueFormatter((ChartBase) this)));
    }

    /**
     * Makes the main series' bars exactly fill the content width minus the right offset. For
     * example, a width of 1000 px, an offset of 40 and 96 bars give 10 px per bar. Nothing changes
     * without a main window or content rect.
     */
    private final void updateXScale()
    {
        RectF contentRect;
        
        ChartRenderer mainWindow = this.getMainWindow();
        
        if (mainWindow != null) {
            contentRect = mainWindow.getContentRect();
            
            if (contentRect != null) {
                this.setXScale((contentRect.width() - this.getRightOffset()) / this.getMainSeries().getBarCount());
            }
        }
    }

    /**
     * Window layouts are updated first because updateXScale reads the main window's content rect.
     * Scales and the X scale are set before updateVisibleRange runs.
     */
    private final void relayoutWindowsAndScales() {
        ChartWindowManager windowContainer;
        
        windowContainer = this.getWindowContainer();
        
        if (windowContainer != null) {
            List<ChartRenderer> windows = windowContainer.getWindows();
            
            if (windows != null) {
                for (ChartRenderer window : windows) {
                    window.updateLayout();
                }
            }
        }
        
        this.updateScales();
        this.updateXScale();
        this.updateVisibleRange();
    }

    /**
     * Moves each dot to its series' current point using the main window's data set to turn index
     * and value into pixels. A null value is placed at the y of 0.0. If any symbol lacks an item,
     * an index or a point at that index, the method returns, leaving that dot and all later ones
     * where they were. The halving is integer division: for a 27 px dot the offset is 13, not
     * 13.5.
     */
    private final void updatePointLayouts(boolean visible)
    {
        ChartRenderer mainWindow = this.getMainWindow();
        
        if (mainWindow != null) {
            ChartScale dataSet = mainWindow.getDataSet();
            
            if (dataSet != null) {
                for (Map.Entry<SymbolId, View> entry : this.blinkLayouts.entrySet()) {
                    SymbolId symbolId = entry.getKey();
                    View view = entry.getValue();
                    SeriesItem item = getLinearSeries().getItems().get(symbolId);

                    if (item == null) {
                        return;
                    }

                    Integer index = item.getIndex();
                    if (index == null) {
                        return;
                    }

                    SeriesPoint point = CollectionsKt.getOrNull(item.getValues(), index);
                    if (point == null) {
                        return;
                    }

                    float cx = dataSet.toX(index);
                    Double value = point.getValue();
                    float cy = dataSet.toY(value != null ? value : 0.0);
                    view.setX(cx - blinkSize / 2);
                    view.setY(cy - blinkSize / 2);
                    view.setVisibility(visible ? View.VISIBLE : View.GONE);
                }
            }
        }
    }

    /**
     * Affects only dots that exist now; dots created later by addPointLayouts start at the View
     * default alpha of 1.
     */
    public final void setPointLayoutAlpha(float alpha)
    {
        Iterator<View> values;
        for (values = this.blinkLayouts.values().iterator(); values.hasNext();)
        {
            View view = values.next();
            view.setAlpha(alpha);
        }

    }
    
    public final ValueFormatter getNumberFormatter() {
        return this.numberFormatter;
    }
    
    /**
     * Before setupMainWindow has run, the formatter is only stored; setupMainWindow then hands the
     * stored value to the new price scale layer.
     */
    public final void setNumberFormatter(ValueFormatter value) {
        Intrinsics.checkNotNullParameter(value, "value");
        this.numberFormatter = value;
        ChartRenderer window = this.getMainWindow();
        ChartLayer priceScaleRenderer = window != null ? window.getPriceScaleRenderer() : null;
        if(priceScaleRenderer != null) {
            priceScaleRenderer.setFormatter(this.numberFormatter);
        }
    }
    
    /**
     * Builds a new price scale layer from the current formatter, a watermark renderer and a main
     * window with 20 dp vertical padding. The window's data set is a SeriesWindowListener over the
     * linear series. It also builds a new window manager with the investing time axis, X scale
     * limits of 20 to 100, bounds, the window list and indicator layers. Each call replaces the
     * previous window and manager rather than reusing them.
     */
    public final void setupMainWindow() {
        ChartBase base = (ChartBase) this;
        final ChartLayer scale = new ChartLayer(base, this.numberFormatter);
        WatermarkRenderer
                water = new WatermarkRenderer(base, true, true);
        ChartRenderer window =
            new ChartRenderer((XYChartBase) this, scale, water, null, 8, null);
        window.setPaddingY((double) NumberExtensionsKt.dpToPx(20));
        this.setMainWindow(window);
        ChartRenderer mainWindow = this.getMainWindow();
        ChartWindowManager manager;
        
        if (mainWindow != null) {
            mainWindow.setEnabled(true);
            scale.setWindow(mainWindow);
            // The data set holds the window only weakly, so it does not by itself keep the window
            // reachable.
            WeakReference<ChartRenderer> reference = new WeakReference<>(mainWindow);
            mainWindow.setDataSet((ChartScale)(new SeriesWindowListener(reference, (ChartSeries)this.getLinearSeries())));
            manager = new ChartWindowManager((XYChartBase) this);
            manager.setAxisRenderer((TimeScaleRenderer)(new InvestingTimeScaleRenderer(base)));
            this.setWindowContainer(manager);
            manager = this.getWindowContainer();

            ChartRenderer containerWindow;
            if(manager != null) {
                // The limits are set on the manager's own main window, looked up afresh after the
                // manager is stored.
                containerWindow = manager.getMainWindow();
            } else {
                containerWindow = null;
            }

            if(containerWindow !=null) {
                containerWindow.setMinXScale(20.0D);
            }
            manager = this.getWindowContainer();
            if(manager != null) {
                containerWindow = manager.getMainWindow();
            } else {
                containerWindow = null;
            }
            if(containerWindow !=null) {
                containerWindow.setMaxXScale(100.0D);
            }

            manager = this.getWindowContainer();
            if(manager != null) {
                manager.setBounds(new RectF(0.0F, 0.0F, 100.0F, 100.0F));
            }

            manager = this.getWindowContainer();
            if(manager != null) {
                List<ChartRenderer> windows;
                if ((windows = manager.getWindows()) != null) {
                    // Without this, draw and relayoutWindowsAndScales, which iterate the manager's
                    // windows, would skip the main window.
                    windows.add(mainWindow);
                }
            }

            ChartRenderer currentWindow = this.getMainWindow();
            if(currentWindow != null) {
                currentWindow.setIndicatorLayers(this.getWindowContainer());
            }
        }
    }

    /**
     * Adds two subscriptions to the shared composite disposable. Alert updates for watched symbols
     * are passed to onQuoteUpdate on the main thread. A product update reloads the current
     * interval when the cached order filter for that product matches the displayed symbol.
     */
    @Override
    public void connect() {
        super.connect();
        CompositeDisposable compositeDisposable = getMCompositeDisposable();
        Observable quoteEvents = EventBus.INSTANCE.listen(AlertUpdateEvent.class);
        // only quotes of the main symbol or of a compared symbol are handled
        Observable filteredQuoteEvents = quoteEvents.filter((Predicate<Object>) o -> {
            AlertUpdateEvent event = (AlertUpdateEvent) o;
            SymbolId eventSymbolId = event.getQuote().getSymbol().getSymbolId();
            SymbolInfo symbol = this.getSymbol();
            return Intrinsics.areEqual(eventSymbolId, symbol != null ? symbol.getSymbolId() : null)
                    || this.getCompareSymbolIds().contains(event.getQuote().getSymbol().getSymbolId());
        }).observeOn(AndroidSchedulers.mainThread());
        compositeDisposable.add(filteredQuoteEvents.subscribe(o -> {
            this.onQuoteUpdate(((AlertUpdateEvent) o).getQuote());
        }));
        CompositeDisposable compositeDisposable1 = getMCompositeDisposable();
        Observable productEvents = EventBus.INSTANCE.listen(ProductUpdatedEvent.class)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        compositeDisposable1.add(productEvents.subscribe(o -> {
            ProductUpdatedEvent event = (ProductUpdatedEvent) o;
            SymbolInfo symbol = this.getSymbol();
            if (symbol == null) {
                return;
            }
            // An unknown product id finds no filter and the event is ignored; without a current
            // symbol it returns earlier.
            OrderFilter filter = ServerApi.Instance.getConnection().getCache().getOrderFilters().get(event.getProductId());
            if (filter != null && filter.matchesSymbol(symbol)) {
                // Reuses the current interval; changeInterval also drops the dots, and loadHistory
                // recreates them.
                this.changeInterval(this.getInvestingChartInterval());
            }
        }));
    }

    /**
     * After the base class, unsubscribes the main symbol, if set, and every compared symbol, so no
     * quote subscription from this chart remains.
     */
    @Override
    public void unsubscribeAll() {
        super.unsubscribeAll();
        SymbolId symbolID = this.getSymbolID();
        if (symbolID != null) {
            unsubscribeSymbol(symbolID);
        }
        for (SymbolId compareSymbolId : this.getCompareSymbolIds()) {
            unsubscribeSymbol(compareSymbolId);
        }
    }

   @Override
   public ScaleGestureDetector getScaleGestureDetector() {
        return this.scaleGestureDetector3;
    }

    @Override
    public int getWatermarkColor() {
        return this.watermarkColor3;
    }

    /**
     * Starts at 0.0 until the setter below is called.
     */
    @Override
    public double getDEFAULT_BARSTORIGHT_PERCENT() {
        return this.defaultBarsToRightPercent2;
    }

    public void setDEFAULT_BARSTORIGHT_PERCENT(double percent) {
        this.defaultBarsToRightPercent2 = percent;
    }

    public final ChartLayerRenderer getMainPriceRenderer() {
        return this.mainPriceRenderer;
    }

    /**
     * Only stores the renderer; it is not added to the window until the next resetRenderers, which
     * also replaces it.
     */
    public final void setMainPriceRenderer(ChartLayerRenderer renderer) {
        this.mainPriceRenderer = renderer;
    }

    /**
     * The same as setNumberFormatter, with the null check reported under the name formatter.
     */
    public final void setMainNumberFormatter(ValueFormatter formatter) {
        Intrinsics.checkNotNullParameter(formatter, "formatter");
        this.setNumberFormatter(formatter);
    }

    /**
     * Overwrites the colour read from the theme in the constructor.
     */
    @Override
    public void setWatermarkColor(int color) {
        this.watermarkColor3 = color;
    }
}
