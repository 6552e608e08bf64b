package com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingView.prediction

import com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingCache.prediction.BasePositionDataCacheTool

/**
 * Titles come back in enum declaration order, so index i matches entry i of
 * CalculateParametersSupplier.
 */
internal object CalculateParameterTitlesSupplier :
    Function0<List<String>> {
    override fun invoke(): List<String> =
        BasePositionDataCacheTool.ECalculateParameters.entries.map { it.title() }
}
