package com.lorrerel.profinanceapi.model.commission;

/** How an instrument's swap values are given (Instrument.getValueType): currency, percent or ticks. */
public enum ValueType {
    CCY,
    PERCENT,
    TICKS
}
