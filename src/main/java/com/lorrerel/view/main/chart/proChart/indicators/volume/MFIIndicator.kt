/*
 * Configures the money flow index indicator, drawn in its own window with an upper and lower
 * reference band. The period feeds a MoneyFlowIndex data source. The band levels, pens and
 * background sit in one IndicatorRange that preInit adds, and getPropertyList exposes them. Only
 * the period is passed on to an existing source when settings change.
 */
package com.lorrerel.view.main.chart.proChart.indicators.volume

import com.lorrerel.utils.enums.ColorPalette
import com.lorrerel.utils.enums.LineStyle
import com.lorrerel.utils.enums.DashStyle
import com.lorrerel.utils.enums.LineWidth
import com.lorrerel.utils.enums.PropertyType
import com.lorrerel.view.main.chart.proChart.ChartDataManager
import com.lorrerel.view.main.chart.proChart.indicators.BaseIndicator
import com.lorrerel.view.main.chart.proChart.indicators.EIndicator
import com.lorrerel.view.main.chart.proChart.indicators.EIndicatorType
import com.lorrerel.view.main.chart.proChart.indicators.IndicatorBackground
import com.lorrerel.view.main.chart.proChart.indicators.IndicatorPen
import com.lorrerel.view.main.chart.proChart.indicators.IndicatorRange
import com.lorrerel.view.main.chart.proChart.indicators.IndicatorTitle
import com.lorrerel.view.main.chart.proChart.indicators.NumberMinMax
import com.lorrerel.view.main.chart.proChart.volume.MoneyFlowIndex

import java.util.ArrayList

class MFIIndicator(@Transient private val needInit: Boolean = false) : BaseIndicator() {
    override val mIndicator: EIndicator = EIndicator.MFI
    var type: EIndicatorType = EIndicatorType.VOLUME

	/**
	 * Upper band level, default 80; the bounds ±Double.MAX_VALUE leave it effectively unlimited.
	 */
	var upperValue = NumberMinMax(80.0,
		-Double.MAX_VALUE,
		Double.MAX_VALUE,
		PropertyType.VALUE)

	/**
	 * Lower band level, default 20, with the same effectively unlimited bounds.
	 */
	var lowerValue = NumberMinMax(20.0,
		-Double.MAX_VALUE,
		Double.MAX_VALUE,
		PropertyType.VALUE)

    init {
        if (needInit) {
            preInit()
        }
    }

    private fun preInit() {
        // Unlike the volatility indicators, the period here may go down to 1; the default is 14
        // and the maximum 1000.
        period = NumberMinMax(14, 1, 1000, PropertyType.INTERVAL)
        background = true
        separatedWindow = true
        // Values use five decimals and are not rounded to the instrument's tick size.
        precision = 5
        roundToInstrumentTickSize = false
		setIndicatorLine(
			1,
			pen = IndicatorPen(
				PropertyType.LINE,
				1,
				ColorPalette.COLOR_8.color,
				LineWidth.WIDTH_1,
				DashStyle.SOLID
				),
			timeShift = 0
		)
		// The range takes the same upperValue and lowerValue objects that the class exposes as
		// fields, followed by the upper pen, the lower pen and a band background.
		indicatorRanges.add(
			IndicatorRange(
				upperValue,
				lowerValue,
				IndicatorPen(
					PropertyType.LINE,
					1,
					ColorPalette.COLOR_3.color,
					LineWidth.WIDTH_1,
					DashStyle.SOLID
					),
				IndicatorPen(
					PropertyType.LINE,
					2,
					ColorPalette.COLOR_3.color,
					LineWidth.WIDTH_1,
					DashStyle.SOLID
					),
				IndicatorBackground(
					PropertyType.BAND,
					1,
					ColorPalette.COLOR_4.color)
			)
		)
    }

    override fun applyIndicatorChange() {
		// The band levels are not sent to the source, which gets only the period.
		getMoneyFlowIndexDataSource()?.period = period.value.toInt()
        super.applyIndicatorChange()
    }

    fun getMoneyFlowIndexDataSource(): MoneyFlowIndex? {
        return dataSource as? MoneyFlowIndex
    }

    override fun getIndicatorShortName(): String {
        if (dataSource == null) return mIndicator.name
        return "${mIndicator.name}(${dataSource?.period})"
    }

    override fun getPropertyList(): List<Any> {
        val result = ArrayList<Any>()
        result.add(IndicatorTitle(mIndicator.nameResID))
		result += period
        result += LineStyle.PADDING_LINE
		for (line in indicatorLines) {
			result += line.pen
			result += LineStyle.CENTER_LINE
			result += line.timeShift
			result += LineStyle.PADDING_LINE
		}
		// For each range, entries run upper pen, upper value, lower pen, lower value, background,
		// with CENTER_LINE between them and PADDING_LINE at the end.
		for (range in indicatorRanges) {
			result += range.upperPen
			result += LineStyle.CENTER_LINE
			result += range.upperValue
			result += LineStyle.CENTER_LINE
			result += range.lowerPen
			result += LineStyle.CENTER_LINE
			result += range.lowerValue
			result += LineStyle.CENTER_LINE
			result += range.background
			result += LineStyle.PADDING_LINE
		}
        return result
    }

    override fun setupDataSource(cashItem: ChartDataManager) {
        super.setupDataSource(cashItem)
		// The source is built from the chart data and the period alone.
		dataSource = MoneyFlowIndex(cashItem, period.value.toInt())
    }
}
