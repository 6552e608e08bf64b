package com.lorrerel.profinanceapi.utils.common;

/**
 * NumberUtil.
 */
public final class NumberUtil {

}
