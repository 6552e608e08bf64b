package com.lorrerel.profinanceapi.core.keys;

import java.util.Objects;

/**
 * PriceKey: an option group's strike with its style, the key groups of one expiration are kept under.
 */
public final class PriceKey {
    private final Double strike;
    private final Object style;

    public PriceKey(Double strike, Object style) {
        this.strike = strike;
        this.style = style;
    }

    public Double getStrike() {
        return strike;
    }

    public Object getStyle() {
        return style;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof PriceKey && Objects.equals(((PriceKey) other).strike, strike) && Objects.equals(((PriceKey) other).style, style);
    }

    @Override
    public int hashCode() {
        return Objects.hash(strike, style);
    }
}
