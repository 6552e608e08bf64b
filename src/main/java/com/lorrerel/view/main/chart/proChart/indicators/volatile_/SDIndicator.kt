/*
 * Configures the standard deviation indicator. It keeps a period, a price type and a
 * moving-average type as editable values, builds a StandardDeviation data source from them, and
 * lists them as settings. The source is created in setupDataSource, and applyIndicatorChange later
 * pushes edited values into that same object. Defaults come from preInit only when the constructor
 * gets needInit = true.
 */
package com.lorrerel.view.main.chart.proChart.indicators.volatile_

import com.lorrerel.utils.enums.ColorPalette
import com.lorrerel.utils.enums.LineStyle
import com.lorrerel.utils.enums.DashStyle
import com.lorrerel.utils.enums.LineWidth
import com.lorrerel.utils.enums.PriceType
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
import com.lorrerel.view.main.chart.proChart.volatility.StandardDeviation

import java.util.ArrayList

/**
 * needInit is transient at the JVM level and only decides whether preInit runs during
 * construction.
 */
class SDIndicator(@Transient private val needInit: Boolean = false) : BaseIndicator() {
	override val mIndicator: EIndicator = EIndicator.SD
	var type: EIndicatorType = EIndicatorType.VOLATILITY

	var movingAverageType = EnumValue(
		AverageType.SIMPLE.key,
		PropertyType.TYPE_OF_MOV_AVG,
		AverageType.values().map {
			it.toString()
		})

	/**
	 * Holds the ordinal of PriceType.close, unlike movingAverageType, which holds an AverageType
	 * key; each is turned back into its enum by its own fromValue.
	 */
	var priceType = EnumValue(
		PriceType.close.ordinal,
		PropertyType.DATA_TYPE,
		PriceType.values().map {
			it.toString()
		})

	init {
		if (needInit) {
			preInit()
		}
	}

	private fun preInit() {
		// Period defaults to 20, limited to 2 through 1000.
		period = NumberMinMax(20, 2, 1000, PropertyType.INTERVAL)
		separatedWindow = true
		setIndicatorLine(
			0,
			pen = IndicatorPen(
				PropertyType.LINE,
				1,
				ColorPalette.COLOR_6.color,
				LineWidth.WIDTH_1,
				DashStyle.SOLID
				),
			timeShift = 0
		)
	}

	override fun applyIndicatorChange() {
		// Each line casts again and does nothing when the source is missing or of another type;
		// all three values are set before the base class reacts to the change.
		getStandardDeviationDataSource()?.period = period.value.toInt()
		getStandardDeviationDataSource()?.priceType = PriceType.fromValue(priceType.value)
		getStandardDeviationDataSource()?.movingAverageType = AverageType.fromValue(movingAverageType.value)

		super.applyIndicatorChange()
	}

	fun getStandardDeviationDataSource(): StandardDeviation? {
		return dataSource as? StandardDeviation
	}

	override fun getIndicatorShortName(): String {
		// For example, with a period of 20 the result is the name followed by "(20)".
		if (dataSource == null) return mIndicator.name
		return "${mIndicator.name}(${dataSource?.period})"
	}

	override fun getPropertyList(): List<Any> {
		// Settings appear in this order: title, period, price type, average type, then each line's
		// pen and time shift, separated by LineStyle entries.
		val result = ArrayList<Any>()
		result.add(IndicatorTitle(mIndicator.nameResID))
		result += period
		result += LineStyle.PADDING_LINE
		// Price Type
		result += priceType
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
		super.setupDataSource(cashItem)
		// Replaces any earlier source; the constructor takes period, price type and average type
		// in that order.
		dataSource = StandardDeviation(cashItem,
			period.value.toInt(),
			PriceType.fromValue(priceType.value),
			AverageType.fromValue(movingAverageType.value))
	}
}
