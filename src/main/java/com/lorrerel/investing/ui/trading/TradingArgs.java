package com.lorrerel.investing.ui.trading;

/**
 * Arguments of the trading screen the investing menu opens; the menu passes none (null), so the
 * screen opens as it is.
 */
public final class TradingArgs {
}
