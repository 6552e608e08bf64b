/*
 * Configures a MACD oscillator in its own window over a MovingAverageConvergenceDivergence data
 * source, driven by fast, slow and signal periods plus a price type. On a fresh instance, preInit
 * sets the two lines and the histogram. setupDataSource builds the data source from the current
 * settings, and applyIndicatorChange pushes later edits into that instance before the base class
 * handles the change.
 */
package com.lorrerel.view.main.chart.proChart.indicators.oscillators

import com.lorrerel.utils.enums.ColorPalette
import com.lorrerel.utils.enums.LineStyle
import com.lorrerel.utils.enums.DashStyle
import com.lorrerel.utils.enums.LineWidth
import com.lorrerel.utils.enums.PriceType
import com.lorrerel.utils.enums.PropertyType
import com.lorrerel.view.main.chart.proChart.ChartDataManager
import com.lorrerel.view.main.chart.proChart.indicator.oscillator.MovingAverageConvergenceDivergence
import com.lorrerel.view.main.chart.proChart.indicators.BaseIndicator
import com.lorrerel.view.main.chart.proChart.indicators.EIndicator
import com.lorrerel.view.main.chart.proChart.indicators.EIndicatorType
import com.lorrerel.view.main.chart.proChart.indicators.EnumValue
import com.lorrerel.view.main.chart.proChart.indicators.IndicatorPen
import com.lorrerel.view.main.chart.proChart.indicators.IndicatorTitle
import com.lorrerel.view.main.chart.proChart.indicators.NumberMinMax

class MACDIndicator(@Transient private val needInit: Boolean = false): BaseIndicator() {

    override val mIndicator: EIndicator = EIndicator.MACD

    var type: EIndicatorType = EIndicatorType.OSCILATORS

    /**
     * The three periods default to 12, 26 and 9. Each is bounded to the range 1 through 1000.
     */
    var fastPeriod: NumberMinMax = NumberMinMax(12, 1, 1000, PropertyType.EMA_FAST_INTERVAL)
    var slowPeriod: NumberMinMax = NumberMinMax(26, 1, 1000, PropertyType.EMA_SLOW_INTERVAL)
    var signalPeriod: NumberMinMax = NumberMinMax(9, 1, 1000, PropertyType.EMA_SIGNAL_INTERVAL)

    var priceType: EnumValue = EnumValue(PriceType.close.ordinal, PropertyType.DATA_TYPE, PriceType.values().map { it.toString() })

    val typedDataSource: MovingAverageConvergenceDivergence?
        get() = dataSource as? MovingAverageConvergenceDivergence

    init {
        if (needInit) preInit()
    }

    private fun preInit() {
        separatedWindow = true
        setBackground(true)

        // The main line and the signal line take slots 1 and 2. Slot 0 goes to the histogram set
        // just below.
        setIndicatorLine(1,
            pen = IndicatorPen(PropertyType.LINE ,1, ColorPalette.COLOR_1.color , LineWidth.WIDTH_1, DashStyle.SOLID)
        )

        setIndicatorLine(2,
            pen = IndicatorPen(PropertyType.MACD_SIGNAL_LINE ,1, ColorPalette.COLOR_2.color , LineWidth.WIDTH_1, DashStyle.SOLID)
        )

        setHistogramLine(0,
            IndicatorPen(PropertyType.MACD_HISTOGRAM ,1, ColorPalette.COLOR_10.color , LineWidth.WIDTH_2, DashStyle.SOLID)
        )
    }

    override fun getIndicatorShortName(): String {
        // When a data source exists, the name carries all three periods as integers, so the
        // defaults give MACD((12),(26),(9)). Without a data source, it is only the enum name.
        dataSource?.let { return "${mIndicator.name}((${fastPeriod.value.toInt()}),(${slowPeriod.value.toInt()}),(${signalPeriod.value.toInt()}))" }
        return mIndicator.name
    }

    override fun getPropertyList(): MutableList<Any> {
        // The flat list holds the title and the four settings separated by LineStyle entries. It
        // then holds each indicator line's pen and time shift.
        val propList = ArrayList<Any>()
        propList.add(IndicatorTitle(mIndicator.nameResID))
        propList.add(priceType)
        propList.add(LineStyle.CENTER_LINE)
        propList.add(fastPeriod)
        propList.add(LineStyle.CENTER_LINE)
        propList.add(slowPeriod)
        propList.add(LineStyle.CENTER_LINE)
        propList.add(signalPeriod)
        propList.add(LineStyle.PADDING_LINE)

        indicatorLines.forEach { line ->
            propList.add(line.pen)
            propList.add(LineStyle.CENTER_LINE)
            propList.add(line.timeShift)
            propList.add(LineStyle.PADDING_LINE)
        }
        return propList
    }

    override fun setupDataSource(cashItem: ChartDataManager) {
        super.setupDataSource(cashItem)
        // Arguments follow the constructor's order, which is signal, then fast, then slow, and not
        // the order in which the fields are declared. Keep the two in step if either changes.
        dataSource = MovingAverageConvergenceDivergence(
            cashItem,
            signalPeriod.value.toInt(),
            fastPeriod.value.toInt(),
            slowPeriod.value.toInt(),
            PriceType.fromIndex(priceType.value)
        )
    }

    override fun applyIndicatorChange() {
        // Each setter is skipped while typedDataSource is null. Otherwise the edited values reach
        // the live instance before super runs.
        typedDataSource?.setPriceType(PriceType.fromIndex(priceType.value))
        typedDataSource?.setSlowPeriod(slowPeriod.value.toInt())
        typedDataSource?.setSignalPeriod(signalPeriod.value.toInt())
        typedDataSource?.setFastPeriod(fastPeriod.value.toInt())

        super.applyIndicatorChange()
    }
}
