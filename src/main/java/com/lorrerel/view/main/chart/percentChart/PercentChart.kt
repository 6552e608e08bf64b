package com.lorrerel.view.main.chart.percentChart

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import com.lorrerel.view.main.chart.proChart.renderers.formatters.ValueFormatter
import com.lorrerel.view.main.chart.proChart.renderers.scale.SeparatorRenderer

/**
 * A line of percent values over time, with its zero line. The x axis spans at least one period, so
 * that a single point still stands on it.
 */
class PercentChart @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var items: List<PercentChartItem> = emptyList()
    private var period: Long = 1L

    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 2f * resources.displayMetrics.density
        color = Color.rgb(33, 150, 243)
    }
    private val zeroPaint = Paint().apply {
        strokeWidth = resources.displayMetrics.density
        color = Color.GRAY
    }

    /** The time axis under the line, drawn with its linePaint; its text paint draws the value labels. */
    val timeScaleRendererSettings = SeparatorRenderer(context)
    private var mainNumberFormatter: ValueFormatter? = null

    /** Leaves room above and under the line for the labels and the time axis, and at the end for the labels. */
    fun setup() {
        val text = timeScaleRendererSettings.textPaint
        val line = text.fontSpacing.toInt()
        setPadding(paddingLeft, paddingTop + line, paddingRight + text.measureText("-000.00%").toInt(), paddingBottom + line)
    }

    /** Formats the highest and lowest values shown at the end of the chart. */
    fun setMainNumberFormatter(formatter: ValueFormatter) {
        mainNumberFormatter = formatter
        invalidate()
    }

    fun setData(items: List<PercentChartItem>, period: Long) {
        this.items = items.sortedBy { it.time }
        this.period = if (period > 0) period else 1L
    }

    fun refresh() = invalidate()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (items.isEmpty()) return
        val start = items.first().time
        val span = maxOf(items.last().time - start, period).toFloat()
        val low = minOf(0.0, items.minOf { it.value })
        val high = maxOf(0.0, items.maxOf { it.value })
        val range = if (high > low) high - low else 1.0
        val w = (width - paddingLeft - paddingRight).toFloat()
        val h = (height - paddingTop - paddingBottom).toFloat()
        fun y(value: Double) = paddingTop + (h * (high - value) / range).toFloat()
        canvas.drawLine(paddingLeft.toFloat(), y(0.0), paddingLeft + w, y(0.0), zeroPaint)
        val path = Path()
        items.forEachIndexed { i, item ->
            val x = paddingLeft + w * (item.time - start) / span
            if (i == 0) path.moveTo(x, y(item.value)) else path.lineTo(x, y(item.value))
        }
        canvas.drawPath(path, linePaint)
        canvas.drawLine(paddingLeft.toFloat(), paddingTop + h, paddingLeft + w, paddingTop + h, timeScaleRendererSettings.linePaint.paint)
        mainNumberFormatter?.let { formatter ->
            val text = timeScaleRendererSettings.textPaint
            canvas.drawText(formatter.format(high), paddingLeft + w, paddingTop.toFloat(), text)
            canvas.drawText(formatter.format(low), paddingLeft + w, paddingTop + h + text.textSize, text)
        }
    }
}
