package com.lorrerel.investing.ui.marketoperation.orderentry;

/**
 * Where the investing order wizard was opened from: an asset, the chart, or an option (which opens
 * the option entry).
 */
public enum OrderEntryType {
    ASSET,
    CHART,
    OPTION
}
