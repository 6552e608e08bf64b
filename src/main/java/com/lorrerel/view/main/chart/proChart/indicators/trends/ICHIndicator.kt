/*
 * Sets up an Ichimoku indicator with three editable periods and, when needInit is true, three
 * plotted lines (data source indices 0, 1 and 4) plus a filled cloud with up and down pens and
 * backgrounds. The lagging line is shifted back 26 bars and the cloud forward 26, both as fixed
 * values. setupDataSource builds an IchimokuCloud from the chart data and the three periods.
 * applyIndicatorChange passes later period edits to it before the base class runs. getPropertyList
 * lays out the periods, each line and the cloud as a flat settings list.
 */
package com.lorrerel.view.main.chart.proChart.indicators.trends

import com.lorrerel.utils.enums.ColorPalette
import com.lorrerel.utils.enums.LineStyle
import com.lorrerel.utils.enums.DashStyle
import com.lorrerel.utils.enums.LineWidth
import com.lorrerel.utils.enums.PropertyType
import com.lorrerel.view.main.chart.proChart.ChartDataManager
import com.lorrerel.view.main.chart.proChart.trend.IchimokuCloud
import com.lorrerel.view.main.chart.proChart.indicators.BaseIndicator
import com.lorrerel.view.main.chart.proChart.indicators.EIndicator
import com.lorrerel.view.main.chart.proChart.indicators.EIndicatorType
import com.lorrerel.view.main.chart.proChart.indicators.EInterLineType
import com.lorrerel.view.main.chart.proChart.indicators.IndicatorBackground
import com.lorrerel.view.main.chart.proChart.indicators.IndicatorPen
import com.lorrerel.view.main.chart.proChart.indicators.IndicatorTitle
import com.lorrerel.view.main.chart.proChart.indicators.NumberMinMax

class ICHIndicator(@Transient private val needInit: Boolean = false) : BaseIndicator() {
    override val mIndicator: EIndicator = EIndicator.ICH
    var type = EIndicatorType.TREND

    /**
     * Defaults are 9, 26 and 52 bars, each limited to 1..1000; they are passed to IchimokuCloud in
     * this same order.
     */
    var tenkanPeriod = NumberMinMax(9, 1, 1000, PropertyType.ICH_CONVERSION_INTERVAL)
    var kijunPeriod = NumberMinMax(26, 1, 1000, PropertyType.ICH_BASE_INTERVAL)
    var senkouSpanBPeriod = NumberMinMax(52, 1, 1000, PropertyType.ICH_SENKOU_SPAN_INTERVAL)

    /**
     * Null before setupDataSource or when dataSource is another type, so the setters in
     * applyIndicatorChange then do nothing.
     */
    val ichimokuCloud: IchimokuCloud?
        get() = dataSource as? IchimokuCloud

    init {
        if (needInit) {
            preInit()
        }
    }

    private fun preInit() {
        val lineConversion = IndicatorPen(PropertyType.ICH_CONVERSION_LINE, color = ColorPalette.COLOR_5.color, width = LineWidth.WIDTH_1, style = DashStyle.SOLID)
        val lineBase = IndicatorPen(PropertyType.ICH_BASE_LINE, color = ColorPalette.COLOR_6.color, width = LineWidth.WIDTH_1, style = DashStyle.SOLID)
        val lineSenkou = IndicatorPen(PropertyType.ICH_SENKOU_SPAN_LINE, color = ColorPalette.COLOR_7.color, width = LineWidth.WIDTH_1, style = DashStyle.SOLID)

        // first argument is the line's index in the data source
        setIndicatorLine(0, pen1 = lineConversion, timeShift = 0)
        setIndicatorLine(1, pen1 = lineBase, timeShift = 0)
        setIndicatorLine(4, pen1 = lineSenkou, timeShift = 0)

        // last() relies on the lagging line (index 4) having been added last, so reordering the calls
        // above moves this shift to another line. The value is fixed at -26 and does not follow
        // kijunPeriod.
        indicatorLines.last().timeShift = NumberMinMax(-26, -1000, 1000, PropertyType.TIME_SHIFT)

        val lineCloudUp = IndicatorPen(PropertyType.ICH_CLOUD, 1, ColorPalette.COLOR_1.color, LineWidth.WIDTH_1, DashStyle.SOLID)
        val lineCloudDown = IndicatorPen(PropertyType.ICH_CLOUD, 2, ColorPalette.COLOR_2.color, LineWidth.WIDTH_1, DashStyle.SOLID)
        val bckCloudUp = IndicatorBackground(PropertyType.FILL, 1, ColorPalette.COLOR_12.color)
        val bckCloudDown = IndicatorBackground(PropertyType.FILL, 2, ColorPalette.COLOR_1.color)

        // The cloud must be added here, before the line below, because first() picks the entry it
        // shifts; the call takes the up and down pens followed by the up and down backgrounds.
        setIndicatorInterLine(
            EInterLineType.CLOUD,
            2,
            3,
            lineCloudUp,
            lineCloudDown,
            bckCloudUp,
            bckCloudDown,
            0
        )

        // The cloud is shifted by +26 bars, mirroring the -26 on the lagging line. Like that
        // shift, it stays at 26 when the periods change.
        indicatorInterLines.first().timeShift = NumberMinMax(26, -1000, 1000, PropertyType.TIME_SHIFT)
    }

    /**
     * All three periods reach the data source before the base class handles the change; each
     * toInt() drops any fraction.
     */
    override fun applyIndicatorChange() {
        ichimokuCloud?.setTenkanPeriod(tenkanPeriod.value.toInt())
        ichimokuCloud?.setKijunPeriod(kijunPeriod.value.toInt())
        ichimokuCloud?.setSenkouPeriod(senkouSpanBPeriod.value.toInt())

        super.applyIndicatorChange()
    }

    /**
     * With a data source and the default periods this yields ICH(9,26,52); without a data source
     * it yields only ICH.
     */
    override fun getIndicatorShortName(): String {
        return dataSource?.let {
            "${mIndicator.name}(${tenkanPeriod.value},${kijunPeriod.value},${senkouSpanBPeriod.value})"
        } ?: mIndicator.name
    }

    /**
     * The return type allows null, but this override always returns a list. With the defaults it
     * has 7 period entries, 4 per line for 3 lines and 9 for the one cloud, 28 in all.
     */
    override fun getPropertyList(): List<Any>? {
        val list = mutableListOf<Any>()

        list.add(IndicatorTitle(mIndicator.nameResID))
        list.add(tenkanPeriod)
        list.add(LineStyle.CENTER_LINE)
        list.add(kijunPeriod)
        list.add(LineStyle.CENTER_LINE)
        list.add(senkouSpanBPeriod)
        list.add(LineStyle.PADDING_LINE)

        for (line in indicatorLines) {
            line.apply {
                list.add(pen)
                list.add(LineStyle.CENTER_LINE)
                list.add(timeShift)
                list.add(LineStyle.PADDING_LINE)
            }
        }
        // Unlike the line block, the cloud block ends with its time shift and no trailing
        // PADDING_LINE.
        for (line in indicatorInterLines) {
            line.apply {
                list.add(upperPen)
                list.add(LineStyle.CENTER_LINE)
                list.add(lowerPen)
                list.add(LineStyle.CENTER_LINE)
                list.add(background1)
                list.add(LineStyle.CENTER_LINE)
                list.add(background2)
                list.add(LineStyle.CENTER_LINE)
                list.add(timeShift)
            }
        }

        return list
    }

    override fun setupDataSource(cashItem: ChartDataManager) {
        super.setupDataSource(cashItem)

        dataSource = IchimokuCloud(cashItem, tenkanPeriod.value.toInt(), kijunPeriod.value.toInt(), senkouSpanBPeriod.value.toInt())
    }
}
