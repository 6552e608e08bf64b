package com.lorrerel.investing.ui.marketoperation.orderentry;

/**
 * Where the investing order wizard was opened from: an asset, the chart, an option (which opens
 * the option entry), or an open position (to increase it).
 */
public enum OrderEntryType {
    ASSET,
    CHART,
    OPTION,
    POSITION
}
