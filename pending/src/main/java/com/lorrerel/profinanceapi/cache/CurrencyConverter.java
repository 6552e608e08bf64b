package com.lorrerel.profinanceapi.cache;

/**
 * CurrencyConverter.
 */
public final class CurrencyConverter {

}
