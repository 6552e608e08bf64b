package com.lorrerel.profinanceapi.b.format;

/**
 * LegKey.
 */
public final class LegKey {

}
