/*
 * Lists trading modes; the constants carry only a name and an ordinal.
 */
package com.lorrerel.profinanceapi.b.format;

public enum TradingMode {
    MODE_TRADING_NOT_ALLOWED,
    MODE_TRADING_ALLOWED,
    MODE_TRADING_HALT,
    MODE_LIQUIDATION_ONLY;
}
