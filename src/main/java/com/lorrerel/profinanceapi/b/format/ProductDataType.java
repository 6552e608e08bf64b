package com.lorrerel.profinanceapi.b.format;

/**
 * What data a market-data product gives: market data or fundamental data.
 */
public enum ProductDataType {
    MARKET,
    /** A product of fundamental data: its IPO and dividend conditions list the countries it covers. */
    FUNDAMENTAL;
}
