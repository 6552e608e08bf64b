package com.lorrerel.investing.ui.chart

/**
 * The periods the investing charts show, stored under their key (AppSettings simpleChartPeriod,
 * the investing chart interval); the label is what the period tabs show.
 */
enum class ChartPeriod(val key: Int, private val label: String) {
    ONE_DAY(0, "1D"),
    SIX_MONTH(1, "6M"),
    ONE_YEAR(2, "1Y");

    override fun toString() = label

    companion object {
        fun fromKey(key: Int) = values().firstOrNull { it.key == key } ?: SIX_MONTH

        fun getAll() = values().toList()

        /** The periods the chart's tabs offer. */
        fun available() = getAll()

        fun getIntervals() = getAll()
    }
}
