package com.lorrerel.view.main.optionMaster.analysis;

/**
 * What the analyzer's what-if field shifts: the volatility or the time to expiry
 * (OptionsInfoFields.mode, read by PayoffCalculator.adjustTimeAndVolatility).
 */
public enum ChangeKind {
    VOLATILITY_CHANGE,
    TIME_CHANGE
}
