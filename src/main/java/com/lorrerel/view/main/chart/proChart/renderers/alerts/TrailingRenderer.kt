package com.lorrerel.view.main.chart.proChart.renderers.alerts

import com.lorrerel.view.main.chart.ChartRenderer
import java.lang.ref.WeakReference

/**
 * The trailing piece of an order tool (render type 5): a line at its order's entry price while
 * the tool itself stands at the trailing price (OrderToolView.getPriceValue); its own stop-loss and
 * take-profit lines hang on it.
 */
open class TrailingRenderer(renderer: ChartRenderer, parentToolView: OrderToolView) : TradeLineRenderer(renderer) {
  init {
    parent = WeakReference(parentToolView)
    order = parentToolView.order
  }

  override val renderType = 5

  override fun getPriceValue(): Double? = order?.exchangeRate?.toDouble()
}
