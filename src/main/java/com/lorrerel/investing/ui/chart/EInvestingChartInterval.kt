package com.lorrerel.investing.ui.chart

/** The chart screen and the idea details name the investing chart periods EInvestingChartInterval. */
typealias EInvestingChartInterval = ChartPeriod
