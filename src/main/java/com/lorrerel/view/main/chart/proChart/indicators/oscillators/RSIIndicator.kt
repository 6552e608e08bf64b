/*
 * Sets up a relative strength index oscillator. The constructor always creates the moving-average
 * choice and the 70/30 band levels. When needInit is true, it also sets the period, display flags,
 * one line pen and a shaded range built from those levels. setupDataSource creates an RsiIndicator
 * source from the chart data with the current period and average type, and applyIndicatorChange
 * later pushes edits of both into it. getPropertyList orders the title, period, average type, line
 * settings and range settings for editing, separated by layout markers.
 */
package com.lorrerel.view.main.chart.proChart.indicators.oscillators

import com.lorrerel.utils.enums.ColorPalette
import com.lorrerel.utils.enums.DashStyle.SOLID
import com.lorrerel.utils.enums.LineWidth.WIDTH_1
import com.lorrerel.utils.enums.LineStyle.CENTER_LINE
import com.lorrerel.utils.enums.LineStyle.PADDING_LINE
import com.lorrerel.utils.enums.PropertyType.FILL
import com.lorrerel.utils.enums.PropertyType.INTERVAL
import com.lorrerel.utils.enums.PropertyType.LINE
import com.lorrerel.utils.enums.PropertyType.TYPE_OF_MOV_AVG
import com.lorrerel.utils.enums.PropertyType.VALUE
import com.lorrerel.view.main.chart.proChart.ChartDataManager
import com.lorrerel.view.main.chart.proChart.averageTypes.AverageType
import com.lorrerel.view.main.chart.proChart.indicator.oscillator.RsiIndicator
import com.lorrerel.view.main.chart.proChart.indicators.BaseIndicator
import com.lorrerel.view.main.chart.proChart.indicators.EIndicator
import com.lorrerel.view.main.chart.proChart.indicators.EIndicatorType
import com.lorrerel.view.main.chart.proChart.indicators.EnumValue
import com.lorrerel.view.main.chart.proChart.indicators.IndicatorBackground
import com.lorrerel.view.main.chart.proChart.indicators.IndicatorPen
import com.lorrerel.view.main.chart.proChart.indicators.IndicatorRange
import com.lorrerel.view.main.chart.proChart.indicators.IndicatorTitle
import com.lorrerel.view.main.chart.proChart.indicators.NumberMinMax

class RSIIndicator(@Transient private val needInit: Boolean = false) : BaseIndicator() {

    override val mIndicator: EIndicator = EIndicator.RSI
    var type: EIndicatorType = EIndicatorType.OSCILATORS
    var movingAverageType: EnumValue
    var upperValue: NumberMinMax
    var lowerValue: NumberMinMax

    init {
        // The choice starts at the SIMPLE key, and the options offered are every AverageType
        // rendered with toString.
        movingAverageType =
            EnumValue(
                AverageType.SIMPLE.key,
                TYPE_OF_MOV_AVG,
                AverageType.values().map { it.toString() })
        // The band levels default to 70 and 30, with the min and max set to the full Double range,
        // so the bounds put no practical limit on either level.
        upperValue = NumberMinMax(70.0, -Double.MAX_VALUE, Double.MAX_VALUE, VALUE)
        lowerValue = NumberMinMax(30.0, -Double.MAX_VALUE, Double.MAX_VALUE, VALUE)

        if (needInit) {
            preInit()
        }
    }

    private fun preInit() {
        period = NumberMinMax(14, 2, 1000, INTERVAL)

        background = true
        separatedWindow = true

        precision = 5
        roundToInstrumentTickSize = false

        // Registers the RSI line under index 2 with a WIDTH_1 solid pen.
        setIndicatorLine(
            2,
            pen = IndicatorPen(LINE, 1, ColorPalette.COLOR_4.color, WIDTH_1, SOLID),
            timeShift = 0
        )

        // The band is built from upperValue and lowerValue as its levels, with separate upper and
        // lower pens and a fill, all in the same palette color.
        indicatorRanges.add(
            IndicatorRange(
                upperValue, lowerValue,
                IndicatorPen(LINE, 1, ColorPalette.COLOR_5.color, WIDTH_1, SOLID),
                IndicatorPen(LINE, 2, ColorPalette.COLOR_5.color, WIDTH_1, SOLID),
                IndicatorBackground(FILL, 1, ColorPalette.COLOR_5.color)
            )
        )
    }

    override fun applyIndicatorChange() {
        this.getRsiDataSource()?.period = period.value.toInt()
        // The stored key is turned back into an AverageType with fromKey. Both assignments are
        // skipped while no RsiIndicator source exists.
        this.getRsiDataSource()?.movingAverageType = AverageType.fromKey(movingAverageType.value)
        super.applyIndicatorChange()
    }

    fun getRsiDataSource(): RsiIndicator? {
        val dataSource = this.dataSource ?: return null
        if (dataSource is RsiIndicator) {
            return dataSource
        }
        return null
    }

    override fun getIndicatorShortName(): String {
        if (this.dataSource == null) {
            return "${mIndicator.name}"
        }
        return "${mIndicator.name}(${this.dataSource?.period})"
    }

    /**
     * With one line and one range the list has 19 entries: 5 header items, 4 per line and 10 per
     * range.
     */
    override fun getPropertyList(): List<Any> {
        val list: MutableList<Any> = ArrayList()
        list.add(IndicatorTitle(mIndicator.nameResID))
        list.add(period)
        list.add(PADDING_LINE)
        list.add(movingAverageType)
        list.add(PADDING_LINE)
        indicatorLines.forEach {
            list.add(it.pen)
            list.add(CENTER_LINE)
            list.add(it.timeShift)
            list.add(PADDING_LINE)
        }
        indicatorRanges.forEach {
            list.add(it.upperPen)
            list.add(CENTER_LINE)
            list.add(it.upperValue)
            list.add(CENTER_LINE)
            list.add(it.lowerPen)
            list.add(CENTER_LINE)
            list.add(it.lowerValue)
            list.add(CENTER_LINE)
            list.add(it.background)
            list.add(PADDING_LINE)
        }
        return list
    }

    override fun setupDataSource(cashItem: ChartDataManager) {
        super.setupDataSource(cashItem)
        // This is assigned after super.setupDataSource, so this RsiIndicator is the source that
        // remains. By default it uses period 14 and the SIMPLE average.
        this.dataSource =
            RsiIndicator(
                cashItem,
                period.value.toInt(),
                AverageType.fromKey(movingAverageType.value)
            )
    }
}
