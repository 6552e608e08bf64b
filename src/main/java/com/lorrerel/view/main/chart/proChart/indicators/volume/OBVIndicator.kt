/*
 * Configures the on-balance volume indicator, drawn in its own window with one line.
 * OnBalanceVolume is built from the chart data manager alone. applyIndicatorChange only delegates
 * to the base class, and the settings list holds just the title and the line entries.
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
import com.lorrerel.view.main.chart.proChart.indicators.IndicatorPen
import com.lorrerel.view.main.chart.proChart.indicators.IndicatorTitle
import com.lorrerel.view.main.chart.proChart.indicators.NumberMinMax
import com.lorrerel.view.main.chart.proChart.volume.OnBalanceVolume

import java.util.ArrayList

class OBVIndicator(@Transient private val needInit: Boolean = false) : BaseIndicator() {
    override val mIndicator: EIndicator = EIndicator.OBV
    var type: EIndicatorType = EIndicatorType.VOLUME

    init {
        if (needInit) {
            preInit()
        }
    }

    private fun preInit() {
		// The named arguments show the NumberMinMax order used by the other indicators: value,
		// minValue, maxValue, type.
		period = NumberMinMax(
			value = 2,
			minValue = 2,
			maxValue = 1000,
			type = PropertyType.INTERVAL)
		// Values show two decimals and are not rounded to the instrument's tick size.
		roundToInstrumentTickSize = false
		precision = 2
        separatedWindow = true
		setIndicatorLine(
			0,
			pen = IndicatorPen(
				PropertyType.LINE,
				1,
				ColorPalette.COLOR_7.color,
				LineWidth.WIDTH_1,
				DashStyle.SOLID
				),
			timeShift = 0
		)

    }

    override fun applyIndicatorChange() {
        // No values are pushed into the OnBalanceVolume source here.
        super.applyIndicatorChange()
    }

    fun getOnBalanceVolumeDataSource(): OnBalanceVolume? {
        return dataSource as? OnBalanceVolume
    }

    override fun getIndicatorShortName(): String {
        // Unlike the other indicators, the name carries no period.
        return mIndicator.name
    }

    /**
     * The period does not appear in this list, only the title and each line's pen and time shift.
     */
    override fun getPropertyList(): List<Any> {
        val result = ArrayList<Any>()
        result.add(IndicatorTitle(mIndicator.nameResID))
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
        // Any earlier source is replaced on each call.
        dataSource = OnBalanceVolume(cashItem)
    }
}
