/*
 * Wraps an exponential moving average data source as a chart indicator drawn with a single pen.
 * With needInit set, the constructor assigns a period of 13 and one line. setupDataSource creates
 * the ExponentialMovingAverage from the chart data, period and price type, and
 * applyIndicatorChange later pushes edited settings into it.
 */
package com.lorrerel.view.main.chart.proChart.indicators.movingAverages

import com.lorrerel.utils.enums.ColorPalette
import com.lorrerel.utils.enums.LineStyle
import com.lorrerel.utils.enums.DashStyle
import com.lorrerel.utils.enums.LineWidth
import com.lorrerel.utils.enums.PriceType
import com.lorrerel.utils.enums.PropertyType
import com.lorrerel.view.main.chart.proChart.ChartDataManager
import com.lorrerel.view.main.chart.proChart.dataSource.movingAverage.ExponentialMovingAverage
import com.lorrerel.view.main.chart.proChart.indicators.BaseIndicator
import com.lorrerel.view.main.chart.proChart.indicators.EIndicator
import com.lorrerel.view.main.chart.proChart.indicators.EIndicatorType
import com.lorrerel.view.main.chart.proChart.indicators.EnumValue
import com.lorrerel.view.main.chart.proChart.indicators.IndicatorPen
import com.lorrerel.view.main.chart.proChart.indicators.IndicatorTitle
import com.lorrerel.view.main.chart.proChart.indicators.NumberMinMax

class EMAIndicator(@Transient private val needInit: Boolean = false) : BaseIndicator() {
    override val mIndicator = EIndicator.EMA
    var type: EIndicatorType = EIndicatorType.MOVING_AVARAGES
    /**
     * Starts at close. The option list holds every PriceType name in declaration order, so the
     * stored index lines up with each constant's ordinal.
     */
    var priceType: EnumValue = EnumValue(PriceType.close.ordinal, PropertyType.DATA_TYPE, PriceType.values().map { it.toString() })

    init {
        if (needInit) {
            period = NumberMinMax(13, 2, 1000, PropertyType.INTERVAL)
            val mute = IndicatorPen(PropertyType.LINE, color = ColorPalette.COLOR_4.color, width = LineWidth.WIDTH_1, style = DashStyle.SOLID)
            setIndicatorLine(0, pen = mute)
        }
    }

    override fun applyIndicatorChange() {
        // Both calls are skipped when there is no ExponentialMovingAverage source. Price type and
        // period are set before the base step runs.
        getExponentialDataSource()?.setPriceType(PriceType.fromValue(priceType.value))
        getExponentialDataSource()?.setPeriod(period.value.toInt())
        super.applyIndicatorChange()
    }

    fun getExponentialDataSource(): ExponentialMovingAverage? {
        return dataSource as? ExponentialMovingAverage
    }

    override fun getIndicatorShortName(): String {
        if (dataSource == null) {
            return mIndicator.name
        }
        // Reads the period from the source, not from the property. An edited period that has not
        // gone through applyIndicatorChange yet still shows the old value, such as 13.
        return "${mIndicator.name}(${dataSource?.period})"
    }

    override fun getPropertyList(): List<Any> {
        val resultList = mutableListOf<Any>()
        resultList.add(IndicatorTitle(mIndicator.nameResID))
        resultList.add(period)
        resultList.add(LineStyle.CENTER_LINE)
        resultList.add(priceType)
        resultList.add(LineStyle.PADDING_LINE)
        // Each line adds its pen, a separator, its time shift, and then a padding separator that
        // closes the group.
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
        // Replaces whatever dataSource holds after the base call with a new source. The boolean
        // passed here is false, while the LWMA indicator passes true.
        dataSource = ExponentialMovingAverage(cashItem, false, period.value.toInt(), PriceType.fromValue(priceType.value))
    }
}
