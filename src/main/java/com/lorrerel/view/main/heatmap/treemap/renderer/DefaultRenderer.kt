package com.lorrerel.view.main.heatmap.treemap.renderer

import android.graphics.Color
import kotlin.math.abs
import kotlin.math.min

/**
 * The heatmap's look: its background, the frames and labels of sectors and industries, and the
 * colour of a stock's tile by its change in percent: green for a rise, red for a fall, grey for
 * no change or none known, deeper the larger the change, full at [fullChangePercent].
 */
class DefaultRenderer {
    val backgroundColor: Int = Color.rgb(0x1B, 0x1F, 0x2A)
    val groupLabelColor: Int = Color.rgb(0xC8, 0xCC, 0xD6)
    val tileTextColor: Int = Color.WHITE
    val selectedFrameColor: Int = Color.rgb(0xFF, 0xD5, 0x4F)
    val fullChangePercent = 3.0

    private val neutralColor = Color.rgb(0x45, 0x4B, 0x5A)
    private val riseColor = Color.rgb(0x1E, 0xA5, 0x5B)
    private val fallColor = Color.rgb(0xD8, 0x3A, 0x3A)

    fun tileColor(changePercent: Double?): Int {
        if (changePercent == null || changePercent.isNaN() || changePercent == 0.0) return neutralColor
        val share = min(abs(changePercent) / fullChangePercent, 1.0).toFloat()
        return blend(neutralColor, if (changePercent > 0) riseColor else fallColor, share)
    }

    private fun blend(from: Int, to: Int, share: Float): Int = Color.rgb(
        (Color.red(from) + (Color.red(to) - Color.red(from)) * share).toInt(),
        (Color.green(from) + (Color.green(to) - Color.green(from)) * share).toInt(),
        (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * share).toInt()
    )
}
