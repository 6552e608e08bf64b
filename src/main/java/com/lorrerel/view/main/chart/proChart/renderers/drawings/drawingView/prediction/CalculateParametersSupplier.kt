package com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingView.prediction

import com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingCache.prediction.BasePositionDataCacheTool

/**
 * Entries come back in declaration order, matching the titles that
 * CalculateParameterTitlesSupplier returns by index.
 */
internal object CalculateParametersSupplier :
    Function0<List<BasePositionDataCacheTool.ECalculateParameters>> {
    override fun invoke(): List<BasePositionDataCacheTool.ECalculateParameters> =
        BasePositionDataCacheTool.ECalculateParameters.entries.toList()
}
