package com.lorrerel.profinanceapi.b.format;

/**
 * AlertQuote.
 */
public final class AlertQuote {

}
