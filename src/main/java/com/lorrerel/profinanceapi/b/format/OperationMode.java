/*
 * Buy and sell modes, whose keys are their ordinals, 0 and 1.
 */
package com.lorrerel.profinanceapi.b.format;

/**
 * OperationMode.
 */
public enum OperationMode {
    OPERATION_MODE_BUY,
    OPERATION_MODE_SELL;

    public final int getKey() {
        return ordinal();
    }
}
