package com.lorrerel.profinanceapi.utils;

/**
 * RequestCounter.
 */
public final class RequestCounter {

}
