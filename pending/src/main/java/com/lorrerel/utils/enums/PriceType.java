package com.lorrerel.utils.enums;

/**
 * PriceType.
 */
public enum PriceType {
    TR_OFFSET,
    ASK,
    BID,
    OFFSET,
    PRICE,
    PROTECTIVE_ABSOLUTE,
    TRADE;
}
