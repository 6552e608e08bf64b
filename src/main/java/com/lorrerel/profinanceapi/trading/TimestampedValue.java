package com.lorrerel.profinanceapi.trading;

/**
 * A value paired with a timestamp; the timestamp is -1 until set.
 */
public final class TimestampedValue {
    private long timestamp = -1L;
    /**
     * The value is 0.0 until set and changes independently of the timestamp.
     */
    private double value;

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final void setValue(double value) {
        this.value = value;
    }

    public final void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public final double getValue() {
        return this.value;
    }
}
