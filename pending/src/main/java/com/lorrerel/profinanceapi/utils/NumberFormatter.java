package com.lorrerel.profinanceapi.utils;

/**
 * NumberFormatter.
 */
public final class NumberFormatter {

}
