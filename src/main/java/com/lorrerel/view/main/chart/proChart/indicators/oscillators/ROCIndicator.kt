/*
 * Sets up a rate-of-change oscillator for the pro chart. When needInit is true, it first fills in
 * the default period, window flags and one line pen. setupDataSource then builds a RateOfChange
 * source from the chart data. applyIndicatorChange copies the edited period into that source
 * before handing over to the base class. getPropertyList exposes the editable values in a fixed
 * order with layout markers between them, and the short name shows the source's current period.
 */
package com.lorrerel.view.main.chart.proChart.indicators.oscillators

import com.lorrerel.utils.enums.ColorPalette
import com.lorrerel.utils.enums.DashStyle.SOLID
import com.lorrerel.utils.enums.LineWidth.WIDTH_1
import com.lorrerel.utils.enums.LineStyle.CENTER_LINE
import com.lorrerel.utils.enums.LineStyle.PADDING_LINE
import com.lorrerel.utils.enums.PropertyType.INTERVAL
import com.lorrerel.utils.enums.PropertyType.LINE
import com.lorrerel.view.main.chart.proChart.ChartDataManager
import com.lorrerel.view.main.chart.proChart.indicator.oscillator.RateOfChange
import com.lorrerel.view.main.chart.proChart.indicators.BaseIndicator
import com.lorrerel.view.main.chart.proChart.indicators.EIndicator
import com.lorrerel.view.main.chart.proChart.indicators.EIndicatorType
import com.lorrerel.view.main.chart.proChart.indicators.IndicatorPen
import com.lorrerel.view.main.chart.proChart.indicators.IndicatorTitle
import com.lorrerel.view.main.chart.proChart.indicators.NumberMinMax

class ROCIndicator(@Transient private val needInit: Boolean = false) : BaseIndicator() {

    override val mIndicator: EIndicator = EIndicator.ROC
    var type: EIndicatorType = EIndicatorType.OSCILATORS

    init {
        if (needInit) {
            preInit()
        }
    }

    private fun preInit() {
        // The default period is 12, editable between 2 and 1000.
        period = NumberMinMax(12, 2, 1000, INTERVAL)

        background = true
        separatedWindow = true

        precision = 5
        roundToInstrumentTickSize = false

        setIndicatorLine(
            0,
            pen = IndicatorPen(LINE, 1, ColorPalette.COLOR_7.color, WIDTH_1, SOLID),
            timeShift = 0
        )
    }

    override fun applyIndicatorChange() {
        // This is a safe call: before setupDataSource has run, or if the source is of another
        // type, the new period is not applied and only the base change runs.
        this.getRateOfChangeDataSource()?.period = period.value.toInt()
        super.applyIndicatorChange()
    }

    fun getRateOfChangeDataSource(): RateOfChange? {
        val dataSource = this.dataSource ?: return null
        if (dataSource is RateOfChange) {
            return dataSource
        }
        return null
    }

    override fun getIndicatorShortName(): String {
        if (this.dataSource == null) {
            return "${mIndicator.name}"
        }
        // For a source period of 12 this gives the indicator name followed by (12).
        return "${mIndicator.name}(${this.dataSource?.period})"
    }

    override fun getPropertyList(): List<Any> {
        val list: MutableList<Any> = ArrayList()
        list.add(IndicatorTitle(mIndicator.nameResID))
        list.add(period)
        list.add(PADDING_LINE)
        indicatorLines.forEach {
            list.add(it.pen)
            list.add(CENTER_LINE)
            list.add(it.timeShift)
            list.add(PADDING_LINE)
        }
        return list
    }

    override fun setupDataSource(cashItem: ChartDataManager) {
        super.setupDataSource(cashItem)
        this.dataSource = RateOfChange(cashItem, period.value.toInt())
    }
}
