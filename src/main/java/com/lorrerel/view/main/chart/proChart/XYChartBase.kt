/*
 * An abstract chart view that stacks five canvas layers, sends touch input to the window renderers
 * and then to gesture detectors, and keeps the main window's position within the series' bars plus
 * a right margin. The position is stored in each renderer's previousXScale, in bar units, and is
 * read as the right edge of the visible range. The right margin is held both as a percent and as a
 * bar count; setting barsToRightPercent recomputes the count from the main window, so mainWindow
 * must be set first or the count stays 0. Drags and flings feed processScroll, pinches feed
 * zoomToScale, and once data loads a symbol icon is built and then replaced by a fetched logo as
 * the watermark. Subclasses supply redrawBuffer, the main series and the range-change hooks.
 */
package com.lorrerel.view.main.chart.proChart

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.lifecycleScope
import coil.Coil
import coil.request.CachePolicy
import coil.request.ImageRequest
import com.lorrerel.core.settings.AppSettings
import com.lorrerel.utils.enums.WatermarkMode
import com.lorrerel.utils.extension.createSymbolIcon
import com.lorrerel.utils.extension.dpToPx
import com.lorrerel.utils.extension.resolveAttributeData
import com.lorrerel.utils.extension.viewLifecycleOwnerSupplier
import com.lorrerel.velocity.R
import com.lorrerel.view.customViews.Scroller
import com.lorrerel.view.main.chart.ChartBase
import com.lorrerel.view.main.chart.ChartCanvasView
import com.lorrerel.view.main.chart.ChartRenderer
import com.lorrerel.view.main.chart.ChartWindowManager
import com.lorrerel.view.main.chart.proChart.renderers.scale.SeparatorRenderer
import com.lorrerel.view.main.chart.proChart.series.ChartSeries
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class XYChartBase(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : ChartBase(context, attrs, defStyleAttr) {
    /**
     * Widest preferred width among the windows' price scale renderers, as set by
     * updatePriceScaleWidth.
     */
    var preferedPriceScaleWidht = 0f

    open val mainSeries: ChartSeries? = null

    var windowContainer: ChartWindowManager? = null
    var mainWindow: ChartRenderer? = null

    /**
     * The main window's xScale captured at pinch start, or 4 with no main window; onScale
     * multiplies it by the detector's scale factor.
     */
    var beginScale: Float = 0.toFloat()
    /**
     * Right margin in bars, written only by the barsToRightPercent setter.
     */
    var barsToRightBars: Int = 0

    /**
     * The stored bitmap is returned only in LOGO mode, so any other mode draws no logo even after
     * onDataLoaded has set one.
     */
    open var watermarkLogo: Bitmap? = null
        get() = when (settings.watermarkMode) {
            WatermarkMode.LOGO -> field
            else -> null
        }

    open val CHART_UPDATE_PERIOD_MILLISECONDS = 1000L

    var timeScaleRendererSettings: SeparatorRenderer = SeparatorRenderer(context)
    var priceScaleLayer: ChartCanvasView = ChartCanvasView(context, this.viewLifecycleOwnerSupplier)
    var toolsLayer: ChartCanvasView = ChartCanvasView(context, this.viewLifecycleOwnerSupplier).apply {
        setLayerType(
            View.LAYER_TYPE_SOFTWARE,
            null
        )
    }
    var topLayer: ChartCanvasView = ChartCanvasView(context, this.viewLifecycleOwnerSupplier)
    var mainLayer: ChartCanvasView = ChartCanvasView(context, this.viewLifecycleOwnerSupplier)
    var cursorLayer: ChartCanvasView = ChartCanvasView(context, this.viewLifecycleOwnerSupplier)

    open val DEFAULT_BARSTORIGHT_PERCENT = 5.0
    /**
     * Each assignment recomputes barsToRightBars, which stays 0 while there is no main window or
     * its xScale is 0.
     */
    var barsToRightPercent = DEFAULT_BARSTORIGHT_PERCENT
        set(value) {
            field = value
            barsToRightBars = barsForPercent(value)
        }

    /**
     * The getter always reads the app settings, so a value assigned here is never read back.
     */
    open var watermarkColor = AppSettings.INSTANCE.chartSettings.watermarkColor
        get() = AppSettings.INSTANCE.chartSettings.watermarkColor

    /**
     * Empty when there is no symbol or when the mode shows no symbol text.
     */
    open var watermarkText = ""
        get() = when (settings.watermarkMode) {
            WatermarkMode.SYMBOL, WatermarkMode.SYMBOL_DESCRIPTION -> symbol?.bracketedName ?: ""
            WatermarkMode.DESCRIPTION -> symbol?.displayName ?: ""
            else -> ""
        }

    /**
     * Falls back to the stored value only when the symbol or its display name is null.
     */
    open var watermarkMinorText: String = ""
        get() = when (settings.watermarkMode) {
            WatermarkMode.SYMBOL_DESCRIPTION -> symbol?.displayName ?: field
            else -> ""
        }

    /**
     * Filled by the icon builder's callback and, after a logo loads, with the instrument's display
     * name.
     */
    open var watermarkLogoText = ""

    /**
     * The layers are added in this order, followed by the empty-content view.
     */
    init {
        addLayer(priceScaleLayer)
        addLayer(topLayer)
        addLayer(mainLayer)
        addLayer(toolsLayer)
        addLayer(cursorLayer)
        addView(this.emptyContentView)
    }


    /**
     * When a subclass returns null, onTouch skips pinch handling.
     */
    open val scaleGestureDetector: ScaleGestureDetector? = ScaleGestureDetector(context, ScaleListener())

    /**
     * Holds fling state, which computeScroll reads on each frame.
     */
    private val scroller: Scroller = Scroller(context)
    private val gestureDetector2: GestureDetector = GestureDetector(context, GestureListener())

    open val hasCorrectData: Boolean
        get() = true

    /**
     * The plot width divided by xScale gives the visible bar count, and the percent of that is
     * rounded with rint. For example, a 1000 px plot at xScale 10 shows 100 bars, and 5 percent
     * gives 5 bars.
     */
    open fun barsForPercent(percent: Double): Int {
        val te = mainWindow ?: return 0
        return if (te.xScale == 0.0) 0 else Math.rint(te.plotRect.width() / te.xScale * percent / 100).toInt()
    }

    /**
     * Resets the margin, then centres the index: with 40 visible units, index 100 gives 100 + 20 -
     * 0.5 = 119.5, which checkAndSetPosition may still clamp.
     */
    fun scrollToIndex(index: Int) {
        mainSeries ?: return
        barsToRightPercent = DEFAULT_BARSTORIGHT_PERCENT
        windowContainer?.mainWindow?.let { w ->
            val bar = (index + w.visibleWidthUnits / 2 - 0.5)

            checkAndSetPosition(bar)
        }
        redrawBuffer()
    }

    /**
     * The grid renderer gets the delta before the subclass hook.
     */
    override fun processScroll(dx: Int, dy: Int, autoScroll: Boolean) {
        val iLay = mainWindow?.indicatorLayers
        iLay?.gridRenderer?.onRangeChanged(dx, dy, autoScroll)
        onVisibleRangeChanged(dx, dy, autoScroll)
    }

    /**
     * Caps previousXScale at the last bar plus offset (200 bars with offset 5 gives 204). Below
     * the visible width it becomes width - 1, and a window with auto-scaled Y is always pinned to
     * the cap.
     */
    fun clampWindow(window: ChartRenderer, series: ChartSeries, offset: Int) {
        val maxScale = series.barCount - 1.0 + offset
        if (window.previousXScale > maxScale) {
            window.previousXScale = maxScale
        }
        if (window.previousXScale < window.visibleWidthUnits) {
            window.previousXScale = window.visibleWidthUnits - 1.0
        }
        if (window.isAutoScaleY) {
            window.previousXScale = maxScale
        }
    }


    /**
     * Does nothing here; redraw() calls it with both flags set.
     */
    open fun redrawBuffer(fullRedraw: Boolean = false, redrawLayers: Boolean = false) {

    }

    /**
     * Clamps a position to the allowed range and stores it in the window, returning true only when
     * it changed. With 200 bars, a 5-bar margin and 50 visible units the limit is 204. A position
     * of 210 becomes 204, one below 50 becomes 49, and when all bars plus the margin fit in the
     * window the position is always the limit.
     */
    fun checkAndSetPosition(
        position: Double,
        animate: Boolean = false,
        window: ChartRenderer? = null,
        moveToRight: Boolean = false,
        updatePercents: Boolean = false
    ): Boolean {
        var pos = position
        val w = window ?: mainWindow ?: return false
        val s = mainSeries ?: return false

        // The hook gets the unclamped position, before any of the rules below.
        if (moveToRight && pos < w.visibleWidthUnits) {
            onWindowShifted(pos)
        }

        if (pos > (s.barCount - 1 + barsToRightBars) && moveToRight) {
            // Overshoot past the last bar as a percent of the visible width: (210 - 199) / 50 *
            // 100 = 22, which is over 5, so the margin resets and the position goes to the limit.
            val per = (pos - (s.barCount - 1)) / w.visibleWidthUnits * 100
            if (per > 5.0) {
                // The setter recomputes barsToRightBars before the next line reads it.
                barsToRightPercent = 5.0
                pos = (s.barCount - 1 + barsToRightBars).toDouble()
            } else {
                barsToRightPercent = per
            }
        } else if (pos > s.barCount - 1 + barsToRightBars) {
            pos = (s.barCount - 1 + barsToRightBars).toDouble()
        }

        if (pos < w.visibleWidthUnits && (s.barCount - 1 + barsToRightBars) > w.visibleWidthUnits) {
            pos = w.visibleWidthUnits - 1.0
        }

        if (s.barCount - 1 + barsToRightBars < w.visibleWidthUnits) {
            pos = (s.barCount - 1 + barsToRightBars).toDouble()
        }

        // An exact double comparison, so an equal position leaves the auto-scale flag untouched
        // and reports no change.
        if (w.previousXScale == pos) return false
        // Y auto-scaling stays on only while the view sits exactly at the limit.
        w.isAutoScaleY = pos == (s.barCount - 1 + barsToRightBars).toDouble()
        w.previousXScale = pos
        return true
    }

    /**
     * The first renderer, across windows in order, that consumes the event triggers a redraw and
     * ends handling, so the detectors never see that event. Otherwise both detectors get it and
     * false is returned.
     */
    override fun onTouch(event: MotionEvent): Boolean {
        requestDisallowInterceptTouchEvent(true)
        this.windowContainer?.windows?.forEach { w ->
            w.orderedRenderers.forEach { r ->
                if (r.onTouchEvent(event)) {
                    redraw()
                    return true
                }
            }

        }
        scaleGestureDetector?.onTouchEvent(event)
        gestureDetector2.onTouchEvent(event)
        return false
    }


    open fun onWindowShifted(position: Double) {}
    open fun onVisibleRangeChanged(dx: Int, dy: Int, autoScroll: Boolean) {}

    /**
     * Same first-consumer rule as onTouch, with no fallback when no renderer handles the press.
     */
    override fun onLongPress(event: MotionEvent) {
        val windows = windowContainer?.windows
        if (windows != null) {
            for (w in windows) {
                for (r in w.orderedRenderers) {
                    if (r.onLongPress(event)) {
                        redraw()
                        return
                    }
                }
            }
        }
    }

    fun drawLayer(layer: ChartCanvasView, ctx: Canvas) {
        this.windowContainer?.draw(layer, ctx)
    }

    /**
     * Invalidates only when forced or when some window has series renderers.
     */
    fun redrawToolsLayer(forceDraw: Boolean = false) {
        val window = this.windowContainer?.windows ?: return
        var seriesDrawn = false
        window.forEach {
            if ((it.axisRenderer?.seriesRenderers?.size ?: 0) > 0) {
                seriesDrawn = true
                return@forEach
            }
        }
        if (forceDraw || seriesDrawn) {
            toolsLayer.invalidate()
        }
    }

    /**
     * Returns true only when a renderer consumed the tap.
     */
    override fun onSingleTap(event: MotionEvent): Boolean {
        val windows = windowContainer?.windows
        if (windows != null) {
            for (w in windows) {
                for (r in w.orderedRenderers) {
                    if (r.onSingleTap(event)) {
                        redraw()
                        return true
                    }
                }
            }
        }
        return false
    }


    private inner class ScaleListener : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            mainWindow?.zoomToScale((beginScale * detector.scaleFactor).toDouble())
            // The redraw is posted so it runs after the current gesture callback.
            handler.post { redraw() }
            return super.onScale(detector)
        }

        override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
            beginScale = mainWindow?.xScale?.toFloat() ?: 4f
            return true
        }
    }

    /**
     * While a fling runs, dx is the total offset since the fling started (currX - startX), not a
     * per-frame step, and invalidate() schedules the next call. Once the scroller finishes, it
     * sends (0, 0, true) and stops requesting frames.
     */
    override fun computeScroll() {
        super.computeScroll()
        if (scroller.isActive) {
            if (!scroller.isFinished) {
                processScroll(scroller.currX - scroller.startX, 0, false)
                this.needsInvalidate = true
            } else {
                this.needsInvalidate = false
                processScroll(0, 0, true)
            }
        }
        if (this.needsInvalidate) {
            invalidate()
        }
    }


    private inner class GestureListener : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean {
            // A new touch stops any fling and the invalidation loop; returning true lets the
            // detector deliver the events that follow.
            this@XYChartBase.needsInvalidate = false
            scroller.forceFinished(true)

            return true
        }

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            scroller.forceFinished(true)
            // Only horizontal flings faster than 1000 px/s start; the scroller runs from 0,
            // bounded to -50..50 in x and 0..50 in y.
            if (Math.abs(velocityX) > 1000f) {
                scroller.fling(0, 0, velocityX.toInt(), velocityY.toInt(), -50, 50, 0, 50)
                invalidate()
            }
            return true
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            // GestureDetector distances are previous minus current, so dragging right gives a
            // negative dx.
            processScroll(distanceX.toInt(), distanceY.toInt(), false)
            parent.requestDisallowInterceptTouchEvent(true)
            return true
        }
    }

    /**
     * Runs in the view lifecycle owner's scope and does nothing without one. A 200 dp symbol icon
     * is shown first, then the instrument's display name is used as the image data for a request
     * that only reads the memory cache. The request runs on the IO dispatcher, and the result is
     * applied on the main thread.
     */
    override fun onDataLoaded() {
        this.viewLifecycleOwner?.lifecycleScope?.launch {
            val icon = symbol?.createSymbolIcon(context, 200.dpToPx().toInt()) { s ->
                watermarkLogoText = s
            }
            watermarkLogo = icon

            symbol?.let {
                it.instrument?.displayName?.let { logo ->
                    val logoRequested = withContext(Dispatchers.IO) {
                        val request = ImageRequest.Builder(context)
                            .data(logo)
                            .placeholder(icon?.let { bmp -> BitmapDrawable(context.resources, bmp) })
                            .memoryCachePolicy(CachePolicy.READ_ONLY)
                            .listener(object : ImageRequest.Listener {
                                override fun onStart(request: ImageRequest) {
                                }

                                override fun onError(request: ImageRequest, result: coil.request.ErrorResult) {

                                }

                                override fun onSuccess(request: ImageRequest, result: coil.request.SuccessResult) {
                                    // A successful load also switches the logo text to the
                                    // instrument's display name and redraws.
                                    watermarkLogoText = symbol?.instrument?.displayName ?: ""
                                    redraw()
                                }

                                override fun onCancel(request: ImageRequest) {

                                }
                            })
                            .build()

                        val i = Coil.imageLoader(context).execute(request)
                        i
                    }
                    withContext(Dispatchers.Main) {
                        // A result without a drawable keeps the generated icon.
                        watermarkLogo = logoRequested.drawable?.toBitmap() ?: icon
                        redraw()
                    }
                }

            }

        }
    }

    /**
     * The container spans from the origin to the view's current size, then lays out its windows
     * again.
     */
    fun updateLayerBounds() {
        windowContainer?.bounds = RectF(
            0f,
            0f,
            bounds.width().toFloat(),
            bounds.height().toFloat()
        )
        windowContainer?.updateLayout()

    }

    fun redraw() {
        redrawBuffer(true, true)
    }

    /**
     * False when there is no window container.
     */
    fun isUpdating() = this.windowContainer?.hasChanges() ?: false

    /**
     * True while the position is left of the last bar plus the margin.
     */
    fun canScrollRight(): Boolean {
        val w = mainWindow ?: return false
        val series = mainSeries ?: return false
        return w.previousXScale < (series.barCount - 1 + barsToRightBars)
    }

    fun updatePriceScaleWidth() {
        // Returns without changing the width when there is no container; windows without a price
        // scale add nothing, so the result is 0 if none has one.
        val nCount = windowContainer?.windows?.size ?: return
        var max = 0f
        for (i in 0 until nCount) {
            windowContainer?.windows?.get(i)?.priceScaleRenderer?.let {
                val width = it.preferredWidth
                if (max < width) max = width
            }
        }
        this.preferedPriceScaleWidht = max
    }

    /**
     * Reapplying the default margin recomputes the bar count for the current window before the
     * background and the no-data state are set.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        barsToRightPercent = DEFAULT_BARSTORIGHT_PERCENT
        this.setBackgroundColor(resolveAttributeData(context, R.attr.color_chart_background))
        showNoData()
    }

    /**
     * GONE rather than INVISIBLE, so hidden layers also take no layout space.
     */
    override fun setVisibleLayout(visible: Boolean) {
        priceScaleLayer.visibility = if (visible) View.VISIBLE else View.GONE
        toolsLayer.visibility = if (visible) View.VISIBLE else View.GONE
        topLayer.visibility = if (visible) View.VISIBLE else View.GONE
        mainLayer.visibility = if (visible) View.VISIBLE else View.GONE
        cursorLayer.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun updateLayout() {
        updateLayerBounds()

        redrawBuffer()
    }

    fun refreshWindows() {
        windowContainer?.refreshWindows()
    }

    /** Each window's value range follows what its renderers show now, and its pixels per unit that range. */
    fun updateScales() {
        // Windows are refreshed before pixels per unit are recomputed, since that step uses the
        // refreshed ranges.
        refreshWindows()
        windowContainer?.windows?.forEach { it.updatePixelsPerUnit() }
    }

    /** The main window shows the series up to its last bar plus the right margin. */
    fun updateVisibleRange() {
        val series = mainSeries ?: return
        checkAndSetPosition((series.barCount - 1 + barsToRightBars).toDouble())
    }

    /**
     * Restores the default margin before snapping to the end, so a margin changed by a
     * right-moving scroll is undone.
     */
    fun resetScroll() {
        val series = mainSeries ?: return
        barsToRightPercent = DEFAULT_BARSTORIGHT_PERCENT
        checkAndSetPosition((series.barCount - 1 + barsToRightBars).toDouble())
        redrawBuffer()
    }

    /**
     * Snaps to the end with the current margin, then does a full redraw of all layers.
     */
    fun scrollToEndAndRedraw() {
        mainSeries?.let {
            checkAndSetPosition((it.barCount - 1 + barsToRightBars).toDouble())
        }
        canScrollRight()
        redraw()
    }

}
