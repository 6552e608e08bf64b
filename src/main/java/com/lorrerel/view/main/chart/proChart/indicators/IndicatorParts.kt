package com.lorrerel.view.main.chart.proChart.indicators

import com.lorrerel.utils.enums.DashStyle
import com.lorrerel.utils.enums.LineWidth
import com.lorrerel.utils.enums.PropertyType
import java.util.Date

/** A choice among named values (price type, average type), stored as the chosen index. */
class EnumValue(var value: Int, var indicatorStringRes: PropertyType, var listItem: List<String>)

/** How one indicator line is drawn; dataSourceId tells the line's title among several. */
class IndicatorPen(
    var typeID: PropertyType, var dataSourceId: Int? = null, var color: Int, var width: LineWidth, var style: DashStyle
) {
    constructor(lineType: PropertyType, lineWidth: LineWidth, lineColor: Int, lineStyle: DashStyle, titleId: Int? = null) :
        this(lineType, titleId, lineColor, lineWidth, lineStyle)

    constructor(typeID: PropertyType, dataSourceId: Int?, lineColor: Int, lineStyle: DashStyle, lineWidth: LineWidth) :
        this(typeID, dataSourceId, lineColor, lineWidth, lineStyle)
}

/** A line of the data source (by index) shown with a pen, shifted by timeShift bars. */
class IndicatorLine(
    var dataSourceId: Int, var pen: IndicatorPen,
    var timeShift: NumberMinMax = NumberMinMax(0, -1000, 1000, PropertyType.TIME_SHIFT)
) {
    /** The index of the line's series in the data source. */
    val dataSourceIndex: Int get() = dataSourceId
}

/** The editor's title row: the indicator's description. */
class IndicatorTitle(val titleResID: Int)

/** A fill colour, between lines or levels. */
class IndicatorBackground(typeID: PropertyType, var dataSourceId: Int, var color: Int) {
    var indicatorStringRes: PropertyType = typeID

    /** Set where an indicator has several fills: the editor titles it "<background> <number>". */
    var number: Int? = null

    constructor(lineType: PropertyType, backgroundId: Int?, backgroundColor: Int) : this(lineType, backgroundId ?: 0, backgroundColor)
}

/** A fill between two lines of the data source. */
class IndicatorInterLine(
    var type: EInterLineType, var upperIndicatorLineId: Int, var lowerIndicatorLineId: Int, var upperPen: IndicatorPen,
    var lowerPen: IndicatorPen, var background1: IndicatorBackground, var background2: IndicatorBackground,
    var timeShift: NumberMinMax
) {
    /** The indexes of the upper and lower lines' series in the data source. */
    val dataSourceUpperIndex: Int get() = upperIndicatorLineId
    val dataSourceLowerIndex: Int get() = lowerIndicatorLineId
}

/** Two fixed levels (overbought/oversold) with their pens and the fill between them. */
class IndicatorRange(
    var upperValue: NumberMinMax, var lowerValue: NumberMinMax, var upperPen: IndicatorPen, var lowerPen: IndicatorPen,
    var background: IndicatorBackground
)

/** A time of day setting (session start or end). */
class IndicatorTime(var date: Date, var indicatorStringRes: PropertyType)
