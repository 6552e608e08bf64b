package com.lorrerel.profinanceapi.b.format;

/**
 * UnfixType.
 */
public final class UnfixType {

}
