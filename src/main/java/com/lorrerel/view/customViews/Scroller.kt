package com.lorrerel.view.customViews

import android.content.Context
import android.widget.OverScroller

/**
 * Fling scrolling for the chart: an OverScroller that also knows whether a fling was started and
 * not yet reported finished, and where it started.
 */
class Scroller(context: Context) {
    private val scroller = OverScroller(context)

    /** True from fling until isFinished has been read as true once. */
    var isActive = false
        private set

    var startX = 0
        private set

    val currX: Int
        get() = scroller.currX

    val isFinished: Boolean
        get() {
            val finished = !scroller.computeScrollOffset()
            if (finished) isActive = false
            return finished
        }

    fun fling(startX: Int, startY: Int, velocityX: Int, velocityY: Int, minX: Int, maxX: Int, minY: Int, maxY: Int) {
        this.startX = startX
        isActive = true
        scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY)
    }

    fun forceFinished(finished: Boolean) {
        scroller.forceFinished(finished)
    }
}
