package com.lorrerel.profinanceapi.fix.messages;

/**
 * The rebate value that applies to amounts from {@code from} to {@code to}.
 */
public final class RebateRange {

    private int from;

    public final int getFrom() {
        return from;
    }

    public final void setFrom(int from) {
        this.from = from;
    }

    private int to;

    public final int getTo() {
        return to;
    }

    public final void setTo(int to) {
        this.to = to;
    }

    private double value;

    public final double getValue() {
        return value;
    }

    public final void setValue(double value) {
        this.value = value;
    }
}
