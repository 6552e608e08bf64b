/*
 * Orders exchange names in natural, case-sensitive string order, with null before any name.
 */
package com.lorrerel.view.main.marketconsensus

internal class ExchangeNameComparator : Comparator<String?> {
    override fun compare(o1: String?, o2: String?): Int {
        return compareValues(o1, o2)
    }
}
