/*
 * Pairs the paint and the level colour used for one Fibonacci line.
 */
package com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingCache.fibonacci

import com.lorrerel.utils.drawing.ChartPaint

data class FibLineStyle(val pen: ChartPaint, val levelColor: Int)
