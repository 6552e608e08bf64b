/*
 * Orders instrument quotes by priority, highest first, by passing the operands to compareValues in
 * reverse.
 */
package com.lorrerel.view.main.marketconsensus

import com.lorrerel.profinanceapi.trading.InstrumentQuote

internal class ItemComparator : Comparator<InstrumentQuote> {
    override fun compare(o1: InstrumentQuote, o2: InstrumentQuote): Int {
        // priority DESC
        return compareValues(o2.priority, o1.priority)
    }
}
