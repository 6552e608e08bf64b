package com.lorrerel.profinanceapi.b.format;

/**
 * InstrumentType3.
 */
public enum InstrumentType3 {
    MARKET;
}
