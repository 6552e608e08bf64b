package com.lorrerel.view.main.chart.optionChart

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.lorrerel.profinanceapi.model.symbol.SymbolId
import com.lorrerel.view.main.chart.ChartBase
import com.lorrerel.view.main.optionMaster.analysis.ChartSeries

/**
 * The option analyzer's chart (fragment_option_chart): draws the strategy's curves by underlying
 * price (x) against value (y), with the zero line, and a crosshair that follows the finger while
 * shown. Dragging reports the price under the finger (onPriceChanged), lifting a tap reports
 * onChartTapped. Written by the options part for the option master (the chart part's package).
 */
class OptionChart @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    private var series: List<ChartSeries> = emptyList()
    private var listener: ChartBase.ChartListener? = null
    private var crossHairVisible = false
    private var crossHairX: Float? = null
    private var symbolId: SymbolId? = null
    private var accountId: Int = 0

    // One colour per curve, in PayoffCalculator's order: unchanged parameters, total, shifted.
    private val seriesColors = intArrayOf(Color.rgb(33, 150, 243), Color.rgb(76, 175, 80), Color.rgb(255, 152, 0))
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 2f * resources.displayMetrics.density
    }
    private val axisPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.GRAY
        strokeWidth = resources.displayMetrics.density
    }

    fun setChartSeries(series: List<ChartSeries>) {
        this.series = series
        invalidate()
    }

    fun setCrossHairVisible(visible: Boolean) {
        crossHairVisible = visible
        if (!visible) crossHairX = null
        invalidate()
    }

    fun setOnChartListener(listener: ChartBase.ChartListener) {
        this.listener = listener
    }

    fun setSymbolID(symbolId: SymbolId) {
        this.symbolId = symbolId
    }

    fun setAccountID(accountId: Int) {
        this.accountId = accountId
    }

    private fun finitePoints() = series.flatMap { it.points }.filter { it.x.isFinite() && it.y.isFinite() }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val points = finitePoints()
        if (points.isEmpty() || width == 0 || height == 0) return
        val minX = points.minOf { it.x }
        val maxX = points.maxOf { it.x }
        // The zero line is always in range, so profit and loss sides both show.
        val minY = minOf(points.minOf { it.y }, 0.0)
        val maxY = maxOf(points.maxOf { it.y }, 0.0)
        val spanX = if (maxX > minX) maxX - minX else 1.0
        val spanY = if (maxY > minY) maxY - minY else 1.0
        fun px(x: Double) = ((x - minX) / spanX * width).toFloat()
        fun py(y: Double) = (height - (y - minY) / spanY * height).toFloat()

        canvas.drawLine(0f, py(0.0), width.toFloat(), py(0.0), axisPaint)
        series.forEachIndexed { index, s ->
            val path = Path()
            var started = false
            for (p in s.points) {
                if (!p.x.isFinite() || !p.y.isFinite()) continue
                if (started) path.lineTo(px(p.x), py(p.y)) else path.moveTo(px(p.x), py(p.y))
                started = true
            }
            if (started) {
                linePaint.color = seriesColors[index % seriesColors.size]
                canvas.drawPath(path, linePaint)
            }
        }
        crossHairX?.let { x -> canvas.drawLine(x, 0f, x, height.toFloat(), axisPaint) }
    }

    /** The underlying price at a horizontal position of the view, or null while nothing is drawn. */
    private fun priceAt(x: Float): Double? {
        val points = finitePoints()
        if (points.isEmpty() || width == 0) return null
        val minX = points.minOf { it.x }
        val maxX = points.maxOf { it.x }
        return minX + (x.coerceIn(0f, width.toFloat()) / width) * (maxX - minX)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                if (crossHairVisible) {
                    crossHairX = event.x
                    priceAt(event.x)?.let { listener?.onPriceChanged(it) }
                    invalidate()
                }
                return true
            }
            MotionEvent.ACTION_UP -> {
                if (!crossHairVisible) {
                    listener?.onChartTapped()
                    performClick()
                }
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    override fun performClick(): Boolean = super.performClick()
}
