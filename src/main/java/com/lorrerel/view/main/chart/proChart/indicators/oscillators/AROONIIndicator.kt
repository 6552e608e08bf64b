/*
 * Configures an Aroon oscillator drawn in its own window, with two lines fed by an Aroon data
 * source. preInit runs only when needInit is true. It sets period 14 (range 2 to 1000), background
 * drawing, five-decimal precision without tick-size rounding, and the two pens. setupDataSource
 * builds the source from the period alone. applyIndicatorChange pushes a changed period into the
 * source before the base class acts. There is no price type setting, so the property list holds
 * the title, the period, and each line's pen and time shift.
 */
package com.lorrerel.view.main.chart.proChart.indicators.oscillators

import com.lorrerel.utils.enums.ColorPalette
import com.lorrerel.utils.enums.DashStyle as LineStyle
import com.lorrerel.utils.enums.LineWidth
import com.lorrerel.utils.enums.PropertyType
import com.lorrerel.utils.enums.SeparatorType
import com.lorrerel.view.main.chart.proChart.RequestSymbolUseCase
import com.lorrerel.view.main.chart.proChart.indicator.oscillator.Aroon
import com.lorrerel.view.main.chart.proChart.indicators.BaseIndicator
import com.lorrerel.view.main.chart.proChart.indicators.EIndicator
import com.lorrerel.view.main.chart.proChart.indicators.EIndicatorType
import com.lorrerel.view.main.chart.proChart.indicators.IndicatorPen
import com.lorrerel.view.main.chart.proChart.indicators.IndicatorTitle
import com.lorrerel.view.main.chart.proChart.indicators.NumberMinMax

class AROONIIndicator(@Transient private val needInit: Boolean = false) : BaseIndicator() {
    override val mIndicator: EIndicator = EIndicator.AROON
    var type = EIndicatorType.OSCILATORS
    val aroonDataSource: Aroon?
        get() = dataSource as? Aroon

    init {
        if (needInit) {
            preInit()
        }
    }

    private fun preInit() {
        period = NumberMinMax(
                14,
                2,
                1000,
                PropertyType.INTERVAL
        )
        isBackground = true
        isSeparatedWindow = true
        precision = 5
        isRoundToInstrumentTickSize = false
        val upPen = IndicatorPen(
                titleId = 1,
                lineType = PropertyType.LINE,
                lineWidth = LineWidth.WIDTH_1,
                lineColor = ColorPalette.COLOR_1.color,
                lineStyle = LineStyle.SOLID
        )
        val downPen = IndicatorPen(
                titleId = 2,
                lineType = PropertyType.LINE,
                lineWidth = LineWidth.WIDTH_1,
                lineColor = ColorPalette.COLOR_2.color,
                lineStyle = LineStyle.SOLID
        )
        // The up pen (title 1) goes to line slot 1 and the down pen (title 2) goes to slot 0. Both
        // lines start with no time shift.
        setIndicatorLine(1, pen = upPen, timeShift = 0)
        setIndicatorLine(0, pen = downPen, timeShift = 0)
    }

    override fun applyIndicatorChange() {
        // Only the period is pushed, since no other setting here feeds the source.
        aroonDataSource?.period = period.value.toInt()
        super.applyIndicatorChange()
    }

    /**
     * With period 14 the name reads "AROON(14)". Without a source it is just "AROON".
     */
    override fun getIndicatorShortName(): String {
        return if (dataSource == null) mIndicator.name
        else "${mIndicator.name}(${dataSource?.period})"
    }

    override fun getPropertyList(): List<Any> {
        val list = mutableListOf<Any>()
        list.add(IndicatorTitle(mIndicator.nameResID))
        list.add(period)
        // Only a padding separator follows the period, because there is no price type entry before
        // the line settings.
        list.add(SeparatorType.PADDING_LINE)
        indicatorLines.forEach {
            list.add(it.pen)
            list.add(SeparatorType.CENTER_LINE)
            list.add(it.timeShift)
            list.add(SeparatorType.PADDING_LINE)
        }
        return list
    }

    override fun setupDataSource(cashItem: RequestSymbolUseCase) {
        super.setupDataSource(cashItem)
        // Created after super.setupDataSource, so it replaces any source set there. The period is
        // converted to Int for the source.
        dataSource = Aroon(cashItem, period.value.toInt())
    }
}
