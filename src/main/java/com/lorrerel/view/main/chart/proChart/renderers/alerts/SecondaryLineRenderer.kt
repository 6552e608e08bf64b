package com.lorrerel.view.main.chart.proChart.renderers.alerts

import com.lorrerel.profinanceapi.trading.MarketOperation
import com.lorrerel.view.main.chart.ChartRenderer

/**
 * The take-profit line of a trading tool: a child line at its order's take-profit price (see
 * PositionLineRenderer.getPriceValue), labelled TP.
 */
open class SecondaryLineRenderer(renderer: ChartRenderer, parentToolView: OrderToolView, order: MarketOperation? = null) :
  PositionLineRenderer(renderer, parentToolView, order) {

  override fun getOrderLabel(): String? = tpLabel
}
