/*
 * Draws a compact, non-scrolling line chart card for one symbol, with a header line showing the
 * name, last price and change, a footer of period buttons, and a hidden grid of quote info that
 * replaces the chart when the chart is clicked. The init blocks build the header, footer, main
 * window and list. Attaching to a window reloads the series for the persisted period. Each history
 * response goes through loadHistory, which reveals the chart by animating bounds.top from the
 * bottom up to zero. Period clicks first animate the top back down and then reload. Debounced
 * quote events from connect feed onQuoteUpdate. selectedPeriod mirrors
 * AppSettings.simpleChartPeriod.
 */
package com.lorrerel.view.main.chart.linearChart

import android.content.Context
import android.graphics.Canvas
import android.graphics.RectF
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorrerel.core.common.events.EventBus
import com.lorrerel.core.settings.AppSettings
import com.lorrerel.core.symbolinfo.QuoteInfoProvider
import com.lorrerel.investing.ui.chart.ChartPeriod
import com.lorrerel.investing.ui.chart.linearChart.InvestingBaseLinearChart
import com.lorrerel.investing.ui.chart.linearChart.LinearSeries
import com.lorrerel.investing.ui.chart.linearChart.SeriesWindowListener
import com.lorrerel.profinanceapi.ServerApi
import com.lorrerel.profinanceapi.model.events.AlertUpdateEvent
import com.lorrerel.profinanceapi.trading.MarketQuote
import com.lorrerel.profinanceapi.trading.QuoteHistoryRequest
import com.lorrerel.profinanceapi.b.format.PriceType
import com.lorrerel.utils.extension.dpToPx
import com.lorrerel.utils.extension.replaceAllItems
import com.lorrerel.utils.extension.resolveAttributeData
import com.lorrerel.utils.extension.setCardCallbacks
import com.lorrerel.utils.extension.setCardEnabled
import com.lorrerel.velocity.R
import com.lorrerel.view.main.chart.ChartCanvasView
import com.lorrerel.view.main.chart.ChartRenderer
import com.lorrerel.view.main.chart.ChartSymbolAdapter
import com.lorrerel.view.main.chart.ChartWindowManager
import com.lorrerel.investing.ui.chart.linearChart.renderers.LastPriceRenderer
import com.lorrerel.view.main.chart.proChart.HistoryHolder
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.TimeUnit

/**
 * Fixed-period index chart view that also acts as its own click listener for the main canvas
 * layer, switching between the chart and the quote-info list.
 */
class IndexChart @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : InvestingBaseLinearChart(context, attrs, defStyleAttr), View.OnClickListener {

    /**
     * Main price layer renderer
     */
    var mainPriceRenderer: LastPriceRenderer? = null

    /**
     * Left null, so this chart supplies no pinch-zoom detector; together with onTouchEvent
     * returning false, the chart ignores gestures.
     */
    override val scaleGestureDetector: ScaleGestureDetector? = null
    /**
     * Holds the single running bounds animation; animateBounds cancels it before starting a new
     * one so that two animators never write bounds.top at once.
     */
    private var animator: android.animation.ValueAnimator? = null
    /**
     * Supplies the rows for the quote-info list in fillQuoteInfo; when it is null the list is
     * emptied instead.
     */
    var prepareQuoteInfoFields: QuoteInfoProvider? = null
    /**
     * A zero right offset lets updateXScale spread the bars over the whole plot width.
     */
    override fun getRightOffset(): Float = 0f
    /**
     * Invoked only after a footer click has persisted a new period, not when refreshPeriod picks
     * up a change made elsewhere.
     */
    var onChangePeriod: (() -> Unit)? = null

    /**
     * Starts from the persisted setting and is kept equal to it by footer clicks and
     * refreshPeriod; a mismatch with the setting triggers a reload in refreshPeriod.
     */
    private var selectedPeriod: ChartPeriod = AppSettings.INSTANCE.simpleChartPeriod
    /**
     * Filled once by createPeriodViews and read by updatePeriodStyles to restyle every footer
     * button.
     */
    private val periodViews: HashMap<ChartPeriod, TextView> = HashMap()
    /**
     * Pixel height of the header strip, used as the header's layout height.
     */
    val topChartOffset = context.resources.getDimensionPixelSize(R.dimen.simple_chart_header_size)
    /**
     * Pixel height of the footer strip holding the period buttons.
     */
    val bottomChartOffset = context.resources.getDimensionPixelSize(R.dimen.simple_chart_footer_size)
    /**
     * Remembers the last arrow shown so that a zero trend in updateHeader keeps the previous arrow
     * rather than clearing it.
     */
    private var trendArrow = ""
    /**
     * Grid of quote-info rows that is shown in place of the chart after a click on the chart and
     * hidden again by showFooter.
     */
    private val periodList = RecyclerView(context)
    private val headerTextView = TextView(context)
    private val footerLayout = LinearLayout(context)
    private var periodAdapter: ChartSymbolAdapter? = null

    /**
     * Builds the child views in the order they are stacked: header at the top, footer at the
     * bottom, then the list added last so it covers the whole frame when visible.
     */
    init {
        headerTextView.textAlignment = View.TEXT_ALIGNMENT_CENTER
        headerTextView.layoutParams =
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, topChartOffset, Gravity.TOP)
        headerTextView.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            context.resources.getDimensionPixelSize(R.dimen.simple_chart_header_text_size).toFloat()
        )
        headerTextView.setTextColor(
            resolveAttributeData(context, R.attr.color_watchlist_change_percent_neutral_color)
        )
        headerTextView.gravity = Gravity.CENTER
        addView(headerTextView)
        footerLayout.layoutParams =
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bottomChartOffset, Gravity.BOTTOM)
        footerLayout.orientation = LinearLayout.HORIZONTAL
        addView(footerLayout)

        // The windows must exist before redrawBuffer, because its relayout walks windowContainer
        // and needs mainWindow's plot rect for the x scale.
        initMainWindow()
        redrawBuffer()
        // Runs after footerLayout has its layout params, since the period buttons are added into
        // it.
        createPeriodViews()

        // Two-column grid for the quote-info rows.
        val gridLayoutManager by lazy { GridLayoutManager(context.applicationContext, 2) }
        // Each list item registers card callbacks on this chart's parent, so a click inside the
        // list calls showFooter and returns to the chart. The parent must be a CardView at that
        // point, or the casts throw ClassCastException.
        val adapter = ChartSymbolAdapter(ArrayList()) {
            setCardCallbacks(
                parent as View,
                onSelected   = { (parent as CardView).apply { setCardEnabled(false); cardElevation = 0f } },
                onClicked    = { showFooter() },
                onUnSelected = { (parent as CardView).apply { setCardEnabled(true); cardElevation = dpToPx(3) } }
            )
        }
        setupList(adapter, gridLayoutManager)
        periodAdapter = adapter

        // The list starts hidden; onClick is the only place that makes it visible.
        periodList.visibility = View.GONE
        periodList.isNestedScrollingEnabled = true
        periodList.layoutParams =
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        periodList.setPadding(
            context.resources.getDimensionPixelSize(R.dimen.simple_chart_list_info_padding_start),
            context.resources.getDimensionPixelSize(R.dimen.simple_chart_list_info_padding_top),
            context.resources.getDimensionPixelSize(R.dimen.simple_chart_list_info_padding_end),
            context.resources.getDimensionPixelSize(R.dimen.simple_chart_list_info_padding_bottom)
        )
        addView(periodList)
        // Clicks on the main canvas layer reach onClick below, which opens the quote-info list.
        mainLayer.setOnClickListener(this)
    }

    /**
     * Runs after the first init block, because Kotlin runs initializers in declaration order.
     */
    init { watermarkColor = resolveAttributeData(context, R.attr.color_chart_watermark_default) }

    // -----------------------------------------------------------------------
    // Lifecycle
    // -----------------------------------------------------------------------

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The background is resolved from the theme on every attach, after which the series is
        // reloaded for the persisted period.
        setBackgroundColor(resolveAttributeData(context, R.attr.color_chart_index_background))
        reloadSeries()
    }

    override fun connect() {
        // Keeps only alert updates for the displayed symbol. A 500 ms debounce passes the newest
        // quote after a quiet gap, and a burst of updates becomes one. Delivery on the main thread
        // is needed because onQuoteUpdate changes views. The subscription lives in
        // mCompositeDisposable with the base chart's others.
        super.connect()
        mCompositeDisposable.add(
            EventBus.observe(AlertUpdateEvent::class.java)
                .filter(io.reactivex.functions.Predicate { it.getQuote().getSymbol().symbolId == symbol?.symbolId })
                .debounce(500L, TimeUnit.MILLISECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe { onQuoteUpdate(it.getQuote()) }
        )
    }

    // -----------------------------------------------------------------------
    // Bounds measurement
    // -----------------------------------------------------------------------

    override fun measureBounds(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Bounds are taken from the measure specs only while needLayout is set, so later measure
        // passes with other sizes leave bounds alone until the flag is raised again.
        val width  = MeasureSpec.getSize(widthMeasureSpec).toFloat()
        val height = MeasureSpec.getSize(heightMeasureSpec).toFloat()
        if (needLayout) {
            needLayout = false
            bounds.top    = 0f
            bounds.left   = 0f
            bounds.right  = width
            bounds.bottom = height
            updateLayout()
        }
    }

    // The index chart does not scroll
    override fun processScroll(dx: Int, dy: Int, animated: Boolean) {}

    // Touch gestures are not handled by the index chart
    override fun onTouchEvent(event: MotionEvent): Boolean = false

    /**
     * Fixed size and no item animator make the full notifyDataSetChanged in fillQuoteInfo redraw
     * rows without change animations.
     */
    fun setupList(adapter: RecyclerView.Adapter<*>, layoutManager: RecyclerView.LayoutManager) {
        with(periodList) {
            setHasFixedSize(true)
            itemAnimator = null
            isNestedScrollingEnabled = true
            this.layoutManager = layoutManager
            this.adapter = adapter
        }
    }

    fun isListVisible(): Boolean = periodList.visibility == View.VISIBLE

    // -----------------------------------------------------------------------
    // Quote updates
    // -----------------------------------------------------------------------

    fun onQuoteUpdate(quote: MarketQuote) {
        // Reloads history only when several conditions all hold. No load may be in progress, and a
        // history range must be known (from is not -1). The quote must be for symbolID, and its
        // sequence must be past the loaded end. The interval's current end for the symbol must
        // also differ from that end. For TRADE price types the sequence is the quote sequence,
        // otherwise its volume. Example: historyTo 1000 and a sequence of 1005 trigger a reload
        // unless getPeriodFromTo still ends at 1000.
        val symbolId = quote.getSymbol().symbolId
        val historyFrom = historyTimeRages[symbolId]?.fromRequestTime ?: -1L
        val historyTo   = historyTimeRages[symbolId]?.toRequestTime   ?: -1L
        val sequence = if (quote.getSymbol().instrument.priceType == PriceType.TRADE)
            quote.getSequence() else quote.getVolume()

        if (!emptyContentView.isLoading()
            && historyFrom != -1L
            && symbolId == symbolID
            && sequence > historyTo
            && investingChartInterval.getPeriodFromTo(quote.getSymbol()).second != historyTo
        ) {
            loadSeries(investingChartInterval, allSymbolIds)
        }

        // The series, header and (when shown) list are updated for every quote, whether or not a
        // reload was started.
        linearSeries.updateQuote(quote)
        updateHeader()
        if (isListVisible()) fillQuoteInfo()
    }

    // -----------------------------------------------------------------------
    // History load
    // -----------------------------------------------------------------------

    override fun loadHistory(
        historyHolders: List<HistoryHolder>,
        historyParams: QuoteHistoryRequest,
        index: Int
    ) {
        // Runs once per history response. The chart is finished only when linearSeries holds as
        // many items as allSymbolIds, so earlier responses just accumulate.
        super.loadHistory(historyHolders, historyParams, index)
        if (linearSeries.items.size == allSymbolIds.size) {
            linearSeries.refresh()
            refreshWindows()
            // Only the displayed symbol's series decides between showing the chart and the no-data
            // state.
            val hasData = linearSeries.items[symbolID]?.index != null
            if (hasData) {
                (priceScaleLayer as View).visibility = View.VISIBLE
                updateHeader()
                relayoutWindowsAndScales()
                redraw()
                // Animates the top edge from the bottom to zero, so the plot grows upward into the
                // full height over 300 ms.
                animateBounds(bounds.bottom, 0f)
            } else {
                showNoData()
            }
        }
    }

    // -----------------------------------------------------------------------
    // Drawing
    // -----------------------------------------------------------------------

    override val hasCorrectData: Boolean
        get() = linearSeries.items.values.any { it.index != null }

    /**
     * Ignores both flags: every call relayouts the windows and scales and invalidates the main
     * layer.
     */
    override fun redrawBuffer(force: Boolean, update: Boolean) {
        relayoutWindowsAndScales()
        mainLayer.invalidate()
    }

    /**
     * Toggles the empty view only when its state must change, so repeated frames do not call
     * setHidden again. Only the main layer is drawn, and testObject is notified after every draw.
     */
    override fun draw(layer: ChartCanvasView, canvas: Canvas) {
        if (!hasCorrectData) {
            if (emptyContentView.isHidden()) {
                emptyContentView.setHidden(false)
                setVisibleLayout(false)
            }
        } else {
            if (layer == mainLayer) {
                drawLayer(layer, canvas)
            }
            if (!emptyContentView.isHidden()) {
                emptyContentView.setHidden(true)
                setVisibleLayout(true)
            }
        }
        testObject?.onDrawn()
    }

    // -----------------------------------------------------------------------
    // Bounds animation
    // -----------------------------------------------------------------------

    fun animateBounds(from: Float, to: Float, onEnd: () -> Unit = {}) {
        // Android's cancel also delivers onAnimationEnd, so a cancelled animation's onEnd callback
        // still runs before the new one starts.
        if (animator != null) animator?.cancel()
        animator = android.animation.ValueAnimator.ofFloat(from, to).apply {
            interpolator = LinearInterpolator()
            // Every frame moves the top edge, pushes the new bounds into the windows and redraws,
            // over a linear 300 ms.
            addUpdateListener {
                bounds.top = it.animatedValue as Float
                updateLayout()
                redrawBuffer()
            }
            addListener(object : android.animation.Animator.AnimatorListener {
                override fun onAnimationRepeat(animator: android.animation.Animator) {}
                override fun onAnimationEnd(animator: android.animation.Animator) { onEnd() }
                override fun onAnimationCancel(animator: android.animation.Animator) {}
                override fun onAnimationStart(animator: android.animation.Animator) {}
            })
            duration = 300
            start()
        }
    }

    // -----------------------------------------------------------------------
    // Layout helpers
    // -----------------------------------------------------------------------

    private fun relayoutWindowsAndScales() {
        // Order matters: windows are laid out first so that updateXScale reads the new plot rect,
        // and the price scale width comes last.
        windowContainer?.getWindows()?.forEach { it.updateLayout() }
        refreshWindows()
        updateXScale()
        updatePriceScaleWidth()
    }

    /**
     * Passes the current bounds, including the animated top, to the window container and lays out
     * its windows.
     */
    override fun updateLayout() {
        windowContainer?.setBounds(bounds)
        windowContainer?.updateLayout()
    }

    /** Calculates and stores the proper X scale so the entire series fits into the window. */
    private fun updateXScale() {
        // Example: a 300 px wide plot with 60 bars and a zero right offset gives an xScale of 5.0
        // px per bar.
        val plotRect = mainWindow?.getPlotRect() ?: return
        xScale = ((plotRect.width() - rightOffset) / linearSeries.getBarCount()).toDouble()
    }

    // -----------------------------------------------------------------------
    // Footer / period navigation
    // -----------------------------------------------------------------------

    private fun createPeriodViews() {
        // One footer button is created per period. A width of 1 with weight 1 splits the footer
        // evenly. Each button is labelled with the lowercase period name and uses the period's
        // resId as its view id. A click on the already selected period does nothing. Otherwise the
        // click saves and announces the new period, restyles the buttons, and collapses the top
        // edge down to the bottom before reloading.
        ChartPeriod.getAll().forEach { period ->
            val view = TextView(footerLayout.context)
            periodViews[period] = view
            view.tag = period
            view.text = period.toString().lowercase()
            view.id = period.resId
            view.gravity = Gravity.CENTER
            view.layoutParams = LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
            footerLayout.addView(view)
            view.setOnClickListener {
                if (selectedPeriod != period) {
                    selectedPeriod = period
                    AppSettings.INSTANCE.simpleChartPeriod = period
                    onChangePeriod?.invoke()
                    updatePeriodStyles()
                    animateBounds(bounds.top, bounds.bottom) { reloadSeries() }
                }
            }
        }
        // Applies the initial highlight for the period read from settings.
        updatePeriodStyles()
    }

    /**
     * The selected period gets underlined text, the active colour and the larger active text size.
     * Every other period is reset to plain text, the footer colour and the normal size.
     */
    private fun updatePeriodStyles() {
        ChartPeriod.getAll().forEach { period ->
            val view = periodViews[period] ?: return@forEach
            val textSizeRes: Int
            if (period == selectedPeriod) {
                textSizeRes = R.dimen.simple_chart_footer_active_text_size
                val text = SpannableString(period.toString().lowercase())
                text.setSpan(UnderlineSpan(), 0, text.length, 0)
                view.text = text
                view.setTextColor(resolveAttributeData(context, R.attr.color_chart_BarsSolid))
            } else {
                textSizeRes = R.dimen.simple_chart_footer_text_size
                view.text = period.toString().lowercase()
                view.setTextColor(resolveAttributeData(context, R.attr.color_simpleChartLidersFooterText))
            }
            view.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                context.resources.getDimensionPixelSize(textSizeRes).toFloat()
            )
        }
    }

    /** Refresh the period buttons from the persisted setting. */
    fun refreshPeriod() {
        // Syncs with a period changed elsewhere; unlike a footer click it does not invoke
        // onChangePeriod.
        val persisted = AppSettings.INSTANCE.simpleChartPeriod
        if (selectedPeriod != persisted) {
            selectedPeriod = persisted
            updatePeriodStyles()
            animateBounds(bounds.top, bounds.bottom) { reloadSeries() }
        }
    }

    override fun reloadSeries() {
        // Loads only the displayed symbol for the persisted period, and the header is refreshed
        // from the symbol cache straight away.
        loadSeries(AppSettings.INSTANCE.simpleChartPeriod, listOf(symbolID))
        updateHeader()
    }

    private fun updateHeader() {
        // Does nothing until the symbol is in the cache. The arrow and header colour follow
        // lastTrend: null gives no arrow and the zero colour, a positive value gives ↑, a negative
        // one gives ↓, and zero keeps the previous arrow.
        val symbol = ServerApi.Instance.executor.cache.symbols[symbolID] ?: return
        val percentChange = symbol.bidSide.changePercent
        val lastTrend = symbol.bidSide.lastTrend
        var changeText = ""
        val trendArrowNew =
            if (lastTrend == null) {
                headerTextView.setTextColor(resolveAttributeData(context, R.attr.color_number_zero)); ""
            } else if (lastTrend > 0) {
                headerTextView.setTextColor(resolveAttributeData(context, R.attr.color_number_positive)); "↑"
            } else if (lastTrend < 0) {
                headerTextView.setTextColor(resolveAttributeData(context, R.attr.color_number_negative)); "↓"
            } else {
                headerTextView.setTextColor(resolveAttributeData(context, R.attr.color_number_zero)); trendArrow
            }
        trendArrow = trendArrowNew

        val instrument = symbol.bracketedName
        // With a known last price the text reads "name price (arrowchange)". The bracketed part is
        // added only when the percent change is a number. Without a last price only the name is
        // shown.
        val lastText =
            if (!symbol.bidSide.last.isNaN()) {
                val price = symbol.formatPriceWithType(symbol.bidSide.last)
                if (!percentChange.isNaN()) changeText = "($trendArrow${symbol.bidSide.changePercentText()})"
                "$instrument $price $changeText"
            } else instrument
        val text = SpannableString(lastText)
        // The name keeps the instrument colour, and the trailing change text is coloured by the
        // sign of percentChange. A NaN change fails both comparisons and gets the zero colour.
        // With an empty changeText the second span is empty at the end of the text.
        text.setSpan(
            ForegroundColorSpan(resolveAttributeData(context, R.attr.color_simpleChartLidersInstrument)),
            0, instrument.length, 0
        )
        text.setSpan(
            ForegroundColorSpan(
                when {
                    percentChange > 0 -> resolveAttributeData(context, R.attr.color_number_positive)
                    percentChange < 0 -> resolveAttributeData(context, R.attr.color_number_negative)
                    else              -> resolveAttributeData(context, R.attr.color_number_zero)
                }
            ),
            lastText.length - changeText.length,
            lastText.length, 0
        )
        headerTextView.text = text
        headerTextView.id = R.id.id_chart_header_layer
    }

    /**
     * Reverses onClick's list mode: the footer is shown, the chart and empty view are made opaque,
     * and the list is hidden.
     */
    fun showFooter() {
        footerLayout.visibility = View.VISIBLE
        mainLayer.alpha    = 1f
        emptyContentView.alpha = 1f
        periodList.visibility   = View.GONE
    }

    private fun fillQuoteInfo() {
        val symbol = ServerApi.Instance.executor.cache.symbols[symbolID] ?: return
        // Replaces all list rows with the provider's rows for the cached symbol, or with none,
        // then redraws the whole list.
        periodAdapter?.getItems()?.replaceAllItems(
            prepareQuoteInfoFields?.getIndicesQuotes(symbol) ?: arrayListOf()
        )
        periodAdapter?.notifyDataSetChanged()
    }

    /**
     * The main window is a ChartRenderer with 2 dp vertical padding. Its data set comes from a
     * listener that holds the window weakly and reads linearSeries. The last-price renderer is
     * attached as a data renderer. The container's main window is limited to x scales from 20 to
     * 100, and its 100 by 100 bounds hold only until measureBounds sets the real size.
     */
    fun initMainWindow() {
        val renderer = ChartRenderer(this, null, null, null)
        renderer.setPaddingY(dpToPx(2).toDouble())
        mainWindow = renderer
        val window = mainWindow ?: return
        window.setEnabled(true)
        window.setDataSet(
            SeriesWindowListener(WeakReference(window), linearSeries)
        )
        mainPriceRenderer = LastPriceRenderer(this)
        windowContainer = ChartWindowManager(this)
        windowContainer?.getMainWindow()?.setMinXScale(20.0)
        windowContainer?.getMainWindow()?.setMaxXScale(100.0)
        windowContainer?.setBounds(RectF(0f, 0f, 100f, 100f))
        windowContainer?.getWindows()?.add(window)
        mainPriceRenderer?.let { window.getDataRenderers().add(it) }
        mainWindow?.setIndicatorLayers(windowContainer)
    }

    // -----------------------------------------------------------------------
    // View.OnClickListener
    // -----------------------------------------------------------------------

    override fun onClick(view: View) {
        // Only clicks on the chart canvas open the list. The click notifies chartListener, hides
        // the footer and makes the chart and empty view fully transparent while they keep their
        // place. It then fills the list and shows it over them. The callbacks set the parent
        // card's elevation and enabled state on select and unselect.
        if (view is ChartCanvasView) {
            setCardCallbacks(
                parent as View,
                onSelected   = { (parent as CardView).apply { setCardEnabled(false); cardElevation = 0f } },
                onClicked   = {
                    chartListener?.onReady()
                    footerLayout.visibility = View.GONE
                    view.alpha = 0f
                    emptyContentView.alpha = 0f
                    fillQuoteInfo()
                    periodList.visibility  = View.VISIBLE
                },
                onUnSelected = { (parent as CardView).apply { setCardEnabled(true); cardElevation = dpToPx(3) } }
            )
        }
    }

}
