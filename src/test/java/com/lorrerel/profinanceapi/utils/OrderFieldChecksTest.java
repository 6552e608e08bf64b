/*
 * Checks OrderRestrictionChecker against one symbol with limits 1.0 to 2.0, bid 1.5 and ask 1.6.
 * Each check returns null when the price passes and an AlertQuote naming the refusal otherwise.
 */
package com.lorrerel.profinanceapi.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lorrerel.profinanceapi.b.format.AlertQuote;
import com.lorrerel.profinanceapi.b.format.OrderSide;
import com.lorrerel.profinanceapi.model.symbol.SymbolId;
import com.lorrerel.profinanceapi.trading.HistoryOptions;
import com.lorrerel.profinanceapi.trading.Instrument;
import com.lorrerel.profinanceapi.trading.SymbolInfo;

import java.math.BigDecimal;

import org.junit.Test;

/** The order entry fields are checked against the symbol's limits and its market. */
public class OrderFieldChecksTest {
    private final OrderRestrictionChecker checker = OrderRestrictionChecker.INSTANCE;

    /**
     * A fresh symbol per test, so one test's quote or limits cannot carry into another.
     */
    private static SymbolInfo symbol() {
        SymbolInfo symbol = new SymbolInfo(new HistoryOptions(), new Instrument(), new SymbolId(1, 7L));
        symbol.setLimitLow(1.0);
        symbol.setLimitHigh(2.0);
        symbol.getQuote().setBid(1.5);
        symbol.getQuote().setAsk(1.6);
        return symbol;
    }

    @Test
    public void limitPricesMustLieWithinTheSymbolsLimits() {
        SymbolInfo symbol = symbol();
        // 1.5 lies inside 1.0 to 2.0 with no stop price, so nothing is refused. 0.9 lies below the
        // low limit. In the stop-limit call, the limit price of 1.5 passes, so that refusal comes
        // from 2.1 lying above 2.0.
        assertNull(checker.checkPriceLimits(symbol, new BigDecimal("1.5"), (BigDecimal) null, 2));
        assertEquals(AlertQuote.PriceOutOfLimits.INSTANCE,
                checker.checkPriceLimits(symbol, new BigDecimal("0.9"), (BigDecimal) null, 2));
        // A stop-limit's trigger price is checked too.
        assertEquals(AlertQuote.PriceOutOfLimits.INSTANCE,
                checker.checkPriceLimits(symbol, new BigDecimal("1.5"), new BigDecimal("2.1"), 4));
    }

    @Test
    public void aStopLossBelowTheMarketMustStayBelowIt() {
        SymbolInfo symbol = symbol();
        // 1.4 lies below the bid of 1.5 and passes. 1.55 is still under the ask of 1.6 yet is
        // refused, so the BID side is checked against the bid.
        assertNull(checker.checkStopLossPriceBelow(symbol, new BigDecimal("1.4"), OrderSide.BID));
        AlertQuote refused = checker.checkStopLossPriceBelow(symbol, new BigDecimal("1.55"), OrderSide.BID);
        // The refusal is the assertion message, so a failure shows which AlertQuote came back.
        assertTrue(String.valueOf(refused), refused instanceof AlertQuote.StopLossAboveMarket);
    }

    @Test
    public void aTakeProfitAboveTheMarketMustStayAboveIt() {
        SymbolInfo symbol = symbol();
        // 1.7 lies above the ask of 1.6 and passes. 1.55 is above the bid yet is refused, so the
        // ASK side is checked against the ask.
        assertNull(checker.checkTakeProfitPriceAbove(symbol, new BigDecimal("1.7"), OrderSide.ASK));
        AlertQuote refused = checker.checkTakeProfitPriceAbove(symbol, new BigDecimal("1.55"), OrderSide.ASK);
        assertTrue(String.valueOf(refused), refused instanceof AlertQuote.TakeProfitBelowMarket);
    }
}
