/*
 * Sets up a stochastic oscillator. The constructor always creates the average-type choice, the
 * 80/20 band levels and the K and D periods. When needInit is true, it also adds the main period,
 * display flags, two line pens and a shaded range. setupDataSource builds a StochasticIndicator
 * source from the chart data and the three periods, and applyIndicatorChange copies edited period,
 * K and D values into it before the base class runs. The short name combines a resource string
 * with those three periods, and getPropertyList orders the editable values with layout markers
 * between them.
 */
package com.lorrerel.view.main.chart.proChart.indicators.oscillators

import com.lorrerel.core.resources.ResourceStrings
import com.lorrerel.utils.enums.ColorPalette
import com.lorrerel.utils.enums.DashStyle.SOLID
import com.lorrerel.utils.enums.LineWidth.WIDTH_1
import com.lorrerel.utils.enums.LineStyle.CENTER_LINE
import com.lorrerel.utils.enums.LineStyle.PADDING_LINE
import com.lorrerel.utils.enums.PropertyType.D_PERIOD
import com.lorrerel.utils.enums.PropertyType.FILL
import com.lorrerel.utils.enums.PropertyType.INTERVAL
import com.lorrerel.utils.enums.PropertyType.K_PERIOD
import com.lorrerel.utils.enums.PropertyType.LINE
import com.lorrerel.utils.enums.PropertyType.TYPE_OF_MOV_AVG
import com.lorrerel.utils.enums.PropertyType.VALUE
import com.lorrerel.view.main.chart.proChart.ChartDataManager
import com.lorrerel.view.main.chart.proChart.averageTypes.AverageType
import com.lorrerel.view.main.chart.proChart.indicator.oscillator.StochasticIndicator
import com.lorrerel.view.main.chart.proChart.indicators.BaseIndicator
import com.lorrerel.view.main.chart.proChart.indicators.EIndicator
import com.lorrerel.view.main.chart.proChart.indicators.EIndicatorType
import com.lorrerel.view.main.chart.proChart.indicators.EnumValue
import com.lorrerel.view.main.chart.proChart.indicators.IndicatorBackground
import com.lorrerel.view.main.chart.proChart.indicators.IndicatorPen
import com.lorrerel.view.main.chart.proChart.indicators.IndicatorRange
import com.lorrerel.view.main.chart.proChart.indicators.IndicatorTitle
import com.lorrerel.view.main.chart.proChart.indicators.NumberMinMax

class SSOIndicator(@Transient private val needInit: Boolean = false) : BaseIndicator() {

    override val mIndicator: EIndicator = EIndicator.SSO
    var type: EIndicatorType = EIndicatorType.OSCILATORS

    var movingAverageType: EnumValue
    var upperValue: NumberMinMax
    var lowerValue: NumberMinMax
    var kPeriod: NumberMinMax
    var dPeriod: NumberMinMax

    init {
        movingAverageType =
            EnumValue(
                AverageType.SIMPLE.key,
                TYPE_OF_MOV_AVG,
                AverageType.values().map { it.toString() })
        // The band levels are 80 and 20, with the min and max spanning the whole Double range.
        upperValue = NumberMinMax(80.0, -Double.MAX_VALUE, Double.MAX_VALUE, VALUE)
        lowerValue = NumberMinMax(20.0, -Double.MAX_VALUE, Double.MAX_VALUE, VALUE)
        // The K and D periods default to 3 and range from 1 to 999, unlike the main period, which
        // preInit bounds from 1 to 328.
        kPeriod = NumberMinMax(3, 1, 999, K_PERIOD)
        dPeriod = NumberMinMax(3, 1, 999, D_PERIOD)

        if (needInit) {
            preInit()
        }
    }

    private fun preInit() {
        // The main period defaults to 10, with bounds of 1 to 328.
        period = NumberMinMax(10, 1, 328, INTERVAL)

        background = true
        separatedWindow = true

        precision = 5
        roundToInstrumentTickSize = false

        // Two lines are registered, under indices 1 and 2, each with its own pen id and palette
        // color.
        setIndicatorLine(
            1,
            pen = IndicatorPen(LINE, 1, ColorPalette.COLOR_16.color, WIDTH_1, SOLID),
            timeShift = 0
        )
        setIndicatorLine(
            2,
            pen = IndicatorPen(LINE, 2, ColorPalette.COLOR_2.color, WIDTH_1, SOLID),
            timeShift = 0
        )

        // The range takes upperValue and lowerValue as its levels, with its own upper and lower
        // pens and a fill in one palette color.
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
        // Each setter repeats the type check. If the source is missing or is not a
        // StochasticIndicator, none of the three periods reach it.
        this.getStochasticDataSource()?.period = period.value.toInt()
        this.getStochasticDataSource()?.kPeriod = kPeriod.value.toInt()
        this.getStochasticDataSource()?.dPeriod = dPeriod.value.toInt()
        super.applyIndicatorChange()
    }

    fun getStochasticDataSource(): StochasticIndicator? {
        val dataSource = this.dataSource ?: return null
        if (dataSource is StochasticIndicator) {
            return dataSource
        }
        return null
    }

    override fun getIndicatorShortName(): String {
        var name = ResourceStrings.instance.getString(mIndicator.shortNameResID)
        // Without a StochasticIndicator source only the resource name is returned. With the
        // defaults 10, 3 and 3, the suffix is (10;3;3), with semicolons between the values.
        val stochastic = this.dataSource as? StochasticIndicator ?: return name
        name += "(${stochastic.period};${stochastic.kPeriod};${stochastic.dPeriod})"
        return name
    }

    /**
     * With two lines and one range the list has 25 entries: 7 header items, 4 per line and 10 per
     * range.
     */
    override fun getPropertyList(): List<Any> {
        val list: MutableList<Any> = ArrayList()
        list.add(IndicatorTitle(mIndicator.nameResID))
        list.add(period)
        list.add(PADDING_LINE)
        list.add(kPeriod)
        list.add(PADDING_LINE)
        list.add(dPeriod)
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
        // The arguments go in the order period, kPeriod, dPeriod, each converted with toInt.
        this.dataSource =
            StochasticIndicator(
                cashItem,
                period.value.toInt(), kPeriod.value.toInt(), dPeriod.value.toInt()
            )
    }
}
