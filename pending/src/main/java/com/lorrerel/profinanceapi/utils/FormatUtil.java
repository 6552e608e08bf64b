package com.lorrerel.profinanceapi.utils;

/**
 * FormatUtil.
 */
public final class FormatUtil {

}
