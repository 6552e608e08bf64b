package com.lorrerel.view.main.chart.proChart.renderers

import java.util.Comparator

/**
 * Orders numbers by their short values.
 */
class ShortComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        // Values wrap to 16 bits first, so 32768 becomes -32768 and sorts before 0.
        return compareValues((a as Number).toShort(), (b as Number).toShort())
    }
}
