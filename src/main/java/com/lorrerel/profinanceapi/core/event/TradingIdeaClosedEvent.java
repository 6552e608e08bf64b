package com.lorrerel.profinanceapi.core.event;

import com.lorrerel.profinanceapi.c.assets.TradingSignal;

/**
 * A trading idea was closed on the server; its signal leaves the ideas lists.
 */
public final class TradingIdeaClosedEvent {
    private final TradingSignal signal;

    public TradingIdeaClosedEvent(TradingSignal signal) {
        this.signal = signal;
    }

    public final TradingSignal getSignal() {
        return signal;
    }
}
