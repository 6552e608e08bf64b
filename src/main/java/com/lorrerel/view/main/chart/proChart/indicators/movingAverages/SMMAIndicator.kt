/*
 * Sets up the smoothed moving average indicator and binds its settings to an SmmaDataSource. With
 * needInit, the constructor seeds period 9 (range 0 to 1000) and one solid line in slot 0.
 * setupDataSource creates the source from the period and price type. applyIndicatorChange later
 * pushes edits into that source before calling the base class. The property list runs title,
 * period and price type, then the pen and time shift for each line, with separators between
 * entries.
 */
package com.lorrerel.view.main.chart.proChart.indicators.movingAverages

import com.lorrerel.utils.enums.ColorPalette
import com.lorrerel.utils.enums.DashStyle as LineStyle
import com.lorrerel.utils.enums.LineWidth
import com.lorrerel.utils.enums.PriceType
import com.lorrerel.utils.enums.PropertyType
import com.lorrerel.utils.enums.SeparatorType
import com.lorrerel.view.main.chart.proChart.RequestSymbolUseCase
import com.lorrerel.view.main.chart.proChart.dataSource.movingAverage.SmmaDataSource
import com.lorrerel.view.main.chart.proChart.indicators.BaseIndicator
import com.lorrerel.view.main.chart.proChart.indicators.EIndicator
import com.lorrerel.view.main.chart.proChart.indicators.EIndicatorType
import com.lorrerel.view.main.chart.proChart.indicators.EnumValue
import com.lorrerel.view.main.chart.proChart.indicators.IndicatorPen
import com.lorrerel.view.main.chart.proChart.indicators.IndicatorTitle
import com.lorrerel.view.main.chart.proChart.indicators.NumberMinMax

class SMMAIndicator(@Transient private val needInit: Boolean = false) : BaseIndicator() {
    override val mIndicator: EIndicator = EIndicator.SMMA
    var type = EIndicatorType.MOVING_AVARAGES
    /**
     * Defaults to the close ordinal. The names of all PriceType values make up the available
     * choices.
     */
    var priceType = EnumValue(
        PriceType.close.ordinal,
        PropertyType.DATA_TYPE, PriceType.values().map { it.toString() }
    )
    /**
     * This safe cast is null before a source exists or if the source is another type. In that
     * case, edits stay only in the settings.
     */
    val smmaDataSource: SmmaDataSource?
        get() = dataSource as? SmmaDataSource

    init {
        if (needInit) {
            period = NumberMinMax(
                    9,
                    0,
                    1000,
                    PropertyType.INTERVAL
            )
            val pen = IndicatorPen(
                    lineType = PropertyType.LINE,
                    lineWidth = LineWidth.WIDTH_1,
                    lineColor = ColorPalette.COLOR_6.color,
                    lineStyle = LineStyle.SOLID
            )
            setIndicatorLine(0, pen = pen)
        }

    }

    override fun applyIndicatorChange() {
        // Both fields are set before super.applyIndicatorChange, so that call sees the updated
        // source.
        smmaDataSource?.priceType = PriceType.fromKey(priceType.value)
        smmaDataSource?.period = period.value.toInt()
        super.applyIndicatorChange()
    }

    override fun getIndicatorShortName(): String {
        // Before setupDataSource runs, only "SMMA" is shown. Afterwards, with period 9, the name
        // reads "SMMA(9)".
        return if (dataSource == null) mIndicator.name
        else "${mIndicator.name}(${dataSource?.period})"
    }

    override fun getPropertyList(): List<Any> {
        val list = mutableListOf<Any>()
        list.add(IndicatorTitle(mIndicator.nameResID))
        list.add(period)
        list.add(SeparatorType.CENTER_LINE)
        list.add(priceType)
        list.add(SeparatorType.PADDING_LINE)
        indicatorLines.forEach {
            list.add(it.pen)
            list.add(SeparatorType.CENTER_LINE)
            list.add(it.timeShift)
            list.add(SeparatorType.PADDING_LINE)
        }
        return list
    }

    override fun setupDataSource(cashItem: RequestSymbolUseCase) {
        super.setupDataSource(cashItem)
        // Created after the base setup, so it replaces any dataSource assigned there.
        dataSource = SmmaDataSource(cashItem, false, period.value.toInt(), PriceType.fromKey(priceType.value))
    }
}
