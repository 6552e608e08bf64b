package com.lorrerel.view.main.chart.proChart.renderers.alerts

import com.lorrerel.view.main.chart.ChartRenderer

/**
 * A trading line that stands for an open position under its tool; the chart state lists it among
 * the visible positions.
 */
open class ChildLineRenderer(renderer: ChartRenderer) : TradeLineRenderer(renderer)
