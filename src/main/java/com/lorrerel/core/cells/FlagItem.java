/*
 * Holds a single boolean flag that is fixed at construction.
 */
package com.lorrerel.core.cells;

public final class FlagItem {
    private final boolean flag;

    public FlagItem(boolean flag) {
        this.flag = flag;
    }

    public final boolean getFlag() {
        return this.flag;
    }
}
