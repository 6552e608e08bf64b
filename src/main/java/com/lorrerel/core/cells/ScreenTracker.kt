package com.lorrerel.core.cells

/**
 * What the screen shows now: the item (symbol, asset, alert ...) last opened, and the size of the
 * app's root view as measured on layout.
 */
object ScreenTracker {
    @JvmStatic
    var currentSymbol: Any? = null

    var width: Int = 0

    var height: Int = 0

    /** Remembers the item the screen now shows. */
    fun track(value: Any?) {
        currentSymbol = value
    }

    fun getCurrent(): Any? = currentSymbol

    fun getCurrentItem(): Any? = currentSymbol

    fun getSelectedItem(): Any? = currentSymbol

    fun currentScreen(): Any? = currentSymbol

    /** The height a view gets in landscape: the shorter side of the measured root. */
    fun getLandscapeHeight(): Int = minOf(width, height)

    /** The height a view gets in portrait: the longer side of the measured root. */
    fun getPortraitHeight(): Int = maxOf(width, height)
}
