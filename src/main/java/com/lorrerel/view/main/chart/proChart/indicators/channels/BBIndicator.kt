/*
 * Configures a Bollinger band indicator and keeps its editable deviation, period, average type and
 * price type in step with a BollingerBands data source. setupDataSource creates the BollingerBands
 * from those settings, and applyIndicatorChange copies later edits onto the existing one.
 * getPropertyList flattens settings, pens and fills into an ordered row list. The default period
 * and drawing objects are added only when needInit is true, and unlike BBFIndicator this class
 * does not set separatedWindow.
 */
package com.lorrerel.view.main.chart.proChart.indicators.channels

import com.lorrerel.utils.enums.ColorPalette
import com.lorrerel.utils.enums.LineStyle
import com.lorrerel.utils.enums.DashStyle
import com.lorrerel.utils.enums.LineWidth
import com.lorrerel.utils.enums.PriceType
import com.lorrerel.utils.enums.PropertyType
import com.lorrerel.view.main.chart.proChart.ChartDataManager
import com.lorrerel.view.main.chart.proChart.averageTypes.AverageType
import com.lorrerel.view.main.chart.proChart.bands.BollingerBands
import com.lorrerel.view.main.chart.proChart.indicators.BaseIndicator
import com.lorrerel.view.main.chart.proChart.indicators.EIndicator
import com.lorrerel.view.main.chart.proChart.indicators.EIndicatorType
import com.lorrerel.view.main.chart.proChart.indicators.EInterLineType
import com.lorrerel.view.main.chart.proChart.indicators.EnumValue
import com.lorrerel.view.main.chart.proChart.indicators.IndicatorBackground
import com.lorrerel.view.main.chart.proChart.indicators.IndicatorPen
import com.lorrerel.view.main.chart.proChart.indicators.IndicatorTitle
import com.lorrerel.view.main.chart.proChart.indicators.NumberMinMax

/**
 * needInit is transient, so it is left out of serialized state and only controls whether preInit
 * runs.
 */
class BBIndicator(@Transient private val needInit: Boolean = false) : BaseIndicator() {

        override val mIndicator = EIndicator.BB

        var type: EIndicatorType = EIndicatorType.CHANNELS

        /**
         * The default deviation is 2 within 1..100; it is an Int, so numberType is INT, and it
         * becomes the bands' maxSinglesCount.
         */
        var deviation = NumberMinMax(2, 1, 100, PropertyType.DEVIATION)
        var movingAverageType = EnumValue(AverageType.SIMPLE.key, PropertyType.TYPE_OF_MOV_AVG, AverageType.values().map { it.toString() })
        /**
         * Stored as an ordinal and decoded with PriceType.fromOrdinal, so its meaning depends on
         * the enum's order.
         */
        var priceType = EnumValue(PriceType.close.ordinal, PropertyType.DATA_TYPE, PriceType.values().map { it.toString() })

        /**
         * This is null before setupDataSource runs, or if the data source is not a BollingerBands.
         */
        val bandsDataSource
            get() = super.dataSource as? BollingerBands

        init {
            if (needInit) {
                preInit()
            }
        }

        private fun preInit() {

            // Default period of 20 bars, editable between 1 and 1000.
            period = NumberMinMax(20, 1, 1000, PropertyType.INTERVAL)

            // The average line reads data source output 1, and pen is then reused for the upper
            // band.
            var pen = IndicatorPen(PropertyType.AVERAGE_LINE, lineColor = ColorPalette.COLOR_2.color, lineWidth = LineWidth.WIDTH_1, lineStyle = DashStyle.SOLID)
            setIndicatorLine(1, pen = pen, timeShift = 0)

            // The upper and lower band pens read outputs 1 and 2 in the same colour.
            pen = IndicatorPen(PropertyType.LINE, 1, ColorPalette.COLOR_13.color, LineWidth.WIDTH_1, DashStyle.SOLID)
            val pen2 = IndicatorPen(PropertyType.LINE, 2, ColorPalette.COLOR_13.color, LineWidth.WIDTH_1, DashStyle.SOLID)
            val back = IndicatorBackground(PropertyType.FILL, 1, ColorPalette.COLOR_11.color)
            setIndicatorInterLine(EInterLineType.SIMPLE, 0, 2, pen, pen2, back, back, 0)
        }


        /**
         * Only updates a data source that already exists; before setupDataSource these assignments
         * change nothing and only the base call has effect.
         */
        override fun applyIndicatorChange() {
            bandsDataSource?.maxSinglesCount = deviation.value.toDouble()
            bandsDataSource?.priceType = PriceType.fromOrdinal(priceType.value)
            bandsDataSource?.period = period.value.toInt()
            bandsDataSource?.averageType = AverageType.fromKey(movingAverageType.value)
            super.applyIndicatorChange()
        }

        override fun setupDataSource(cashItem: ChartDataManager) {
            super.setupDataSource(cashItem)
            // With the defaults this builds bands over 20 close prices, using a SIMPLE average and
            // deviation 2.0.
            dataSource = BollingerBands(cashItem, period.value.toInt(), PriceType.fromOrdinal(priceType.value), AverageType.fromKey(movingAverageType.value), deviation.value.toDouble())
        }


        /**
         * Gives, for example, BB(20, 2) once a data source exists; toInt truncates any fractional
         * deviation.
         */
        override fun getIndicatorShortName(): String = if (dataSource == null) mIndicator.name else "${mIndicator.name}(${period.value.toInt()}, ${deviation.value.toInt()})"

        /**
         * Row order is fixed: the title, then the four settings, then the line and inter-line
         * groups, with PADDING_LINE between sections.
         */
        override fun getPropertyList(): MutableList<Any> {
            val list = mutableListOf<Any>()
            list.add(IndicatorTitle(mIndicator.nameResID))
            list.add(period)
            list.add(LineStyle.CENTER_LINE)
            list.add(deviation)
            list.add(LineStyle.CENTER_LINE)
            list.add(movingAverageType)
            list.add(LineStyle.CENTER_LINE)
            list.add(priceType)
            list.add(LineStyle.PADDING_LINE)
            indicatorLines.forEach {
                list.add(it.pen)
                list.add(LineStyle.CENTER_LINE)
                list.add(it.timeShift)
            }
            list.add(LineStyle.PADDING_LINE)
            // Only background1 of each inter-line gets a row; with the defaults both fills are the
            // same object.
            indicatorInterLines.forEach {
                list.add(it.upperPen)
                list.add(LineStyle.CENTER_LINE)
                list.add(it.lowerPen)
                list.add(LineStyle.CENTER_LINE)
                list.add(it.background1)
                list.add(LineStyle.CENTER_LINE)
                list.add(it.timeShift)
            }
            return list
        }
    }
