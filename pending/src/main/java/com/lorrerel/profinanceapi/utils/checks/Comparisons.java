package com.lorrerel.profinanceapi.utils.checks;

/**
 * Comparisons.
 */
public final class Comparisons {

}
