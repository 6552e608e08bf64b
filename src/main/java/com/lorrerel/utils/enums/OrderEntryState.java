package com.lorrerel.utils.enums;

/**
 * Whether the market depth screen shows its simple order entry panel (OE) or not (NONE).
 */
public enum OrderEntryState {
    NONE,
    OE
}
