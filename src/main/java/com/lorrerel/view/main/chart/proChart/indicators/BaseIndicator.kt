package com.lorrerel.view.main.chart.proChart.indicators

import com.lorrerel.utils.enums.PropertyType
import com.lorrerel.view.main.chart.proChart.RequestSymbolUseCase
import com.lorrerel.view.main.chart.proChart.dataSource.DataSource
import com.lorrerel.view.main.chart.proChart.indicators.other.IndicatorMarker

/**
 * An indicator shown on a chart: its kind, settings (period, pens, ranges) and the data source that
 * computes its lines over the chart's bars. Subclasses push edited settings into the data source in
 * applyIndicatorChange and build it in setupDataSource.
 */
abstract class BaseIndicator {
    abstract val mIndicator: EIndicator
    var period: NumberMinMax = NumberMinMax(0, 0, 1000, PropertyType.INTERVAL)
    @Transient
    var dataSource: DataSource? = null
    @set:JvmName("setBackgroundFlag")
    var background = false
    var separatedWindow = false
    var histogramLine: IndicatorLine? = null
    var precision = 2
    var roundToInstrumentTickSize = true
    var isVisible = true
    var isShowLineNames = true
    var isShowLineMarker = true
    val indicatorLines: MutableList<IndicatorLine> = mutableListOf()
    val indicatorRanges: MutableList<IndicatorRange> = mutableListOf()
    val indicatorInterLines: MutableList<IndicatorInterLine> = mutableListOf()
    /** Drawn values, not settings: kept out of the saved windows (a marker holds its indicator weakly). */
    @Transient
    val indicatorMarkers: MutableList<IndicatorMarker> = mutableListOf()

    @set:JvmName("setRoundToInstrumentTickSizeValue")
    var isRoundToInstrumentTickSize: Boolean
        get() = roundToInstrumentTickSize
        set(value) { roundToInstrumentTickSize = value }

    @set:JvmName("setBackgroundValue")
    var isBackground: Boolean
        get() = background
        set(value) { background = value }

    @set:JvmName("setSeparatedWindowValue")
    var isSeparatedWindow: Boolean
        get() = separatedWindow
        set(value) { separatedWindow = value }

    fun setBackground(value: Boolean) {
        background = value
    }

    /** Recomputes the lines once the subclass has pushed its edited settings into the data source. */
    open fun applyIndicatorChange() {
        dataSource?.reset()
    }

    /** Registers the data source built by the subclass with the chart's bars. */
    open fun setupDataSource(cashItem: RequestSymbolUseCase) {
    }

    abstract fun getIndicatorShortName(): String

    abstract fun getPropertyList(): List<Any>?

    fun setIndicatorLine(dataSourceId: Int, pen: IndicatorPen, timeShift: Int = 0) {
        indicatorLines.add(IndicatorLine(dataSourceId, pen, NumberMinMax(timeShift, -1000, 1000, PropertyType.TIME_SHIFT)))
    }

    /** titleId is the one the pen already carries. */
    fun setIndicatorLine(dataSourceId: Int, titleId: Int?, pen: IndicatorPen, timeShift: Int) =
        setIndicatorLine(dataSourceId, pen, timeShift)

    fun setIndicatorLine(index: Int, timeShift: Int = 0, pen1: IndicatorPen) = setIndicatorLine(index, pen1, timeShift)

    /** MACD's histogram: a line of the data source drawn as bars. */
    fun setHistogramLine(dataSourceId: Int, pen: IndicatorPen) {
        histogramLine = IndicatorLine(dataSourceId, pen)
    }

    fun setIndicatorInterLine(
        type: EInterLineType, upperIndicatorLineId: Int, lowerIndicatorLineId: Int, upperPen: IndicatorPen,
        lowerPen: IndicatorPen, background1: IndicatorBackground, background2: IndicatorBackground, timeShift: Int = 0
    ) {
        indicatorInterLines.add(
            IndicatorInterLine(type, upperIndicatorLineId, lowerIndicatorLineId, upperPen, lowerPen, background1, background2,
                NumberMinMax(timeShift, -1000, 1000, PropertyType.TIME_SHIFT))
        )
    }
}
