/*
 * Holds a price at a timestamp together with a list of quotes.
 */
package com.lorrerel.profinanceapi.trading;

import java.util.ArrayList;
import java.util.List;

final public class PriceSnapshot {

    private long timestamp = -1;  //uninitialised indicator
    private double price;
    private List<Quote> positions;

    public PriceSnapshot() {
        this.positions = new ArrayList<>();
    }

    final public long getTimestamp() {
        return this.timestamp;
    }

    final public void setPrice(double v) {
        price = v;
    }

    final public void setTimestamp(long v) {
        timestamp = v;
    }

    final public double getPrice() { return this.price; }

    /**
     * Returns the stored list itself, so callers add quotes to this snapshot through it.
     */
    final public List<Quote> getPositions() {
        return positions;
    }
}
