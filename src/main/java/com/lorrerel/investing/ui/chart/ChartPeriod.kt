package com.lorrerel.investing.ui.chart

import com.lorrerel.profinanceapi.trading.SymbolInfo
import com.lorrerel.velocity.R

/**
 * The periods the investing charts show, stored under their key (AppSettings simpleChartPeriod,
 * the investing chart interval); the label is what the period tabs show.
 */
enum class ChartPeriod(val key: Int, private val label: String) {
    ONE_DAY(0, "1D"),
    SIX_MONTH(1, "6M"),
    ONE_YEAR(2, "1Y");

    override fun toString() = label

    /** The id of the period's tab in the index chart's footer. */
    val resId: Int
        get() = when (this) {
            ONE_DAY -> R.id.chart_period_one_day
            SIX_MONTH -> R.id.chart_period_six_month
            ONE_YEAR -> R.id.chart_period_one_year
        }

    /** The minutes of one history bar of the period. */
    fun historyPeriodType(): Int = if (this == ONE_DAY) 15 else 1440

    /**
     * The history time range of the period for the symbol: it ends with the bar now running, so it
     * stays the same until the next bar starts.
     */
    fun getPeriodFromTo(symbolInfo: SymbolInfo): Pair<Long, Long> {
        val barMillis = historyPeriodType() * 60_000L
        val to = (System.currentTimeMillis() / barMillis + 1) * barMillis
        val days = when (this) {
            ONE_DAY -> 1L
            SIX_MONTH -> 182L
            ONE_YEAR -> 365L
        }
        return Pair(to - days * 86_400_000L, to)
    }

    companion object {
        fun fromKey(key: Int) = values().firstOrNull { it.key == key } ?: SIX_MONTH

        fun getAll() = values().toList()

        /** The periods the chart's tabs offer. */
        fun available() = getAll()

        fun getIntervals() = getAll()
    }
}
