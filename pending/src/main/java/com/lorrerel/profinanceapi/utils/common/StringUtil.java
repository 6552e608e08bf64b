package com.lorrerel.profinanceapi.utils.common;

/**
 * StringUtil.
 */
public final class StringUtil {

}
