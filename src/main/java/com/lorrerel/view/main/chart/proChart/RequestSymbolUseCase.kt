package com.lorrerel.view.main.chart.proChart

/** The indicators' name for the chart's bar store that their data sources compute over. */
typealias RequestSymbolUseCase = ChartDataManager
