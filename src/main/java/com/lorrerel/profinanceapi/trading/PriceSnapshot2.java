package com.lorrerel.profinanceapi.trading;

/**
 * PriceSnapshot2.
 */
public final class PriceSnapshot2 {

}
