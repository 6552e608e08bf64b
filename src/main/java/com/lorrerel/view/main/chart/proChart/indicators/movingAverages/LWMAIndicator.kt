/*
 * Wraps a linear weighted moving average data source as a chart indicator drawn with a single pen.
 * With needInit set, the constructor assigns a period of 9 and one line. setupDataSource builds
 * the LinearWeightedMovingAverage from the chart data, period and price type, and
 * applyIndicatorChange pushes later edits into it.
 */
package com.lorrerel.view.main.chart.proChart.indicators.movingAverages

import com.lorrerel.utils.enums.ColorPalette
import com.lorrerel.utils.enums.LineStyle
import com.lorrerel.utils.enums.DashStyle
import com.lorrerel.utils.enums.LineWidth
import com.lorrerel.utils.enums.PriceType
import com.lorrerel.utils.enums.PropertyType
import com.lorrerel.view.main.chart.proChart.ChartDataManager
import com.lorrerel.view.main.chart.proChart.dataSource.movingAverage.LinearWeightedMovingAverage
import com.lorrerel.view.main.chart.proChart.indicators.BaseIndicator
import com.lorrerel.view.main.chart.proChart.indicators.EIndicator
import com.lorrerel.view.main.chart.proChart.indicators.EIndicatorType
import com.lorrerel.view.main.chart.proChart.indicators.EnumValue
import com.lorrerel.view.main.chart.proChart.indicators.IndicatorPen
import com.lorrerel.view.main.chart.proChart.indicators.IndicatorTitle
import com.lorrerel.view.main.chart.proChart.indicators.NumberMinMax

class LWMAIndicator(@Transient private val needInit: Boolean = false) : BaseIndicator() {
    override val mIndicator = EIndicator.LWMA
    var type: EIndicatorType = EIndicatorType.MOVING_AVARAGES
    /**
     * Defaults to close. The options are all PriceType names in declaration order, so index and
     * ordinal agree.
     */
    var priceType: EnumValue = EnumValue(PriceType.close.ordinal, PropertyType.DATA_TYPE, PriceType.values().map { it.toString() })

    init {
        if (needInit) {
            period = NumberMinMax(9, 2, 1000, PropertyType.INTERVAL)
            val mute = IndicatorPen(PropertyType.LINE, color = ColorPalette.COLOR_5.color, width = LineWidth.WIDTH_1, style = DashStyle.SOLID)
            setIndicatorLine(0, pen = mute)
        }
    }

    override fun applyIndicatorChange() {
        // Each call recasts dataSource, and both do nothing when it is not a
        // LinearWeightedMovingAverage. The source is updated before the base step runs.
        getLinearWeightedDataSource()?.setPriceType(PriceType.fromValue(priceType.value))
        getLinearWeightedDataSource()?.setPeriod(period.value.toInt())
        super.applyIndicatorChange()
    }

    fun getLinearWeightedDataSource(): LinearWeightedMovingAverage? {
        return dataSource as? LinearWeightedMovingAverage
    }

    override fun getIndicatorShortName(): String {
        if (dataSource == null) {
            return mIndicator.name
        }
        // The label takes the source's period, so it changes only after setupDataSource or
        // applyIndicatorChange. For example, it stays "(9)" while an edit is still pending.
        return "${mIndicator.name}(${dataSource?.period})"
    }

    override fun getPropertyList(): List<Any> {
        val resultList = mutableListOf<Any>()
        resultList.add(IndicatorTitle(mIndicator.nameResID))
        resultList.add(period)
        resultList.add(LineStyle.CENTER_LINE)
        resultList.add(priceType)
        resultList.add(LineStyle.PADDING_LINE)
        // For every line the order is pen, separator, time shift, then a padding separator.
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
        // Overwrites dataSource after the base call, so each call yields a new source. This is the
        // only moving-average indicator here that passes true.
        dataSource = LinearWeightedMovingAverage(cashItem, true, period.value.toInt(), PriceType.fromValue(priceType.value))
    }
}
