/*
 * Configures an oscillator drawn in its own window over a RelativeStrengthIndex data source, with
 * an editable period, price type and a pair of level values. On a fresh instance, preInit sets the
 * defaults. setupDataSource then builds the data source from the current settings, and
 * applyIndicatorChange later pushes edits into that same instance before the base class handles
 * the change.
 */
package com.lorrerel.view.main.chart.proChart.indicators.oscillators

import com.lorrerel.utils.enums.ColorPalette
import com.lorrerel.utils.enums.LineStyle
import com.lorrerel.utils.enums.DashStyle
import com.lorrerel.utils.enums.LineWidth
import com.lorrerel.utils.enums.PriceType
import com.lorrerel.utils.enums.PropertyType
import com.lorrerel.view.main.chart.proChart.ChartDataManager
import com.lorrerel.view.main.chart.proChart.indicator.oscillator.RelativeStrengthIndex
import com.lorrerel.view.main.chart.proChart.indicators.BaseIndicator
import com.lorrerel.view.main.chart.proChart.indicators.EIndicator
import com.lorrerel.view.main.chart.proChart.indicators.EIndicatorType
import com.lorrerel.view.main.chart.proChart.indicators.EnumValue
import com.lorrerel.view.main.chart.proChart.indicators.IndicatorBackground
import com.lorrerel.view.main.chart.proChart.indicators.IndicatorPen
import com.lorrerel.view.main.chart.proChart.indicators.IndicatorRange
import com.lorrerel.view.main.chart.proChart.indicators.IndicatorTitle
import com.lorrerel.view.main.chart.proChart.indicators.NumberMinMax

class CMOIndicator(@Transient private val needInit: Boolean = false): BaseIndicator() {

    override fun applyIndicatorChange() {
        // Both setters are skipped while typedDataSource is null, because the safe cast yields
        // null before setupDataSource runs or when dataSource holds another type. Edits then stay
        // only in the properties, which setupDataSource reads.
        typedDataSource?.setPriceType(PriceType.fromIndex(priceType.value))
        typedDataSource?.setPeriod(period.value.toInt())
        super.applyIndicatorChange()
    }

    override val mIndicator: EIndicator = EIndicator.CMO

    var type: EIndicatorType = EIndicatorType.OSCILATORS

    /**
     * Holds an index into PriceType.values() and defaults to close. The choices are the enum names
     * in ordinal order, and PriceType.fromIndex maps the index back to a price type.
     */
    var priceType: EnumValue = EnumValue(PriceType.close.ordinal, PropertyType.DATA_TYPE, PriceType.values().map { it.toString() })

    /**
     * The levels default to 50 and -50. Bounds of plus and minus Double.MAX_VALUE put no practical
     * limit on either value.
     */
    var upperValue: NumberMinMax = NumberMinMax(50.0, -Double.MAX_VALUE, Double.MAX_VALUE, PropertyType.VALUE)
    var lowerValue: NumberMinMax = NumberMinMax(-50.0, -Double.MAX_VALUE, Double.MAX_VALUE, PropertyType.VALUE)

    val typedDataSource: RelativeStrengthIndex?
        get() = dataSource as? RelativeStrengthIndex

    init {
        if (needInit) preInit()
    }

    private fun preInit() {
        period = NumberMinMax(9, 1, 1000, PropertyType.INTERVAL)
        separatedWindow = true
        roundToInstrumentTickSize = false

        setIndicatorLine(0,
            pen = IndicatorPen(PropertyType.TYPE_OF_MOV_AVG ,1, ColorPalette.COLOR_1.color , LineWidth.WIDTH_1, DashStyle.SOLID),
            0
        )

        // A single range joins the two level values with their pens and a fill, all in COLOR_5.
        // getPropertyList reads this range back through indicatorRanges.
        indicatorRanges.add(
            IndicatorRange(upperValue,
                lowerValue,
                IndicatorPen(PropertyType.LINE ,1, ColorPalette.COLOR_5.color , LineWidth.WIDTH_1, DashStyle.SOLID),
                IndicatorPen(PropertyType.LINE ,2, ColorPalette.COLOR_5.color , LineWidth.WIDTH_1, DashStyle.SOLID),
                IndicatorBackground(
                    PropertyType.FILL,
                    1,
                    ColorPalette.COLOR_5.color
                )
            )
        )
    }

    override fun getIndicatorShortName(): String {
        dataSource?.let { return "${mIndicator.name}(${period.value})" }
        return mIndicator.name
    }

    override fun getPropertyList(): MutableList<Any> {
        // The list is flat, with LineStyle entries separating values. It holds the title, then
        // period and price type, then each line's pen and time shift, then each range's pens,
        // levels and background.
        val propList = ArrayList<Any>()
        propList.add(IndicatorTitle(mIndicator.nameResID))
        propList.add(period)
        propList.add(LineStyle.PADDING_LINE)
        propList.add(priceType)
        propList.add(LineStyle.PADDING_LINE)
        indicatorLines.forEach { line ->
            propList.add(line.pen)
            propList.add(LineStyle.CENTER_LINE)
            propList.add(line.timeShift)
            propList.add(LineStyle.PADDING_LINE)
        }
        propList.add(LineStyle.PADDING_LINE)
        indicatorRanges.forEach { range ->
            propList.add(range.upperPen)
            propList.add(LineStyle.CENTER_LINE)
            propList.add(range.upperValue)
            propList.add(LineStyle.CENTER_LINE)
            propList.add(range.lowerPen)
            propList.add(LineStyle.CENTER_LINE)
            propList.add(range.lowerValue)
            propList.add(LineStyle.CENTER_LINE)
            propList.add(range.background)
            propList.add(LineStyle.PADDING_LINE)
        }

        return propList
    }

    override fun setupDataSource(cashItem: ChartDataManager) {
        super.setupDataSource(cashItem)
        // super.setupDataSource runs first, then dataSource is replaced by a new instance built
        // from the current period and price type.
        dataSource = RelativeStrengthIndex(cashItem, period.value.toInt(), PriceType.fromIndex(priceType.value))
    }
}
