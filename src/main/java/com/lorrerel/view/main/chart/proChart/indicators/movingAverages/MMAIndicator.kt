/*
 * Wraps a modified moving average data source as a chart indicator drawn with a single pen. With
 * needInit set, the constructor assigns a period of 9 and one line. setupDataSource builds the
 * ModifiedMovingAverage from the chart data, period and price type, and applyIndicatorChange feeds
 * later edits into that source.
 */
package com.lorrerel.view.main.chart.proChart.indicators.movingAverages

import com.lorrerel.utils.enums.ColorPalette
import com.lorrerel.utils.enums.LineStyle
import com.lorrerel.utils.enums.DashStyle
import com.lorrerel.utils.enums.LineWidth
import com.lorrerel.utils.enums.PriceType
import com.lorrerel.utils.enums.PropertyType
import com.lorrerel.view.main.chart.proChart.ChartDataManager
import com.lorrerel.view.main.chart.proChart.dataSource.movingAverage.ModifiedMovingAverage
import com.lorrerel.view.main.chart.proChart.indicators.BaseIndicator
import com.lorrerel.view.main.chart.proChart.indicators.EIndicator
import com.lorrerel.view.main.chart.proChart.indicators.EIndicatorType
import com.lorrerel.view.main.chart.proChart.indicators.EnumValue
import com.lorrerel.view.main.chart.proChart.indicators.IndicatorPen
import com.lorrerel.view.main.chart.proChart.indicators.IndicatorTitle
import com.lorrerel.view.main.chart.proChart.indicators.NumberMinMax

class MMAIndicator(@Transient private val needInit: Boolean = false) : BaseIndicator() {
    override val mIndicator = EIndicator.MMA
    var type: EIndicatorType = EIndicatorType.MOVING_AVARAGES
    //property
    var priceType: EnumValue = EnumValue(PriceType.close.ordinal, PropertyType.DATA_TYPE, PriceType.values().map { it.toString() })

    /**
     * Without needInit the default period and pen are not set here and are left to the base class.
     */
    init {
        if (needInit) {
            period = NumberMinMax(9, 2, 1000, PropertyType.INTERVAL)
            val mute = IndicatorPen(PropertyType.LINE, color = ColorPalette.COLOR_6.color, width = LineWidth.WIDTH_1, style = DashStyle.SOLID)
            setIndicatorLine(0, pen = mute)
        }
    }

    override fun applyIndicatorChange() {
        // Skipped entirely when dataSource is null or of another type. Price type goes in first,
        // then period, and both happen before the base step.
        getModifiedDataSource()?.setPriceType(PriceType.fromValue(priceType.value))
        getModifiedDataSource()?.setPeriod(period.value.toInt())
        super.applyIndicatorChange()
    }

    fun getModifiedDataSource(): ModifiedMovingAverage? {
        return dataSource as? ModifiedMovingAverage
    }

    override fun getIndicatorShortName(): String {
        if (dataSource == null) {
            return mIndicator.name
        }
        // Uses the period held by the source, not the edited property. A pending change from 9 to
        // 20 still reads "(9)" until it is applied.
        return "${mIndicator.name}(${dataSource?.period})"
    }

    override fun getPropertyList(): List<Any> {
        val resultList = mutableListOf<Any>()
        resultList.add(IndicatorTitle(mIndicator.nameResID))
        resultList.add(period)
        resultList.add(LineStyle.CENTER_LINE)
        resultList.add(priceType)
        resultList.add(LineStyle.PADDING_LINE)
        // Each line contributes pen, separator, time shift, and a closing padding separator.
        indicatorLines.forEach {
            resultList.add(it.pen)
            resultList.add(LineStyle.CENTER_LINE)
            resultList.add(it.timeShift)
            resultList.add(LineStyle.PADDING_LINE)
        }
        return resultList
    }

    override fun setupDataSource(cashItem: ChartDataManager) {
        super.setupDataSource(cashItem)
        // Assigned after the base call, replacing any earlier source with a new
        // ModifiedMovingAverage built from the current period and price type.
        dataSource = ModifiedMovingAverage(cashItem, false, period.value.toInt(), PriceType.fromValue(priceType.value))
    }
}
