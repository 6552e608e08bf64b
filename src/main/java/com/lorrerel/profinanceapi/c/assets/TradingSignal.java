package com.lorrerel.profinanceapi.c.assets;

/**
 * Protocol message, code 667.
 */
public final class TradingSignal extends Message {

    public TradingSignal() {
        setMessageType(667);
    }
}
