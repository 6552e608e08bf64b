/*
 * Builds three symbols that differ only in bid and sorts one list with the comparators
 * SymbolColumn.BID returns for UP and DOWN. Each sort starts from the previous result, so DOWN
 * must fully reverse an ascending list.
 */
package com.lorrerel.core.symbolinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lorrerel.profinanceapi.model.symbol.SymbolId;
import com.lorrerel.profinanceapi.trading.HistoryOptions;
import com.lorrerel.profinanceapi.trading.Instrument;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.utils.enums.ColumnSortDirection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** The watchlist sorts by the clicked column's value: UP ascending, DOWN descending, NONE not at all. */
public class SymbolColumnComparatorTest {

    private static SymbolInfo symbol(long id, double bid) {
        SymbolInfo symbol = new SymbolInfo(new HistoryOptions(), new Instrument(), new SymbolId(1, id));
        symbol.getQuote().setBid(bid);
        return symbol;
    }

    @Test
    public void bidColumnSortsByBidInEitherDirectionAndNoneLeavesTheOrder() {
        SymbolInfo low = symbol(1, 1.5), high = symbol(2, 9.25), middle = symbol(3, 4.0);
        // The list starts as high, low, middle, so an unsorted list cannot pass the first check by
        // chance.
        List<SymbolInfo> symbols = new ArrayList<>(Arrays.asList(high, low, middle));

        symbols.sort(SymbolColumn.BID.getComparator(ColumnSortDirection.UP));
        assertEquals(Arrays.asList(low, middle, high), symbols);

        symbols.sort(SymbolColumn.BID.getComparator(ColumnSortDirection.DOWN));
        assertEquals(Arrays.asList(high, middle, low), symbols);

        // NONE yields no comparator at all, rather than one that keeps the order, so a caller must
        // handle null itself.
        assertNull(SymbolColumn.BID.getComparator(ColumnSortDirection.NONE));
    }
}
