/*
 * Immutable pair of a price and an integer direction. Position.Companion.computePriceDirection
 * builds it, with NaN and 0 when no symbol is known, and value equality covers both parts.
 */
package com.lorrerel.profinanceapi.trading;

import kotlin.jvm.internal.Intrinsics;

public final class PriceDirection {
    private final double price;
    private final int direction;

    public PriceDirection(double price, int direction) {
        this.price = price;
        this.direction = direction;
    }

    public final double getPrice() {
        return price;
    }

    /** The value a trailing stop is measured from: the price. */
    public final double getValue() {
        return price;
    }

    public final int getDirection() {
        return direction;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof PriceDirection)) return false;
        PriceDirection that = (PriceDirection) other;
        // Prices are compared as boxed Doubles, so two NaN prices are equal and 0.0 differs from
        // -0.0, which matches Double.hashCode in hashCode below.
        if (!Intrinsics.areEqual((Object) Double.valueOf(price), (Object) Double.valueOf(that.price))) return false;
        return direction == that.direction;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(price) * 31 + Integer.hashCode(direction);
    }

    @Override
    public String toString() {
        return "PriceDirection(price=" + price + ", direction=" + direction + ")";
    }
}
