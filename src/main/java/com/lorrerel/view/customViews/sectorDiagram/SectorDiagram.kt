package com.lorrerel.view.customViews.sectorDiagram

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * A ring diagram of weighted sectors (portfolio performance). Each sector takes its share of the
 * circle by weight; a highlighted sector is drawn wider. playAnimation grows the ring from nothing.
 */
class SectorDiagram @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    class Sector {
        var color: Int = 0
            private set
        var weight: Double = 0.0
            private set
        var highlighted = false

        fun color(value: Int) {
            color = value
        }

        fun value(weight: () -> Double) {
            this.weight = weight()
        }
    }

    private val sectors = mutableListOf<Sector>()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val bounds = RectF()
    private var progress = 1f
    private var animator: ValueAnimator? = null

    fun addSector(init: Sector.() -> Unit) {
        sectors += Sector().apply(init)
        invalidate()
    }

    fun clearSectors() {
        sectors.clear()
        invalidate()
    }

    /** Highlights or clears the sector at an index; a null or unknown index changes nothing. */
    fun highlightSector(index: Int?, highlight: Boolean) {
        sectors.getOrNull(index ?: return)?.highlighted = highlight
        invalidate()
    }

    fun playAnimation() {
        animator?.cancel()
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 600
            addUpdateListener {
                progress = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    /** Stops the animation and removes the sectors; the screen adds them again and replays. */
    fun stopAnimation() {
        animator?.cancel()
        animator = null
        progress = 1f
        sectors.clear()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val total = sectors.sumOf { it.weight.coerceAtLeast(0.0) }
        if (total <= 0.0) return
        val ring = minOf(width, height) / 8f
        val inset = ring
        bounds.set(inset, inset, width - inset, height - inset)
        var start = -90f
        for (sector in sectors) {
            val sweep = (sector.weight.coerceAtLeast(0.0) / total * 360.0 * progress).toFloat()
            paint.color = sector.color
            paint.strokeWidth = if (sector.highlighted) ring * 1.5f else ring
            canvas.drawArc(bounds, start, sweep, false, paint)
            start += sweep
        }
    }
}
