/*
 * Two price sources, with no codes or methods beyond the enum defaults.
 */
package com.lorrerel.profinanceapi.b.format;

/**
 * PriceSource.
 */
public enum PriceSource {
    LATEST_BID_ASK,
    LATEST_BID_ASK_TRADE;
}
