package com.lorrerel.profinanceapi.trading;

/**
 * OrderLevel.
 */
public final class OrderLevel {

}
