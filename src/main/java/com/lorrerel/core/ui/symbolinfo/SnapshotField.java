package com.lorrerel.core.ui.symbolinfo;

/**
 * The quote fields the snapshot quote screen shows, each formatted by WatchlistStore.format.
 */
public enum SnapshotField {
    PRICE_BID,
    PRICE_ASK,
    PRICE_LAST,
    SIZE_BID,
    SIZE_ASK,
    SIZE_LAST,
    CHANGE,
    CHANGE_PERCENT,
    HIGH,
    LOW,
    VOLUME
}
