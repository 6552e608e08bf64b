package com.lorrerel.profinanceapi.core.events;

import com.lorrerel.profinanceapi.trading.Trade;

/**
 * TradeEvent: a trade (position report) was taken in.
 */
public final class TradeEvent {
    private final Trade trade;

    public TradeEvent(Trade trade) {
        this.trade = trade;
    }

    public final Trade getTrade() {
        return trade;
    }
}
