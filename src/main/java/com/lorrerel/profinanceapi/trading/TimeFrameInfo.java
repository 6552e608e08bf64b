package com.lorrerel.profinanceapi.trading;

import com.lorrerel.profinanceapi.b.format.PriceType;

/**
 * Time frame a history request was made for: the bar period in minutes (negative: ticks per
 * bar) and the price the bars are built from.
 */
public final class TimeFrameInfo {
    private int period;
    private PriceType priceType;

    public final int getPeriod() {
        return this.period;
    }

    public final void setPeriod(int period) {
        this.period = period;
    }

    public final PriceType getPriceType() {
        return this.priceType;
    }

    public final void setPriceType(PriceType priceType) {
        this.priceType = priceType;
    }
}
