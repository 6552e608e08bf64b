/*
 * Defines the simple moving average indicator's settings and binds them to a SimpleMovingAverage
 * data source. setupDataSource builds the source from the current period and price type. After
 * that, applyIndicatorChange copies edited values into the source before the base class handles
 * the change. getPropertyList flattens the title, the period, the price type and each line's pen
 * and time shift into one ordered list, with separators between them. The init block sets defaults
 * only when needInit is true.
 */
package com.lorrerel.view.main.chart.proChart.indicators.movingAverages

import com.lorrerel.utils.enums.ColorPalette
import com.lorrerel.utils.enums.DashStyle as LineStyle
import com.lorrerel.utils.enums.LineWidth
import com.lorrerel.utils.enums.PriceType
import com.lorrerel.utils.enums.PropertyType
import com.lorrerel.utils.enums.SeparatorType
import com.lorrerel.view.main.chart.proChart.RequestSymbolUseCase
import com.lorrerel.view.main.chart.proChart.dataSource.movingAverage.SimpleMovingAverage
import com.lorrerel.view.main.chart.proChart.indicators.BaseIndicator
import com.lorrerel.view.main.chart.proChart.indicators.EIndicator
import com.lorrerel.view.main.chart.proChart.indicators.EIndicatorType
import com.lorrerel.view.main.chart.proChart.indicators.EnumValue
import com.lorrerel.view.main.chart.proChart.indicators.IndicatorPen
import com.lorrerel.view.main.chart.proChart.indicators.IndicatorTitle
import com.lorrerel.view.main.chart.proChart.indicators.NumberMinMax

class SMAIndicator(@Transient private val needInit: Boolean = false) : BaseIndicator() {
    override val mIndicator: EIndicator = EIndicator.SMA
    var type = EIndicatorType.MOVING_AVARAGES
    /**
     * Holds a PriceType ordinal, close by default. PriceType.fromKey turns it back into the enum
     * before it is handed to the source.
     */
    var priceType = EnumValue(
        PriceType.close.ordinal,
        PropertyType.DATA_TYPE, PriceType.values().map { it.toString() }
    )
    /**
     * This is null until setupDataSource runs, or when dataSource holds another type. In those
     * cases the safe calls in applyIndicatorChange do nothing.
     */
    val smaDataSource: SimpleMovingAverage?
        get() = dataSource as? SimpleMovingAverage

    init {
        if (needInit) {
            // The default period is 200, and edits are bounded to the range 0 to 1000.
            period = NumberMinMax(
                    200,
                    0,
                    1000,
                    PropertyType.INTERVAL
            )
            val pen = IndicatorPen(
                    lineType = PropertyType.LINE,
                    lineWidth = LineWidth.WIDTH_1,
                    lineColor = ColorPalette.COLOR_2.color,
                    lineStyle = LineStyle.SOLID
            )
            setIndicatorLine(0, pen = pen)
        }

    }

    override fun applyIndicatorChange() {
        // Both source fields are written before the super call, so the new values are already in
        // place when the base class handles the change.
        smaDataSource?.priceType = PriceType.fromKey(priceType.value)
        smaDataSource?.period = period.value.toInt()
        super.applyIndicatorChange()
    }

    override fun getIndicatorShortName(): String {
        // The name uses the source's period, not the setting. A source built with 200 gives
        // "SMA(200)", and with no source the name is just "SMA".
        return if (dataSource == null) mIndicator.name
        else "${mIndicator.name}(${dataSource?.period})"
    }

    override fun getPropertyList(): List<Any> {
        val list = mutableListOf<Any>()
        list.add(IndicatorTitle(mIndicator.nameResID))
        list.add(period)
        list.add(SeparatorType.CENTER_LINE)
        list.add(priceType)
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
        // This runs after the base setup, so it replaces any dataSource set there.
        super.setupDataSource(cashItem)
        dataSource = SimpleMovingAverage(cashItem, false, period.value.toInt(), PriceType.fromKey(priceType.value))
    }
}
