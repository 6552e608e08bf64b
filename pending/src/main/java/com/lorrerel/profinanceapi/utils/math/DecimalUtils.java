package com.lorrerel.profinanceapi.utils.math;

/**
 * DecimalUtils.
 */
public final class DecimalUtils {

}
