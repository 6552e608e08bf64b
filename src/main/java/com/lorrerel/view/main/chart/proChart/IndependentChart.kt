package com.lorrerel.view.main.chart.proChart

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.lorrerel.profinanceapi.model.symbol.SymbolId
import com.lorrerel.utils.enums.Timeframe
import com.lorrerel.view.main.chart.proChart.style.ChartStyle

/**
 * A chart that stands on its own outside the chart screen (an idea's chart): a [ProChart] for one
 * symbol and account, with a progress indicator over it while its data loads.
 */
class IndependentChart @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val chart = ProChart(context)
    private val progress = ProgressBar(context)

    init {
        addView(chart, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(progress, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    fun setAccountID(accountId: Int) {
        chart.accountID = accountId
    }

    fun setSymbolID(symbolId: SymbolId?) {
        chart.symbolID = symbolId
    }

    fun setAggregationType(aggregationType: Timeframe) {
        chart.aggregationType = aggregationType
    }

    fun setDrawingType(style: ChartStyle?) {
        chart.drawingType = style
    }

    fun setProgressHidden(hidden: Boolean) {
        progress.visibility = if (hidden) View.GONE else View.VISIBLE
    }
}
