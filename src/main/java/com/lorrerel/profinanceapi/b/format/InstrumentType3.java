package com.lorrerel.profinanceapi.b.format;

/**
 * InstrumentType3.
 */
public enum InstrumentType3 {
    MARKET,
    /** A product of fundamental data: its IPO and dividend conditions list the countries it covers. */
    FUNDAMENTAL;
}
