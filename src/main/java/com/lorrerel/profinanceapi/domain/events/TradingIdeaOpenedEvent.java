package com.lorrerel.profinanceapi.domain.events;

import com.lorrerel.profinanceapi.c.assets.TradingSignal;

/**
 * A new trading idea arrived; its signal joins the ideas lists.
 */
public final class TradingIdeaOpenedEvent {
    private final TradingSignal signal;

    public TradingIdeaOpenedEvent(TradingSignal signal) {
        this.signal = signal;
    }

    public final TradingSignal getSignal() {
        return signal;
    }
}
