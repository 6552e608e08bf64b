package com.lorrerel.profinanceapi.utils;

/**
 * CurrencyUtil.
 */
public final class CurrencyUtil {

}
