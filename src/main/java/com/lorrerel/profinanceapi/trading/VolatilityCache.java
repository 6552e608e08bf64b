package com.lorrerel.profinanceapi.trading;

import com.lorrerel.profinanceapi.model.symbol.SymbolId;

import java.util.concurrent.ConcurrentHashMap;

/**
 * This Cache class is used to keep calculated volatilities.
 */
public final class VolatilityCache {
    private double baseVolatility;
    /**
     * Callers read and write the returned map directly. ConcurrentHashMap rejects null keys and
     * values.
     */
    private final ConcurrentHashMap<SymbolId, Double> volatilities = new ConcurrentHashMap<>();

    public final double getBaseVolatility() {
        return this.baseVolatility;
    }

    public final void setBaseVolatility(double d) {
        this.baseVolatility = d;
    }

    public final ConcurrentHashMap<SymbolId, Double> getVolatilities() {
        return this.volatilities;
    }

    /** The volatility per symbol, under the name the portfolio screens read it by. */
    public final ConcurrentHashMap<SymbolId, Double> getAssets() {
        return getVolatilities();
    }
}
