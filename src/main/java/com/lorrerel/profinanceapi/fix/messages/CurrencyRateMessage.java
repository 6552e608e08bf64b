/*
 * Holds currency pair rates in a map keyed "BASE/QUOTE", plus an index, a status and a margin mode
 * kept in plain fields rather than in message fields. getRate and getCoefficient read a pair's
 * value from the map and scale it down by 100. The constructor tags each instance with message
 * type 43, and newInstance makes another empty one.
 */
package com.lorrerel.profinanceapi.fix.messages;

import com.lorrerel.profinanceapi.protocol.fields.FieldElement;
import java.util.HashMap;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public class CurrencyRateMessage extends FieldElement {
    public static final Companion Companion = new Companion(null);
    private int index;
    /**
     * Keys join two names with a slash; getRates hands out this same map, so entries put through
     * it are exactly what getRate reads.
     */
    private HashMap<String, Double> rates = new HashMap<>();
    private byte status;

    public CurrencyRateMessage() {
        setMessageType(43);
    }

    @Override // com.lorrerel.profinanceapi.protocol.fields.FieldElement
    public FieldElement newInstance() {
        return new CurrencyRateMessage();
    }

    public final int getIndex() {
        return this.index;
    }

    public final byte getStatus() {
        return this.status;
    }

    public final HashMap<String, Double> getRates() {
        return this.rates;
    }

    /**
     * Returns 0.0 for a null name, identical names or a pair missing under both key orders;
     * otherwise it returns the stored value over 100, e.g. 108.5 under "EUR/USD" gives 1.085.
     */
    public final double getRate(String base, String quote) {
        if (base == null || quote == null || Intrinsics.areEqual(base, quote)) {
            return 0.0d;
        }
        Double rate = this.rates.get(base + '/' + quote);
        // When base/quote is absent the reversed key is tried, and a value found there is used
        // unchanged.
        if (rate == null && (rate = this.rates.get(quote + '/' + base)) == null) {
            return 0.0d;
        }
        return rate.doubleValue() / ((double) 100);
    }

    public final void setStatus(byte status) {
        this.status = status;
    }

    public final void setIndex(int index) {
        this.index = index;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    private byte marginMode;

    public final byte getMarginMode() {
        return marginMode;
    }

    public final void setMarginMode(byte marginMode) {
        this.marginMode = marginMode;
    }

    /** The coefficient of a currency pair (the rate as a fraction, see getRate). */
    public final double getCoefficient(String base, String quote) {
        return getRate(base, quote);
    }
}
