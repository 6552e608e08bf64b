/*
 * Configures a standard-deviation band indicator drawn in its own window and keeps its editable
 * settings in step with a StdDevBands data source. Deviation, period, average type and price type
 * are held here as editable wrappers. setupDataSource builds the StdDevBands from them, and
 * applyIndicatorChange copies later edits onto it before calling the base class. Defaults for
 * period, the average line and the filled band are installed only when the constructor gets
 * needInit = true. getPropertyList flattens the same settings, pens and fills into the ordered row
 * list used for editing.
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
import com.lorrerel.view.main.chart.proChart.bands.StdDevBands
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
 * needInit is a JVM transient field, so it is not written out with the indicator's state; it only
 * decides whether preInit runs during construction.
 */
class BBFIndicator(@Transient private val needInit: Boolean = false) : BaseIndicator() {

        override val mIndicator = EIndicator.BBF
            /**
             * The safe cast makes this null until setupDataSource has run, or whenever the current
             * data source is not a StdDevBands.
             */
            val bandsDataSource
            get() = super.dataSource as? StdDevBands

        var type: EIndicatorType = EIndicatorType.CHANNELS

        /**
         * Built from an Int, so its numberType is INT; it starts at 2 within 1..100 and is handed
         * to the bands as maxSinglesCount.
         */
        var deviation = NumberMinMax(2, 1, 100, PropertyType.DEVIATION)
        /**
         * Stores the AverageType key rather than the enum, and AverageType.fromKey turns it back
         * when the data source is built or updated.
         */
        var movingAverageType = EnumValue(AverageType.SIMPLE.key, PropertyType.TYPE_OF_MOV_AVG, AverageType.values().map { it.toString() })
        /**
         * Stores PriceType's ordinal, so reordering that enum would change which price a stored
         * value selects.
         */
        var priceType = EnumValue(PriceType.close.ordinal, PropertyType.DATA_TYPE, PriceType.values().map { it.toString() })


        init {
            if (needInit) {
                preInit()
            }
        }

        /**
         * Sets the defaults for a new indicator: a 20-bar period bounded 1..1000, drawing in a
         * separate window, one average line and one filled inter-line band.
         */
        private fun preInit() {

            period = NumberMinMax(20, 1, 1000, PropertyType.INTERVAL)
            separatedWindow = true

            // The average line reads data source output 2 in palette colour 1 with no time shift.
            setIndicatorLine(
                    dataSourceId = 2,
                    pen = IndicatorPen(
                            PropertyType.AVERAGE_LINE,
                            lineColor = ColorPalette.COLOR_1.color,
                            lineWidth = LineWidth.WIDTH_1,
                            lineStyle = DashStyle.SOLID
                        ),
                    timeShift = 0
                )

            setIndicatorInterLine(
                    type = EInterLineType.SIMPLE,
                    upperIndicatorLineId = 0,
                    lowerIndicatorLineId = 1,
                    upperPen = IndicatorPen(
                            typeID = PropertyType.LINE,
                            dataSourceId = 1,
                            lineColor = ColorPalette.COLOR_2.color,
                            lineStyle = DashStyle.SOLID,
                            lineWidth = LineWidth.WIDTH_1
                        ),
                    lowerPen = IndicatorPen(
                            typeID = PropertyType.LINE,
                            dataSourceId = 2,
                            lineColor = ColorPalette.COLOR_2.color,
                            lineStyle = DashStyle.SOLID,
                            lineWidth = LineWidth.WIDTH_1),
                    background1 = IndicatorBackground(
                            typeID = PropertyType.FILL,
                            dataSourceId = 1,
                            color = ColorPalette.COLOR_11.color
                        ),
                    background2 = IndicatorBackground(
                            typeID = PropertyType.FILL,
                            dataSourceId = 1,
                            color = ColorPalette.COLOR_1.color)

                )
        }


        /**
         * Pushes the current settings into an existing data source; when bandsDataSource is null
         * these assignments do nothing, so they only take effect after setupDataSource.
         */
        override fun applyIndicatorChange() {
            // Deviation is converted to Double here even though it holds an Int by default.
            bandsDataSource?.maxSinglesCount = deviation.value.toDouble()
            bandsDataSource?.priceType = PriceType.fromOrdinal(priceType.value)
            bandsDataSource?.period = period.value.toInt()
            bandsDataSource?.averageType = AverageType.fromKey(movingAverageType.value)
            super.applyIndicatorChange()
        }

        /**
         * Calls the base setup first and then replaces dataSource with a fresh StdDevBands. With
         * the defaults that is period 20, close price, a SIMPLE average and deviation 2.0.
         */
        override fun setupDataSource(cashItem: ChartDataManager) {
            super.setupDataSource(cashItem)
            dataSource = StdDevBands(cashItem, period.value.toInt(), PriceType.fromOrdinal(priceType.value), AverageType.fromKey(movingAverageType.value), deviation.value.toDouble())
        }

        /**
         * Shows only the enum name before a data source exists and otherwise gives, for example,
         * BBF(20, 2); toInt truncates, so a deviation of 2.5 would read as 2.
         */
        override fun getIndicatorShortName(): String = if (dataSource == null) mIndicator.name else "${mIndicator.name}(${period.value.toInt()}, ${deviation.value.toInt()})"

        /**
         * Row order is fixed: the title, then the four settings split by CENTER_LINE rows, with
         * PADDING_LINE between sections.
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
            // Adds a pen row and a time-shift row for each indicator line, separated by a
            // CENTER_LINE.
            indicatorLines.forEach {
                list.add(it.pen)
                list.add(LineStyle.CENTER_LINE)
                list.add(it.timeShift)
            }
            list.add(LineStyle.PADDING_LINE)
            // For each inter-line it lists the upper pen, lower pen, first background and time
            // shift, with CENTER_LINE rows between them.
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
