package com.lorrerel.view.main.chart.proChart.renderers.alerts

import com.lorrerel.profinanceapi.trading.MarketOperation

/**
 * A trading tool that stands for an open position (PositionToolView), its stop-loss and take-profit lines hung on
 * it; the chart state lists it among the visible positions.
 */
interface ChildLineRenderer {
  fun getOrder(): MarketOperation?
}
