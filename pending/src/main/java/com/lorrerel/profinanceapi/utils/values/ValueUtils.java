package com.lorrerel.profinanceapi.utils.values;

/**
 * ValueUtils.
 */
public final class ValueUtils {

}
