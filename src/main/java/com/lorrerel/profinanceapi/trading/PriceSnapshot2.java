package com.lorrerel.profinanceapi.trading;

/**
 * PriceSnapshot2: a symbol's day snapshot as the heatmap shows it (its change in percent).
 */
public final class PriceSnapshot2 {

    private Double changePercent;

    public final Double getChangePercent() {
        return changePercent;
    }

    public final void setChangePercent(Double changePercent) {
        this.changePercent = changePercent;
    }
}
