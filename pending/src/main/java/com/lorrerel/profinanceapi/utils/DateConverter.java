package com.lorrerel.profinanceapi.utils;

/**
 * DateConverter.
 */
public final class DateConverter {

}
