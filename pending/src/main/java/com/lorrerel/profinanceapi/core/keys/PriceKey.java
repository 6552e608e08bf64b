package com.lorrerel.profinanceapi.core.keys;

/**
 * PriceKey.
 */
public final class PriceKey {

}
