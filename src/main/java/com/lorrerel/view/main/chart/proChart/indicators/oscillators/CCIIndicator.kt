/*
 * Configures a commodity channel index oscillator in a separate window. It has one value line plus
 * an upper and a lower level, joined by a band background. The settings live in NumberMinMax and
 * EnumValue fields. setupDataSource builds a CommodityChannelIndex from the period and the
 * moving-average type. applyIndicatorChange copies the price type, period and average type into
 * that source before the base class runs. preInit runs only when needInit is true; it seeds the
 * defaults and adds the single range item. getPropertyList walks the lines and then the ranges,
 * emitting each editable object between separators.
 */
package com.lorrerel.view.main.chart.proChart.indicators.oscillators

import com.lorrerel.utils.enums.ColorPalette
import com.lorrerel.utils.enums.DashStyle as LineStyle
import com.lorrerel.utils.enums.LineWidth
import com.lorrerel.utils.enums.PriceType
import com.lorrerel.utils.enums.PropertyType
import com.lorrerel.utils.enums.SeparatorType
import com.lorrerel.view.main.chart.proChart.RequestSymbolUseCase
import com.lorrerel.view.main.chart.proChart.averageTypes.AverageType
import com.lorrerel.view.main.chart.proChart.indicator.oscillator.CommodityChannelIndex
import com.lorrerel.view.main.chart.proChart.indicators.BaseIndicator
import com.lorrerel.view.main.chart.proChart.indicators.EIndicator
import com.lorrerel.view.main.chart.proChart.indicators.EIndicatorType
import com.lorrerel.view.main.chart.proChart.indicators.EnumValue
import com.lorrerel.view.main.chart.proChart.indicators.IndicatorBackground
import com.lorrerel.view.main.chart.proChart.indicators.IndicatorPen
import com.lorrerel.view.main.chart.proChart.indicators.IndicatorRange
import com.lorrerel.view.main.chart.proChart.indicators.IndicatorTitle
import com.lorrerel.view.main.chart.proChart.indicators.NumberMinMax

class CCIIndicator(@Transient private val needInit: Boolean = false) : BaseIndicator() {
    override val mIndicator: EIndicator = EIndicator.CCI
    var type = EIndicatorType.OSCILATORS
    val cciDataSource: CommodityChannelIndex?
        get() = dataSource as? CommodityChannelIndex
    /**
     * Stores an AverageType key, SIMPLE by default. AverageType.fromKey converts it back whenever
     * it is handed to the source.
     */
    var movingAverageType = EnumValue(
        AverageType.SIMPLE.key,
        PropertyType.TYPE_OF_MOV_AVG,
        AverageType.values().map { it.toString() }
    )
    var priceType = EnumValue(
        PriceType.close.ordinal,
        PropertyType.DATA_TYPE, PriceType.values().map { it.toString() }
    )

    /**
     * The levels sit at 100 and -100, with limits of plus and minus Double.MAX_VALUE. These fields
     * are declared above init, so they already exist when preInit wraps them in the range item.
     */
    var upperValue =
            NumberMinMax(100.0, -Double.MAX_VALUE, Double.MAX_VALUE, PropertyType.VALUE)
    var lowerValue =
            NumberMinMax(-100.0, -Double.MAX_VALUE, Double.MAX_VALUE, PropertyType.VALUE)

    init {
        if (needInit) {
            preInit()
        }
    }

    private fun preInit() {
        // The default period is 14, with a minimum of 1 and a maximum of 1000.
        period = NumberMinMax(
                14,
                1,
                1000,
                PropertyType.INTERVAL
        )
        isSeparatedWindow = true
        precision = 5
        // Values show five decimals and are not rounded to the instrument's tick size.
        isRoundToInstrumentTickSize = false
        val pen = IndicatorPen(
                titleId = 1,
                lineType = PropertyType.TYPE_OF_MOV_AVG,
                lineWidth = LineWidth.WIDTH_1,
                lineColor = ColorPalette.COLOR_1.color,
                lineStyle = LineStyle.SOLID
        )
        // The single value line goes into slot 0 with no time shift.
        setIndicatorLine(0, pen = pen, timeShift = 0)

        val upperPen = IndicatorPen(
                titleId = 1,
                lineType = PropertyType.LINE,
                lineWidth = LineWidth.WIDTH_1,
                lineColor = ColorPalette.COLOR_5.color,
                lineStyle = LineStyle.SOLID
        )
        val lowerPen = IndicatorPen(
                titleId = 2,
                lineType = PropertyType.LINE,
                lineWidth = LineWidth.WIDTH_1,
                lineColor = ColorPalette.COLOR_5.color,
                lineStyle = LineStyle.SOLID
        )
        // The band background uses COLOR_5, the same color as both level pens.
        val background =
                IndicatorBackground(
                        lineType = PropertyType.BAND,
                        backgroundId = 1,
                        backgroundColor = ColorPalette.COLOR_5.color
                )
        val rangeItem =
                IndicatorRange(upperValue, lowerValue, upperPen, lowerPen, background)
        // This is the only range added, and only on the needInit path.
        indicatorRanges.add(rangeItem)
    }

    override fun applyIndicatorChange() {
        cciDataSource?.priceType = PriceType.fromKey(priceType.value)
        cciDataSource?.period = period.value.toInt()
        // The average type is converted from its stored key. All three writes happen before the
        // super call, so the base class sees the updated source.
        cciDataSource?.movingAverageType =
                AverageType.fromKey(movingAverageType.value)
        super.applyIndicatorChange()
    }

    override fun getIndicatorShortName(): String {
        return if (dataSource == null) mIndicator.name
        else "${mIndicator.name}(${dataSource?.period})"
    }

    override fun getPropertyList(): List<Any> {
        val list = mutableListOf<Any>()
        list.add(IndicatorTitle(mIndicator.nameResID))
        // A padding separator follows the period directly, and the moving-average choice comes
        // next.
        list.add(period)
        list.add(SeparatorType.PADDING_LINE)
        list.add(movingAverageType)
        list.add(SeparatorType.PADDING_LINE)
        indicatorLines.forEach {
            list.add(it.pen)
            list.add(SeparatorType.CENTER_LINE)
            list.add(it.timeShift)
            list.add(SeparatorType.PADDING_LINE)
        }
        // Each range adds ten entries: the upper pen, upper value, lower pen, lower value and
        // background, each followed by a separator. The last separator is a padding line.
        indicatorRanges.forEach {
            list.add(it.upperPen)
            list.add(SeparatorType.CENTER_LINE)
            list.add(it.upperValue)
            list.add(SeparatorType.CENTER_LINE)
            list.add(it.lowerPen)
            list.add(SeparatorType.CENTER_LINE)
            list.add(it.lowerValue)
            list.add(SeparatorType.CENTER_LINE)
            list.add(it.background)
            list.add(SeparatorType.PADDING_LINE)
        }
        return list
    }

    override fun setupDataSource(cashItem: RequestSymbolUseCase) {
        super.setupDataSource(cashItem)
        // Built after the base setup, so it replaces any source set there. The period is converted
        // to Int, and the average type comes from its stored key.
        dataSource = CommodityChannelIndex(
                cashItem,
                period.value.toInt(),
                AverageType.fromKey(movingAverageType.value)
        )
    }
}
