package com.lorrerel.profinanceapi.b.format;

/**
 * PriceType: which price of a quote an instrument is charted and valued by.
 */
public enum PriceType {
    ASK,
    BID,
    ASK_BID,
    TRADE
}
