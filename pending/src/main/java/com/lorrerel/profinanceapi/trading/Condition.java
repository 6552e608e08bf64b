package com.lorrerel.profinanceapi.trading;

/**
 * Condition.
 */
public final class Condition {

}
