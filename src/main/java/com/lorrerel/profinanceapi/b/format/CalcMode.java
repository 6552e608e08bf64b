/*
 * Three calculation modes, with no codes or methods beyond the enum defaults.
 */
package com.lorrerel.profinanceapi.b.format;

/**
 * CalcMode.
 */
public enum CalcMode {
    USE_PROFIT_LOSS,
    DO_NOT_USE_PROFIT,
    URE_PROFIT_IN_MARGIN_AVAILABLE;
}
