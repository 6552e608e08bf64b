/*
 * Configures the average true range indicator. It keeps a period and a moving-average type as
 * editable values, builds an AverageTrueRange data source from them in setupDataSource, and lists
 * them in getPropertyList. applyIndicatorChange only writes into a source that already exists, so
 * it has no effect until setupDataSource has run.
 */
package com.lorrerel.view.main.chart.proChart.indicators.volatile_

import com.lorrerel.utils.enums.ColorPalette
import com.lorrerel.utils.enums.LineStyle
import com.lorrerel.utils.enums.DashStyle
import com.lorrerel.utils.enums.LineWidth
import com.lorrerel.utils.enums.PropertyType
import com.lorrerel.view.main.chart.proChart.ChartDataManager
import com.lorrerel.view.main.chart.proChart.averageTypes.AverageType
import com.lorrerel.view.main.chart.proChart.indicators.BaseIndicator
import com.lorrerel.view.main.chart.proChart.indicators.EIndicator
import com.lorrerel.view.main.chart.proChart.indicators.EIndicatorType
import com.lorrerel.view.main.chart.proChart.indicators.EnumValue
import com.lorrerel.view.main.chart.proChart.indicators.IndicatorPen
import com.lorrerel.view.main.chart.proChart.indicators.IndicatorTitle
import com.lorrerel.view.main.chart.proChart.indicators.NumberMinMax
import com.lorrerel.view.main.chart.proChart.volatility.AverageTrueRange

import java.util.ArrayList

/**
 * needInit is marked transient at the JVM level, so it is not stored as a field in serialized
 * form; preInit runs only when it is true.
 */
class ATRIndicator(@Transient private val needInit: Boolean = false) : BaseIndicator() {
	override val mIndicator: EIndicator = EIndicator.ATR
	var type: EIndicatorType = EIndicatorType.VOLATILITY

	/**
	 * Starts at the key of AverageType.SIMPLE, and AverageType.fromValue converts it back when the
	 * data source is built or updated.
	 */
	var movingAverageType = EnumValue(
		AverageType.SIMPLE.key,
		PropertyType.TYPE_OF_MOV_AVG,
		AverageType.values().map {
			it.toString()
		})

	init {
		if (needInit) {
			preInit()
		}
	}

	private fun preInit() {
		// Period defaults to 13, limited to 2 through 1000.
		period = NumberMinMax(13, 2, 1000, PropertyType.INTERVAL)
		separatedWindow = true
		setIndicatorLine(
			1,
			pen = IndicatorPen(
				PropertyType.LINE,
				1,
				ColorPalette.COLOR_4.color,
				LineWidth.WIDTH_1,
				DashStyle.SOLID
				),
			timeShift = 0
		)
	}

	override fun applyIndicatorChange() {
		// The safe cast gives null when there is no source or it has another type, and then
		// nothing is written; the source is updated before the base class handles the change.
		getAverageTrueRangeDataSource()?.period = period.value.toInt()
		getAverageTrueRangeDataSource()?.movingAverageType = AverageType.fromValue(movingAverageType.value)

		super.applyIndicatorChange()
	}

	fun getAverageTrueRangeDataSource(): AverageTrueRange? {
		return dataSource as? AverageTrueRange
	}

	override fun getIndicatorShortName(): String {
		// With a source of period 13, this gives the name followed by "(13)".
		if (dataSource == null) return mIndicator.name
		return "${mIndicator.name}(${dataSource?.period})"
	}

	override fun getPropertyList(): List<Any> {
		// The order is fixed: title, period, average type, then pen and time shift for each line,
		// with LineStyle entries as separators.
		val result = ArrayList<Any>()
		result.add(IndicatorTitle(mIndicator.nameResID))
		result += period
		result += LineStyle.PADDING_LINE
		// MoveAverage Type
		result += movingAverageType
		result += LineStyle.PADDING_LINE

		for (line in indicatorLines) {
			result += line.pen
			result += LineStyle.CENTER_LINE
			result += line.timeShift
			result += LineStyle.PADDING_LINE
		}
		return result
	}

	override fun setupDataSource(cashItem: ChartDataManager) {
		// A new source replaces any earlier one and uses the period and average type current at
		// this call.
		super.setupDataSource(cashItem)
		dataSource = AverageTrueRange(cashItem,
			period.value.toInt(),
			AverageType.fromValue(movingAverageType.value))
	}
}
