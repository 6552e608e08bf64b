/*
 * Sets up the positive volume index indicator and keeps its settings in step with its
 * PositiveVolumeIndex data source. setupDataSource builds the source from the current period and
 * price type. The editor changes the items that getPropertyList returns, and applyIndicatorChange
 * pushes the edited values back into the source.
 */
package com.lorrerel.view.main.chart.proChart.indicators.volume

import com.lorrerel.utils.enums.ColorPalette
import com.lorrerel.utils.enums.LineStyle
import com.lorrerel.utils.enums.DashStyle
import com.lorrerel.utils.enums.LineWidth
import com.lorrerel.utils.enums.PriceType
import com.lorrerel.utils.enums.PropertyType
import com.lorrerel.view.main.chart.proChart.ChartDataManager
import com.lorrerel.view.main.chart.proChart.indicators.BaseIndicator
import com.lorrerel.view.main.chart.proChart.indicators.EIndicator
import com.lorrerel.view.main.chart.proChart.indicators.EIndicatorType
import com.lorrerel.view.main.chart.proChart.indicators.EnumValue
import com.lorrerel.view.main.chart.proChart.indicators.IndicatorPen
import com.lorrerel.view.main.chart.proChart.indicators.IndicatorTitle
import com.lorrerel.view.main.chart.proChart.indicators.NumberMinMax
import com.lorrerel.view.main.chart.proChart.volume.PositiveVolumeIndex

/**
 * Positive volume index in its own window: line 0 the index, line 1 its signal line over period bars.
 */
class PVIIndicator(@Transient private val needInit: Boolean = false) : BaseIndicator() {
    override val mIndicator: EIndicator = EIndicator.PVI
    var type: EIndicatorType = EIndicatorType.VOLUME
    var priceType = EnumValue(PriceType.close.ordinal, PropertyType.DATA_TYPE, PriceType.values().map { it.toString() })

    init {
        // Without needInit the base defaults stay: period 0 and no indicator lines.
        if (needInit) {
            period = NumberMinMax(255, 2, 1000, PropertyType.INTERVAL)
            separatedWindow = true
            roundToInstrumentTickSize = false
            // Both lines start with a time shift of 0, since the named pen argument picks the
            // overload whose shift defaults to 0.
            setIndicatorLine(0, pen = IndicatorPen(PropertyType.LINE, 1, ColorPalette.COLOR_7.color, LineWidth.WIDTH_1, DashStyle.SOLID))
            setIndicatorLine(1, pen = IndicatorPen(PropertyType.LINE, 2, ColorPalette.COLOR_2.color, LineWidth.WIDTH_1, DashStyle.SOLID))
        }
    }

    override fun applyIndicatorChange() {
        (dataSource as? PositiveVolumeIndex)?.setPriceType(PriceType.fromKey(priceType.value))
        dataSource?.period = period.value.toInt()
        super.applyIndicatorChange()
    }

    override fun getIndicatorShortName(): String =
        if (dataSource == null) mIndicator.name else "${mIndicator.name}(${dataSource?.period})"

    override fun getPropertyList(): List<Any> {
        // With the two default lines the list holds 5 + 2 × 4 = 13 items, each line adding its pen
        // and time shift between separators.
        val list = mutableListOf<Any>(IndicatorTitle(mIndicator.nameResID), period, LineStyle.CENTER_LINE, priceType, LineStyle.PADDING_LINE)
        indicatorLines.forEach {
            list.add(it.pen)
            list.add(LineStyle.CENTER_LINE)
            list.add(it.timeShift)
            list.add(LineStyle.PADDING_LINE)
        }
        return list
    }

    override fun setupDataSource(cashItem: ChartDataManager) {
        super.setupDataSource(cashItem)
        // Each call replaces any earlier data source with a new one built from the current period
        // and price type.
        dataSource = PositiveVolumeIndex(cashItem, period.value.toInt(), PriceType.fromKey(priceType.value), 1)
    }
}
