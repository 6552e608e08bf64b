package com.lorrerel.profinanceapi.b.format;

/**
 * PriceType: which price of a quote an instrument is charted and valued by; the ordinal is the
 * code the quote handling compares (0 bid, 1 trade, 2 ask, 3 the middle of both).
 */
public enum PriceType {
    BID,
    TRADE,
    ASK,
    ASK_BID
}
