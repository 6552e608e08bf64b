package com.lorrerel.view.main.chart.proChart.indicators.trends

import com.lorrerel.utils.enums.ColorPalette
import com.lorrerel.utils.enums.LineStyle
import com.lorrerel.utils.enums.DashStyle
import com.lorrerel.utils.enums.LineWidth
import com.lorrerel.utils.enums.PropertyType
import com.lorrerel.view.main.chart.proChart.ChartDataManager
import com.lorrerel.view.main.chart.proChart.trend.ParabolicSar
import com.lorrerel.view.main.chart.proChart.indicators.BaseIndicator
import com.lorrerel.view.main.chart.proChart.indicators.EIndicator
import com.lorrerel.view.main.chart.proChart.indicators.EIndicatorType
import com.lorrerel.view.main.chart.proChart.indicators.IndicatorPen
import com.lorrerel.view.main.chart.proChart.indicators.IndicatorTitle
import com.lorrerel.view.main.chart.proChart.indicators.NumberMinMax

class SARIndicator(@Transient private val needInit: Boolean = false) : BaseIndicator() {
    override val mIndicator: EIndicator = EIndicator.SAR
    var type = EIndicatorType.TREND

    var stepPeriod = NumberMinMax(0.02, 0.0, 100.0, PropertyType.SAR_STEP_INTERVAL)
    var maxStepPeriod = NumberMinMax(0.2, 0.0, 100.0, PropertyType.SAR_MAX_STEP_INTERVAL)

    /**
     * Null before setupDataSource or when dataSource is another type, so the setters below are
     * then skipped.
     */
    val parabolicSar: ParabolicSar?
        get() = dataSource as? ParabolicSar

    init {
        if (needInit) {
            preInit()
        }
    }

    private fun preInit() {

        val lineSar = IndicatorPen(PropertyType.LINE, 1, ColorPalette.COLOR_2.color, LineWidth.WIDTH_2, DashStyle.DOT)
        // first argument is the line's index in the data source
        setIndicatorLine(1, 0, lineSar)
    }

    override fun applyIndicatorChange() {
        parabolicSar?.setStep(stepPeriod.value.toDouble())
        parabolicSar?.setMaxStep(maxStepPeriod.value.toDouble())

        super.applyIndicatorChange()
    }

    /**
     * The defaults give SAR(0.02,0.2) once a data source exists, otherwise just SAR.
     */
    override fun getIndicatorShortName(): String {
        return dataSource?.let {
            "${mIndicator.name}(${stepPeriod.value.toDouble()},${maxStepPeriod.value.toDouble()})"
        } ?: mIndicator.name
    }

    /**
     * The return type allows null, but this override always returns a list: 5 header entries plus
     * 4 for the single line, 9 in all.
     */
    override fun getPropertyList(): List<Any>? {
        val list = mutableListOf<Any>()

        list.add(IndicatorTitle(mIndicator.nameResID))
        list.add(stepPeriod)
        list.add(LineStyle.CENTER_LINE)
        list.add(maxStepPeriod)
        list.add(LineStyle.PADDING_LINE)

        for (line in indicatorLines) {
            line.apply {
                list.add(pen)
                list.add(LineStyle.CENTER_LINE)
                list.add(timeShift)
                list.add(LineStyle.PADDING_LINE)
            }
        }

        return list
    }

    override fun setupDataSource(cashItem: ChartDataManager) {
        super.setupDataSource(cashItem)

        dataSource = ParabolicSar(cashItem, stepPeriod.value.toDouble(), maxStepPeriod.value.toDouble())
    }

}
