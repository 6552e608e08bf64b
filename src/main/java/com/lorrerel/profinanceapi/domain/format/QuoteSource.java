/*
 * Enum holding a single constant, TRADE, so values() returns one element.
 */
package com.lorrerel.profinanceapi.domain.format;

/**
 * QuoteSource.
 */
public enum QuoteSource {
    TRADE;
}
