package com.lorrerel.profinanceapi.b.format;

/**
 * CalcMode.
 */
public enum CalcMode {
    USE_PROFIT_LOSS;
}
