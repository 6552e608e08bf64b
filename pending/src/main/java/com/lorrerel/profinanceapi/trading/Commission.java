package com.lorrerel.profinanceapi.trading;

/**
 * Commission.
 */
public final class Commission {

}
