package com.lorrerel.view.main.chart.proChart.indicators.trends

import com.lorrerel.utils.enums.ColorPalette
import com.lorrerel.utils.enums.LineStyle
import com.lorrerel.utils.enums.DashStyle
import com.lorrerel.utils.enums.LineWidth
import com.lorrerel.utils.enums.PropertyType
import com.lorrerel.view.main.chart.proChart.ChartDataManager
import com.lorrerel.view.main.chart.proChart.trend.AverageDirectionalIndex
import com.lorrerel.view.main.chart.proChart.indicators.BaseIndicator
import com.lorrerel.view.main.chart.proChart.indicators.EIndicator
import com.lorrerel.view.main.chart.proChart.indicators.EIndicatorType
import com.lorrerel.view.main.chart.proChart.indicators.IndicatorPen
import com.lorrerel.view.main.chart.proChart.indicators.IndicatorTitle
import com.lorrerel.view.main.chart.proChart.indicators.NumberMinMax

class ADXIndicator(@Transient private val needInit: Boolean = false) : BaseIndicator() {
    override val mIndicator: EIndicator = EIndicator.ADX
    var type = EIndicatorType.TREND

    /**
     * Null until setupDataSource has run, or whenever dataSource holds another type, which turns
     * the setter call in applyIndicatorChange into a no-op.
     */
    val averageDirectionalIndex: AverageDirectionalIndex?
        get() = dataSource as? AverageDirectionalIndex

    init {
        if (needInit) {
            preInit()
        }
    }

    private fun preInit() {
        period = NumberMinMax(14, 1, 1000, PropertyType.INTERVAL)
        separatedWindow = true
        roundToInstrumentTickSize = false

        val lineADX = IndicatorPen(PropertyType.ADX_LINE, 1, ColorPalette.COLOR_6.color, LineWidth.WIDTH_1, DashStyle.SOLID)
        val lineAddDI = IndicatorPen(PropertyType.ADX_ADD_DI_LINE, 2, ColorPalette.COLOR_2.color, LineWidth.WIDTH_1, DashStyle.SOLID)
        val lineMinusDI = IndicatorPen(PropertyType.ADX_MINUS_DI_LINE, 3, ColorPalette.COLOR_3.color, LineWidth.WIDTH_1, DashStyle.SOLID)

        // first argument is the line's index in the data source
        setIndicatorLine(8, pen1 = lineADX, timeShift = 0)
        setIndicatorLine(6, pen1 = lineAddDI, timeShift = 0)
        setIndicatorLine(7, pen1 = lineMinusDI, timeShift = 0)
    }

    override fun applyIndicatorChange() {
        averageDirectionalIndex?.setPeriod(period.value.toInt())

        super.applyIndicatorChange()
    }

    override fun getIndicatorShortName(): String {
        return dataSource?.let {
            "${mIndicator.name}(${period.value})"
        } ?: mIndicator.name
    }

    override fun getPropertyList(): List<Any> {
        val list = mutableListOf<Any>()

        list.add(IndicatorTitle(mIndicator.nameResID))
        list.add(period)
        list.add(LineStyle.PADDING_LINE)
        // With the three lines from preInit the list holds 3 header entries plus 4 per line, 15 in
        // all, in the order the lines were added.
        for (line in indicatorLines) {
            line.apply {
                list.add(pen)
                list.add(LineStyle.CENTER_LINE)
                list.add(timeShift)
                list.add(LineStyle.PADDING_LINE)
            }
        }

        return list
    }


    override fun setupDataSource(cashItem: ChartDataManager) {
        super.setupDataSource(cashItem)

        // Replaces any earlier data source after the base setup, so it starts from the current
        // period; later edits reach it only through applyIndicatorChange.
        dataSource = AverageDirectionalIndex(cashItem, period.value.toInt())
    }
}
