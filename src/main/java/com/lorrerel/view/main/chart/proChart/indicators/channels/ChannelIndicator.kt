/*
 * Wraps a Donchian channel data source as a chart indicator with one filled inter-line between an
 * upper and a lower pen. When needInit is set, construction fills in the default period and
 * styling. setupDataSource then builds the DonchianChannel from the chart data and the current
 * period, and applyIndicatorChange later pushes edited periods into that source. getPropertyList
 * exposes the editable values in display order.
 */
package com.lorrerel.view.main.chart.proChart.indicators.channels

import com.lorrerel.utils.enums.ColorPalette
import com.lorrerel.utils.enums.LineStyle
import com.lorrerel.utils.enums.DashStyle
import com.lorrerel.utils.enums.LineWidth
import com.lorrerel.utils.enums.PropertyType
import com.lorrerel.view.main.chart.proChart.ChartDataManager
import com.lorrerel.view.main.chart.proChart.bands.DonchianChannel
import com.lorrerel.view.main.chart.proChart.indicators.BaseIndicator
import com.lorrerel.view.main.chart.proChart.indicators.EIndicator
import com.lorrerel.view.main.chart.proChart.indicators.EIndicatorType
import com.lorrerel.view.main.chart.proChart.indicators.EInterLineType
import com.lorrerel.view.main.chart.proChart.indicators.IndicatorBackground
import com.lorrerel.view.main.chart.proChart.indicators.IndicatorPen
import com.lorrerel.view.main.chart.proChart.indicators.IndicatorTitle
import com.lorrerel.view.main.chart.proChart.indicators.NumberMinMax

/**
 * When needInit is false, preInit is skipped and period and inter-lines stay as the base class
 * leaves them.
 */
class ChannelIndicator(@Transient private val needInit: Boolean = false) : BaseIndicator() {
    override val mIndicator = EIndicator.CHANNEL
    var type: EIndicatorType = EIndicatorType.CHANNELS

    init {
        if (needInit)
            preInit()
    }

    private fun preInit() {
        // Sets the starting period to 10, which both the data source and the short name read.
        period = NumberMinMax(10, 1, 1000, PropertyType.INTERVAL)
        val upperPen =
                IndicatorPen(PropertyType.LINE, 1, ColorPalette.COLOR_13.color, LineWidth.WIDTH_1, DashStyle.SOLID)

        val lowerPen =
                IndicatorPen(PropertyType.LINE, 2, ColorPalette.COLOR_13.color, LineWidth.WIDTH_1, DashStyle.SOLID)

        val background =
                IndicatorBackground(PropertyType.FILL, 1, ColorPalette.COLOR_11.color)

        // This is the same object as background, not a copy, so a change to one fill shows in both
        // slots.
        val middleBackground =
                background

        setIndicatorInterLine(EInterLineType.SIMPLE, 0, 1, upperPen, lowerPen, background, middleBackground)
    }

    override fun applyIndicatorChange() {
        // The safe cast makes this a no-op until a DonchianChannel source exists. The period is
        // pushed before the base step runs.
        getDonchianDataSource()?.setPeriod(period.value.toInt())
        super.applyIndicatorChange()
    }

    fun getDonchianDataSource(): DonchianChannel? {
        return dataSource as? DonchianChannel
    }

    override fun getIndicatorShortName(): String {
        if (dataSource == null)
            return mIndicator.name

        // toInt truncates, so a period value of 10 gives the name followed by "(10)".
        return "${mIndicator.name}(${period.value.toInt()})"
    }

    override fun getPropertyList(): MutableList<Any> {
        val resultList = mutableListOf<Any>()
        resultList.add(IndicatorTitle(mIndicator.nameResID))
        resultList.add(period)
        resultList.add(LineStyle.PADDING_LINE)
        // Only background1 is listed for each inter-line, and unlike the moving-average indicators
        // no separator follows a group.
        indicatorInterLines.forEach {
            resultList.add(it.upperPen)
            resultList.add(LineStyle.CENTER_LINE)
            resultList.add(it.lowerPen)
            resultList.add(LineStyle.CENTER_LINE)
            resultList.add(it.background1)
            resultList.add(LineStyle.CENTER_LINE)
            resultList.add(it.timeShift)
        }
        return resultList
    }

    override fun setupDataSource(cashItem: ChartDataManager) {
        super.setupDataSource(cashItem)
        // Assigned after the base call, so dataSource ends up as a fresh DonchianChannel built
        // with the period in force at this moment.
        dataSource = DonchianChannel(cashItem, period.value.toInt())
    }
}
