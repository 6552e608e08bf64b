package com.lorrerel.profinanceapi.utils.prices;

import com.lorrerel.profinanceapi.trading.Order;
import com.lorrerel.profinanceapi.trading.SymbolInfo;

/**
 * The price band limit an order's limit price is warned against: the symbol's low limit for a buy,
 * its high limit for a sell.
 */
public final class PriceLimits {
    private PriceLimits() {
    }

    /** Null when the order has no symbol or the symbol has no limit on that side. */
    public static Double getPriceLimit(Order order) {
        SymbolInfo symbol = order.getSymbolInfo();
        if (symbol == null) {
            return null;
        }
        if (order.isBuy()) {
            return symbol.hasLowLimit() ? symbol.getLowLimit() : null;
        }
        return symbol.hasHighLimit() ? symbol.getHighLimit() : null;
    }
}
