package com.lorrerel.profinanceapi.trading;

/**
 * A symbol's day snapshot as the heatmap shows it (its change in percent).
 */
public final class DayChangeSnapshot {

    private Double changePercent;

    public final Double getChangePercent() {
        return changePercent;
    }

    public final void setChangePercent(Double changePercent) {
        this.changePercent = changePercent;
    }
}
