package com.lorrerel.profinanceapi.trading;

/**
 * Time frame a history request was made for.
 */
public final class TimeFrameInfo {
}
