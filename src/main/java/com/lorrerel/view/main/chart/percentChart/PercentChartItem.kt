package com.lorrerel.view.main.chart.percentChart

/** One point of a percent chart: a time (ms) and its value in percent. */
data class PercentChartItem(val time: Long, val value: Double)
