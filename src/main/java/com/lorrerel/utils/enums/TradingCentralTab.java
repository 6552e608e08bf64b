package com.lorrerel.utils.enums;

/**
 * The pages of the Trading Central screen, in the order TradingCentralPagerAdapter shows them.
 */
public enum TradingCentralTab {
    ALERTS,
    TECHNICAL_ANALYSIS,
    CANDLESTICKS
}
