package com.lorrerel.view.main.chart.proChart.renderers.alerts

import com.lorrerel.view.main.chart.ChartRenderer

/**
 * A trading line that stands for a pending order; the chart state lists it among the visible
 * orders.
 */
open class OrderLineRenderer(renderer: ChartRenderer) : TradeLineRenderer(renderer)
