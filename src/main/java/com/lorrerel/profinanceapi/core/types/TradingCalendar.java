package com.lorrerel.profinanceapi.core.types;

/**
 * TradingCalendar.
 */
public final class TradingCalendar {

}
