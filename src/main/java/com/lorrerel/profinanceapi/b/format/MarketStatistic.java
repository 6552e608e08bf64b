/*
 * Names selectable market statistics. The constants carry no id, so only their name and ordinal
 * tell them apart, and reordering them changes the ordinals.
 */
package com.lorrerel.profinanceapi.b.format;

public enum MarketStatistic {
    DELTA,
    DELTA_PERCENT,
    TOTAL_VOLUME,
    BUY_VOLUME,
    SELL_VOLUME,
    AVERAGE_TOTAL_SIZE,
    AVERAGE_BUY_SIZE,
    AVERAGE_SELL_SIZE,
    CUSTOM_TOTAL_VOLUME_PERCENT,
    CUSTOM_BUY_VOLUME_PERCENT,
    CUSTOM_SELL_VOLUME_PERCCENT,
    TRADES,
    OPEN_INTEREST,
    BUY_VOLUME_PERCENT,
    SELL_VOLUME_PERCENT,
    MAX_TICK_VOLUME,
    LEVEL_VOLUME_PERCENT,
    CUSTOM_PAIR;
}
