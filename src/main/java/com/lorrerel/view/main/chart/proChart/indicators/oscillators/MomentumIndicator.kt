/*
 * Configures a momentum oscillator in its own window over a Momentum data source, with an editable
 * period and price type. preInit sets the defaults on a fresh instance, and setupDataSource builds
 * the data source from them. applyIndicatorChange pushes later edits into that data source before
 * the base class handles the change.
 */
package com.lorrerel.view.main.chart.proChart.indicators.oscillators

import com.lorrerel.utils.enums.ColorPalette
import com.lorrerel.utils.enums.LineStyle
import com.lorrerel.utils.enums.DashStyle
import com.lorrerel.utils.enums.LineWidth
import com.lorrerel.utils.enums.PriceType
import com.lorrerel.utils.enums.PropertyType
import com.lorrerel.view.main.chart.proChart.ChartDataManager
import com.lorrerel.view.main.chart.proChart.indicator.oscillator.Momentum
import com.lorrerel.view.main.chart.proChart.indicators.BaseIndicator
import com.lorrerel.view.main.chart.proChart.indicators.EIndicator
import com.lorrerel.view.main.chart.proChart.indicators.EIndicatorType
import com.lorrerel.view.main.chart.proChart.indicators.EnumValue
import com.lorrerel.view.main.chart.proChart.indicators.IndicatorPen
import com.lorrerel.view.main.chart.proChart.indicators.IndicatorTitle
import com.lorrerel.view.main.chart.proChart.indicators.NumberMinMax

class MomentumIndicator(@Transient private val needInit: Boolean = false): BaseIndicator() {

    override fun applyIndicatorChange() {
        // Both setters are skipped while typedDataSource is null, that is, before setupDataSource
        // runs or when dataSource is not a Momentum.
        typedDataSource?.setPriceType(PriceType.fromIndex(priceType.value))
        typedDataSource?.setPeriod(period.value.toInt())
        super.applyIndicatorChange()
    }

    override val mIndicator: EIndicator = EIndicator.MOMENTUM

    var type: EIndicatorType = EIndicatorType.OSCILATORS

    var priceType: EnumValue = EnumValue(PriceType.close.ordinal, PropertyType.DATA_TYPE, PriceType.values().map { it.toString() })

    val typedDataSource: Momentum?
        get() = dataSource as? Momentum

    init {
        if (needInit) preInit()
    }

    private fun preInit() {
        // The period defaults to 10 with a minimum of 2, whereas CMO allows 1. Precision is set to
        // 5, and rounding to the instrument tick size is turned off.
        period = NumberMinMax(10, 2, 1000, PropertyType.INTERVAL)
        setBackground(true)
        separatedWindow = true
        precision = 5
        roundToInstrumentTickSize = false

        setIndicatorLine(0,
            pen = IndicatorPen(PropertyType.LINE ,1, ColorPalette.COLOR_8.color , LineWidth.WIDTH_1, DashStyle.SOLID),
            0
        )

    }

    override fun getIndicatorShortName(): String {
        // The period shown here comes from dataSource.getPeriod() and not from the period
        // property, so the name follows the data source.
        dataSource?.let { return "${mIndicator.name}(${dataSource?.getPeriod()})" }
        return mIndicator.name
    }

    override fun getPropertyList(): MutableList<Any> {
        // The flat list holds the title, period and price type, then each indicator line's pen and
        // time shift, all separated by LineStyle entries.
        val propList = ArrayList<Any>()
        propList.add(IndicatorTitle(mIndicator.nameResID))
        propList.add(period)
        propList.add(LineStyle.CENTER_LINE)
        propList.add(priceType)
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
        // super.setupDataSource runs first, then dataSource is replaced by a new Momentum built
        // from the current period and price type.
        dataSource = Momentum(cashItem, period.value.toInt(), PriceType.fromIndex(priceType.value))
    }
}
