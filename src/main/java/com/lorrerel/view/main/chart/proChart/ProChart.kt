package com.lorrerel.view.main.chart.proChart

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import com.lorrerel.view.main.chart.proChart.renderers.alerts.AlertRenderer
import com.lorrerel.view.main.chart.proChart.renderers.alerts.ChartItemRenderer
import com.lorrerel.view.main.chart.proChart.renderers.alerts.PositionToolView
import com.lorrerel.view.main.chart.proChart.renderers.alerts.OrderToolView
import com.lorrerel.view.main.chart.proChart.renderers.alerts.TradeLineRenderer
import com.lorrerel.core.common.events.EventBus
import com.lorrerel.core.model.cells.IndicatorChangeEvent
import com.lorrerel.profinanceapi.b.format.PriceType
import com.lorrerel.profinanceapi.model.events.AlertUpdateEvent
import com.lorrerel.profinanceapi.trading.Alert
import com.lorrerel.profinanceapi.trading.Order
import com.lorrerel.profinanceapi.trading.Position
import com.lorrerel.profinanceapi.trading.QuoteHistoryRequest
import com.lorrerel.profinanceapi.trading.TimeFrameInfo
import com.lorrerel.utils.Accumulator
import com.lorrerel.utils.enums.Timeframe
import com.lorrerel.utils.extension.resolveAttributeData
import com.lorrerel.velocity.R
import com.lorrerel.view.main.chart.ChartCanvasView
import com.lorrerel.view.main.chart.ChartOverlays
import com.lorrerel.view.main.chart.ChartRenderer
import com.lorrerel.view.main.chart.ChartWindowManager
import com.lorrerel.view.main.chart.proChart.data.CandleSeries
import com.lorrerel.view.main.chart.proChart.indicators.BaseIndicator
import com.lorrerel.view.main.chart.proChart.renderers.ChartLayer
import com.lorrerel.view.main.chart.proChart.renderers.ChartLayerRenderer
import com.lorrerel.view.main.chart.proChart.renderers.IndicatorRenderer
import com.lorrerel.view.main.chart.proChart.renderers.IndicatorsHolder
import com.lorrerel.view.main.chart.proChart.renderers.RendererGroup
import com.lorrerel.view.main.chart.proChart.renderers.ProChartTimeScaleRenderer
import com.lorrerel.view.main.chart.proChart.renderers.VolumeRenderer
import com.lorrerel.view.main.chart.proChart.renderers.drawings.DrawingInput
import com.lorrerel.view.main.chart.proChart.renderers.drawings.DrawingInputController
import com.lorrerel.view.main.chart.proChart.renderers.drawings.DrawingToolManager
import com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingCache.DataCacheTool
import com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingCache.EDrawing
import com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingCache.gan.GannFanDataCacheTool
import com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingCache.gan.GannGridDataCacheTool
import com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingCache.gan.GannLineDataCacheTool
import com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingCache.lines.AndrewsPitchforkDataCacheTool
import com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingCache.lines.HorizontalLineDataCacheTool
import com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingCache.lines.LineDataCacheTool
import com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingCache.lines.PriceChannelDataCacheTool
import com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingCache.lines.VerticalLineDataCacheTool
import com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingCache.polygon.RectangleDataCacheTool
import com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingCache.polygon.TriangleDataCacheTool
import com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingCache.prediction.LongPositionDataCacheTool
import com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingCache.prediction.ShortPositionDataCacheTool
import com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingView.ToolView
import com.lorrerel.view.main.chart.proChart.renderers.formatters.SymbolValueFormatter
import com.lorrerel.view.main.chart.proChart.renderers.tools.ToolSelector
import com.lorrerel.view.main.chart.proChart.scale.ChartScale
import com.lorrerel.view.main.chart.proChart.series.ChartSeries
import com.lorrerel.view.main.chart.proChart.settings.CashItemSeriesSettings
import com.lorrerel.view.main.chart.proChart.style.ChartStyle

/**
 * The trading chart view (fragment_chart's proChart): one main window over the symbol's bars,
 * loaded from the trading server for the chart settings' aggregation, with the indicators and
 * drawings its windows hold. The visible range ends at the last bar plus the right margin; the
 * price scale spans the visible bars' lows and highs, which are drawn in the chosen chart style.
 */
class ProChart @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : XYChartBase(context, attrs, defStyleAttr), ChartListener {

    var accountID: Int = -1
        set(value) {
            field = value
            reload()
        }

    var aggregationType: Timeframe = settings.aggregationType ?: Timeframe.MIN1
        set(value) {
            field = value
            reload()
        }

    var drawingType: ChartStyle? = settings.chartStyle
        set(value) {
            field = value
            redraw()
        }

    var timeFrameInfo: TimeFrameInfo? = null
        private set

    var dataManager: ChartDataManager? = null
        private set

    /** Data arrives on the data manager's thread; the chart takes it on the main thread, attached or not. */
    private val mainHandler = Handler(Looper.getMainLooper())
    private var crossHairVisible = false
    private var chartOffset = 0f

    /** The loaded bars as candles (the chart state reads the indicator values at them). */
    override val mainSeries: ChartSeries
        get() = CandleSeries(dataManager)

    /** The bars' volumes along the bottom of the main window, when the chart settings show volume. */
    private val volumeRenderer = VolumeRenderer(this)

    /** The visible bars' lows and highs are the main window's value range. */
    private val barsRenderer = object : ChartLayerRenderer(this) {
        override fun onViewportChanged(
            min: Accumulator, max: Accumulator, topOffsets: MutableMap<Double, Float>,
            bottomOffsets: MutableMap<Double, Float>, renderer: ChartRenderer
        ): Boolean {
            val bars = dataManager?.nonEmptyCashArray ?: return false
            val last = minOf(renderer.previousXScale.toInt(), bars.size - 1)
            val first = maxOf(0, (renderer.previousXScale - renderer.visibleWidthUnits).toInt() + 1)
            if (last < first) return false
            var low = Double.MAX_VALUE
            var high = -Double.MAX_VALUE
            for (i in first..last) {
                low = minOf(low, bars[i].low)
                high = maxOf(high, bars[i].high)
            }
            min.value = low
            max.value = high
            return true
        }

        /** The visible bars in the chart style on the main layer, then the indicators over them. */
        override fun draw(layer: ChartCanvasView, canvas: Canvas, renderer: ChartRenderer, windowManager: ChartWindowManager?) {
            if (layer !== mainLayer || renderer.pixelsPerUnit == 0.0) return
            val bars = dataManager?.nonEmptyCashArray ?: return
            val plot = RectF(renderer.plotRect)
            val step = renderer.xScale.toFloat()
            val right = renderer.previousXScale
            val last = minOf(right.toInt(), bars.size - 1)
            val first = maxOf(0, (right - renderer.visibleWidthUnits).toInt() + 1)
            fun x(i: Int) = (plot.right - (right - i + 0.5) * step).toFloat()
            fun y(price: Double) = (plot.bottom - (price - renderer.min) * renderer.pixelsPerUnit).toFloat()
            val solid = context.resolveAttributeData(R.attr.color_chart_BarsSolid)
            val up = context.resolveAttributeData(R.attr.color_chart_TradingBuyDivider)
            val down = context.resolveAttributeData(R.attr.color_chart_TradingSellDivider)
            barPaint.color = solid
            barPaint.strokeWidth = maxOf(1f, step / 8f)
            canvas.save()
            canvas.clipRect(plot)
            val style = drawingType ?: ChartStyle.CHART_STYLE_CANDLES
            val path = Path()
            for (i in first..last) {
                val bar = bars[i]
                val cx = x(i)
                val half = step * 0.35f
                when (style) {
                    ChartStyle.CHART_STYLE_CANDLES -> {
                        barPaint.color = if (bar.close >= bar.open) up else down
                        barPaint.style = Paint.Style.FILL
                        canvas.drawLine(cx, y(bar.high), cx, y(bar.low), barPaint)
                        val top = minOf(y(bar.open), y(bar.close))
                        canvas.drawRect(cx - half, top, cx + half, maxOf(top + 1f, maxOf(y(bar.open), y(bar.close))), barPaint)
                    }
                    ChartStyle.CHART_STYLE_BAR -> {
                        canvas.drawLine(cx, y(bar.high), cx, y(bar.low), barPaint)
                        canvas.drawLine(cx - half, y(bar.open), cx, y(bar.open), barPaint)
                        canvas.drawLine(cx, y(bar.close), cx + half, y(bar.close), barPaint)
                    }
                    ChartStyle.CHART_STYLE_HISTOGRAM -> canvas.drawLine(cx, y(bar.close), cx, plot.bottom, barPaint)
                    ChartStyle.CHART_STYLE_DOTS -> canvas.drawCircle(cx, y(bar.close), maxOf(1.5f, half / 2), barPaint)
                    else -> if (i == first) path.moveTo(cx, y(bar.close)) else path.lineTo(cx, y(bar.close))
                }
            }
            when (style) {
                ChartStyle.CHART_STYLE_LINE, ChartStyle.CHART_STYLE_DOTS_LINE -> {
                    barPaint.style = Paint.Style.STROKE
                    canvas.drawPath(path, barPaint)
                    if (style == ChartStyle.CHART_STYLE_DOTS_LINE) {
                        barPaint.style = Paint.Style.FILL
                        for (i in first..last) canvas.drawCircle(x(i), y(bars[i].close), maxOf(1.5f, step * 0.15f), barPaint)
                    }
                }
                ChartStyle.CHART_STYLE_AREA -> if (last >= first) {
                    barPaint.style = Paint.Style.STROKE
                    canvas.drawPath(path, barPaint)
                    path.lineTo(x(last), plot.bottom)
                    path.lineTo(x(first), plot.bottom)
                    path.close()
                    barPaint.style = Paint.Style.FILL
                    barPaint.alpha = 0x40
                    canvas.drawPath(path, barPaint)
                    barPaint.alpha = 0xFF
                }
                else -> {}
            }
            barPaint.style = Paint.Style.STROKE
            canvas.restore()
            volumeRenderer.draw(layer, canvas, renderer, windowManager)
            renderer.indicatorsHolder?.indicatorRenderers?.forEach { it.draw(layer, canvas, renderer, windowManager) }
        }
    }

    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /** The window's trading lines and alerts (their prices widen the value range) and its drawings, drawn over the bars. */
    private val toolsRenderer = object : ChartLayerRenderer(this) {
        override fun onViewportChanged(
            min: Accumulator, max: Accumulator, topOffsets: MutableMap<Double, Float>,
            bottomOffsets: MutableMap<Double, Float>, renderer: ChartRenderer
        ): Boolean {
            if (renderer.tools.isEmpty()) return false
            min.value = Double.MAX_VALUE
            max.value = -Double.MAX_VALUE
            renderer.tools.values.forEach { it.updateRange(min, max, topOffsets, bottomOffsets, renderer) }
            return min.value <= max.value
        }

        /**
         * The line a touch went down on and the label hit (its own, or its stop-loss or take-profit line's): selected,
         * the label follows the finger; lifted, the line's moved order goes to the server.
         */
        private var touched: TradeLineRenderer? = null
        private var hit: ChartItemRenderer? = null

        override fun onTouchEvent(event: MotionEvent): Boolean {
            val window = mainWindow ?: return false
            if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                touched = null
                for (tool in window.tools.values) {
                    val hit = tool.findTool(event) ?: continue
                    tool.clearSelection()
                    hit.isSelected = true
                    hit.dragTarget = hit
                    this.hit = hit
                    touched = tool as? TradeLineRenderer
                    break
                }
            }
            val line = touched ?: return false
            line.handleTouch(event)
            if (event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL) {
                touched = null
                if (hit?.isDragged == true) (line.findOrder() as? Order)?.let { window.updateOrder(it) }
            }
            return true
        }

        override fun draw(layer: ChartCanvasView, canvas: Canvas, renderer: ChartRenderer, windowManager: ChartWindowManager?) {
            if (layer !== topLayer || renderer.pixelsPerUnit == 0.0) return
            renderer.tools.values.forEach { it.draw(canvas, renderer) }
            renderer.toolRenderer?.draw(layer, canvas, renderer, windowManager)
            renderer.selectionRenderer?.draw(layer, canvas, renderer, windowManager)
        }
    }

    /** While a drawing tool is chosen, a tap on a window places its next point. */
    private val drawingTouch = object : ChartLayerRenderer(this) {
        override fun onSingleTap(event: MotionEvent): Boolean {
            val input = drawingInput ?: return false
            if (input.tool == null) return false
            return input.onClick(PointF(event.x, event.y), false)
        }
    }

    /**
     * While the crosshair is shown, a touch on the plot moves it instead of scrolling: its lines
     * are drawn on the cursor layer and the bar under it goes to the chart listener.
     */
    private val crosshairTouch = object : ChartLayerRenderer(this) {
        override fun onTouchEvent(event: MotionEvent): Boolean {
            val window = mainWindow ?: return false
            if (!crossHairVisible || !window.plotRect.contains(event.x, event.y)) return false
            crossPoint.set(event.x, event.y)
            val bars = dataManager?.nonEmptyCashArray
            val index = Math.round(window.previousXScale - (window.plotRect.right - event.x) / window.xScale + 0.5).toInt()
            if (bars != null && index in bars.indices) chartListener?.onSettingsChanged(bars[index])
            cursorLayer.invalidate()
            return true
        }

        override fun draw(layer: ChartCanvasView, canvas: Canvas, renderer: ChartRenderer, windowManager: ChartWindowManager?) {
            if (layer !== cursorLayer || !crossHairVisible || crossPoint.x.isNaN()) return
            val plot = renderer.plotRect
            crossPaint.color = context.resolveAttributeData(R.attr.color_chart_ScaleAxis)
            canvas.drawLine(crossPoint.x, plot.top, crossPoint.x, plot.bottom, crossPaint)
            canvas.drawLine(plot.left, crossPoint.y, plot.right, crossPoint.y, crossPaint)
        }
    }
    private val crossPoint = PointF(Float.NaN, Float.NaN)
    private val crossPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        mainWindow = ChartRenderer(this, ChartLayer(this, SymbolValueFormatter(this)), null, RendererGroup(this)).apply {
            priceScaleRenderer?.setWindow(this)
            indicatorsHolder = IndicatorsHolder()
            dataRenderers.add(barsRenderer)
            dataRenderers.add(crosshairTouch)
            dataRenderers.add(toolsRenderer)
            dataRenderers.add(drawingTouch)
            selectionRenderer = ToolSelector(this@ProChart)
            dataSet = ChartScale(this)
        }
        windowContainer = ChartWindowManager(this).apply {
            windows.add(mainWindow)
            mainWindow?.indicatorLayers = this
            axisRenderer = ProChartTimeScaleRenderer(this@ProChart)
        }
    }

    /** A new symbol starts from an empty store; its history is asked for at once. */
    override fun clearData() {
        reload()
    }

    private fun reload() {
        val symbolId = symbolID ?: return
        dataManager?.setListener(null)
        val info = TimeFrameInfo().apply {
            this.symbolId = symbolId
            period = aggregationType.period
            priceType = PriceType.TRADE
        }
        timeFrameInfo = info
        val manager = ChartDataManager(info, null)
        manager.setListener(this)
        dataManager = manager
        getAllActiveIndicators().forEach { attachIndicator(it, manager) }
        showLoading()
        val now = System.currentTimeMillis()
        manager.requestHistory(QuoteHistoryRequest().apply {
            symbolID = symbolId
            accountID = this@ProChart.accountID
            // the request's own time frame: the manager asks for a longer interval's base bars under it
            timeFrameInfo = TimeFrameInfo().apply {
                this.symbolId = symbolId
                period = info.period
                priceType = info.priceType
            }
            // about two screens of bars at the default scale
            fromTime = now - 500L * aggregationType.period * 60_000L
            toTime = now
        })
    }

    /** While the host is started, the symbol's quotes update the last bars and edited indicators are drawn anew. */
    override fun connect() {
        super.connect()
        mCompositeDisposable.add(EventBus.observe(AlertUpdateEvent::class.java)
            .filter { it.quote.symbol.symbolId == symbolID }
            .subscribe { dataManager?.onQuoteUpdate(it.quote, it.level) })
        // an indicator's applied settings change its lines
        mCompositeDisposable.add(EventBus.observe(IndicatorChangeEvent::class.java)
            .subscribe { mainHandler.post { redraw() } })
    }

    override fun disconnect() {
        super.disconnect()
        mCompositeDisposable.clear()
    }

    override fun onDataLoaded(manager: ChartDataManager, reset: Boolean) {
        mainHandler.post(Runnable {
            if (manager !== dataManager) return@Runnable
            if (manager.nonEmptyCashArray.isEmpty()) {
                showNoData()
                return@Runnable
            }
            hideEmptyContent()
            layoutBars()
            chartListener?.onReady()
        })
    }

    override fun onDataChanged() {
        mainHandler.post { layoutBars() }
    }

    override fun onRefresh() {
        mainHandler.post { redraw() }
    }

    /** The window ends at the last bar plus the right margin and the value range follows the bars. */
    fun layoutBars() {
        updateLayerBounds()
        barsToRightPercent = DEFAULT_BARSTORIGHT_PERCENT
        val window = mainWindow ?: return
        if (window.isAutoScaleY || window.previousXScale == 0.0) {
            checkAndSetPosition((mainSeries.barCount - 1 + barsToRightBars).toDouble())
        }
        refreshWindows()
        // the price scale's strip, as wide as the range's prices need, is cut off the plot's right; the range
        // follows the bars left in the plot
        updatePriceScaleWidth()
        updateLayerBounds()
        refreshWindows()
        window.updatePixelsPerUnit()
        redraw()
    }

    /** A new size (rotation, full screen) lays the loaded bars out again. */
    override fun updateLayout() {
        super.updateLayout()
        if (mainSeries.barCount > 0) layoutBars()
    }

    override fun onVisibleRangeChanged(dx: Int, dy: Int, autoScroll: Boolean) {
        val window = mainWindow ?: return
        if (checkAndSetPosition(window.previousXScale + dx / xScale, moveToRight = true)) {
            refreshWindows()
            window.updatePixelsPerUnit()
            redraw()
        }
    }

    override fun redrawBuffer(fullRedraw: Boolean, redrawLayers: Boolean) {
        mainLayer.invalidate()
        priceScaleLayer.invalidate()
        topLayer.invalidate()
        if (redrawLayers) redrawToolsLayer(true)
        if (crossHairVisible) cursorLayer.invalidate()
    }

    fun redrawBuffer() = redrawBuffer(false, false)

    fun redraw(redrawLayers: Boolean) = redrawBuffer(true, redrawLayers)

    /** Each layer is drawn by the windows; the price scale layer takes the main window's price scale. */
    override fun draw(layer: ChartCanvasView, canvas: Canvas) {
        drawLayer(layer, canvas)
        if (layer === priceScaleLayer) mainWindow?.let { it.priceScaleRenderer?.draw(layer, canvas, it, windowContainer) }
    }

    /** Enables the chart again and lays the bars out anew. */
    fun refresh(enable: Boolean) {
        mainWindow?.isEnabled = enable
        if (dataManager?.nonEmptyCashArray?.isNotEmpty() == true) layoutBars()
    }

    fun clear() {
        dataManager?.clear()
        redraw()
    }

    fun addIndicator(indicator: BaseIndicator) {
        val holder = mainWindow?.indicatorsHolder ?: return
        if (holder.indicatorRenderers.any { it.indicator === indicator }) return
        dataManager?.let { attachIndicator(indicator, it) }
        holder.indicatorRenderers.add(IndicatorRenderer(this, indicator))
        redraw()
    }

    fun removeIndicator(indicator: BaseIndicator) {
        indicator.dataSource?.let { dataManager?.addIndicatorRemove(it) }
        windowContainer?.windows?.forEach { w ->
            w.indicatorsHolder?.indicatorRenderers?.removeAll { it.indicator === indicator }
        }
        redraw()
    }

    /** The indicator's data source computes its lines over the manager's bars and follows them. */
    private fun attachIndicator(indicator: BaseIndicator, manager: ChartDataManager) {
        indicator.setupDataSource(manager)
        indicator.dataSource?.let { manager.addIndicator(it) }
    }

    /**
     * The chart symbol's working orders, open positions (with their stop-loss and take-profit lines) and alerts as
     * lines in the main window, by their ids; a line being dragged keeps its place.
     */
    fun showTradingLines(orders: List<Order>, positions: List<Position>, alerts: List<Alert>) {
        val window = mainWindow ?: return
        val ids = (orders.map { it.orderId } + positions.map { it.id } + alerts.map { it.alertId }).toSet()
        window.tools.entries.removeAll { it.key !in ids }
        for (order in orders) {
            val line = window.tools[order.orderId] as? OrderToolView
            if (line == null) window.tools[order.orderId] = OrderToolView(order, window)
            else if (line.dragTarget == null) {
                line.order = order
                line.reset()
            }
        }
        for (position in positions) {
            val line = window.tools[position.id] as? PositionToolView
            if (line == null) window.tools[position.id] = PositionToolView(position, window)
            else if (line.slRenderer?.dragTarget == null && line.tpRenderer?.dragTarget == null) {
                line.setPosition(position)
                line.reset()
            }
        }
        for (alert in alerts) {
            val line = window.tools[alert.alertId] as? AlertRenderer
            if (line == null) window.tools[alert.alertId] = AlertRenderer(alert, window) else line.setAlert(alert)
        }
        redraw()
    }

    fun getAllActiveIndicators(): List<BaseIndicator> =
        windowContainer?.windows?.flatMap { ChartOverlays(it).indicators } ?: emptyList()

    /** The main series is drawn at its prices as they are. */
    val cashItemSeriesSettings = CashItemSeriesSettings()

    /** Which drawing is selected, over the windows' tools. */
    val toolManager = DrawingToolManager(this)

    /** A drawing shown on the chart (put on the main window unless a window holds it) becomes the selected one. */
    fun addToolView(toolView: ToolView) {
        if (getAllActiveDrawings().none { it === toolView }) mainWindow?.toolRenderer?.tools?.add(toolView)
        toolManager.selectExclusive(toolView)
        windowContainer?.applyToolView(toolView)
        chartListener?.onToolAdded(toolView)
        redraw()
    }

    /** A drawing taken off the chart is no longer drawn or selected. */
    fun removeToolView(toolView: ToolView) {
        windowContainer?.windows?.forEach { w ->
            w.toolRenderer?.let { if (it.tools.remove(toolView) && it.toolView === toolView) it.toolView = null }
        }
        if (toolManager.selectedTool === toolView) toolManager.selectedTool = null
        chartListener?.onToolRemoved(toolView)
        redraw()
    }

    /** Where a drawing type chosen in the drawings menu goes: the input that places its points. */
    var drawingInput: DrawingInput? = DrawingInputController(this) { type -> newTool(type) }

    fun getNewToolStrategy(): DrawingInput? = drawingInput

    /** A new drawing of the type, numbered after the chart's drawings. */
    private fun newTool(type: EDrawing): DataCacheTool {
        val id = (getAllActiveDrawings().maxOfOrNull { it.dataCacheTool?.id ?: 0 } ?: 0) + 1
        return when (type) {
            EDrawing.LINE -> LineDataCacheTool(type, id)
            EDrawing.HORIZONTAL_LINE -> HorizontalLineDataCacheTool(type, id)
            EDrawing.VERTICAL_LINE -> VerticalLineDataCacheTool(type, id)
            EDrawing.PRICE_CHANNEL -> PriceChannelDataCacheTool(type, id)
            EDrawing.ANDREWS_PITCHFORK -> AndrewsPitchforkDataCacheTool(type, id)
            EDrawing.RECTANGLE -> RectangleDataCacheTool(type, id)
            EDrawing.TRIANGLE -> TriangleDataCacheTool(type, id)
            EDrawing.GANN_LINE -> GannLineDataCacheTool(type, id)
            EDrawing.GANN_FAN -> GannFanDataCacheTool(type, id)
            EDrawing.GANN_GRID -> GannGridDataCacheTool(type, id)
            EDrawing.LONG_POSITION -> LongPositionDataCacheTool(type, id)
            EDrawing.SHORT_POSITION -> ShortPositionDataCacheTool(type, id)
        }
    }

    fun getAllActiveDrawings(): List<ToolView> = toolManager.allTools

    /** The saved windows' indicators and drawings are put back on the main window. */
    fun setOverlayProps(windowsProps: List<ChartOverlays>) {
        windowsProps.forEach { props ->
            props.indicators.forEach { addIndicator(it) }
            props.toolViews.forEach { addToolView(it) }
        }
    }

    /** A hidden crosshair forgets its point and the listener hears that no bar is under it. */
    fun setCrossHairVisible(visible: Boolean) {
        crossHairVisible = visible
        if (!visible) {
            crossPoint.set(Float.NaN, Float.NaN)
            chartListener?.onCrosshairChanged(null, null, null, null, null, null, null)
        }
        cursorLayer.invalidate()
    }

    fun isInteracting(): Boolean = isUpdating()

    fun setChartOffset(offset: Float) {
        chartOffset = offset
        requestLayout()
    }
}
