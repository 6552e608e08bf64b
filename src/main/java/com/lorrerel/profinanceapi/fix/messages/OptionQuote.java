package com.lorrerel.profinanceapi.fix.messages;

/**
 * One strike of an expiration's option chain: whether a call and a put are listed at it
 * (ExpiryBean.getOptionQuotes). Written by the options part for the option master's strike list.
 */
public final class OptionQuote {
    private final Double strike;
    private final boolean call;
    private final boolean put;

    public OptionQuote(Double strike, boolean call, boolean put) {
        this.strike = strike;
        this.call = call;
        this.put = put;
    }

    public final Double getStrike() {
        return this.strike;
    }

    public final boolean hasCall() {
        return this.call;
    }

    public final boolean hasPut() {
        return this.put;
    }
}
