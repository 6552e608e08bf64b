package com.lorrerel.profinanceapi.b.format;

/**
 * No explicit codes. NONE comes first, so it is ordinal 0.
 */
public enum TradingPermission {
    NONE,
    TRADING,
    RISK,
    REFUSED;
}
