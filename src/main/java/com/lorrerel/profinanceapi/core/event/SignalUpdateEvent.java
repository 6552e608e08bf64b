package com.lorrerel.profinanceapi.core.event;

import com.lorrerel.profinanceapi.c.assets.TradingSignal;

/**
 * SignalUpdateEvent: a trading signal the server sent again with new values (its order's stops,
 * targets or expiry); open trading idea screens refresh their order lines.
 */
public final class SignalUpdateEvent {
    private final TradingSignal signal;

    public SignalUpdateEvent(TradingSignal signal) {
        this.signal = signal;
    }

    public final TradingSignal getSignal() {
        return signal;
    }
}
