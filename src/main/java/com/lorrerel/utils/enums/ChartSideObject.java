/*
 * Immutable pairing of a chart side-menu item with its selected flag, with value-based equality,
 * hashing and text form, so two instances with the same item and flag compare equal.
 */
package com.lorrerel.utils.enums;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ChartSideObject {
    private final ChartSideMenuItem value;
    private final boolean selected;

    /**
     * The not-null check throws before any field is set.
     */
    public ChartSideObject(ChartSideMenuItem value, boolean selected) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, "value");
        this.value = value;
        this.selected = selected;
    }

    public final ChartSideMenuItem getValue() {
        return this.value;
    }

    public final boolean getSelected() {
        return this.selected;
    }


    // Default-argument constructor: when bit 2 of the mask is set, selected defaults to false
    public ChartSideObject(ChartSideMenuItem value, boolean selected, int mask, DefaultConstructorMarker marker) {
        this(value, (mask & 2) != 0 ? false : selected);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ChartSideObject)) {
            return false;
        } else {
            ChartSideObject that = (ChartSideObject) other;
            // Enum constants are singletons, so identity comparison is value comparison here.
            if (this.value != that.value) {
                return false;
            } else {
                return this.selected == that.selected;
            }
        }
    }

    @Override
    public int hashCode() {
        // Combines both fields consistently with equals. For example, the same item gives hashes
        // that differ by exactly 1 between unselected and selected.
        return this.value.hashCode() * 31 + (this.selected ? 1 : 0);
    }

    @Override
    public String toString() {
        return "ChartSideObject(value=" + this.value + ", selected=" + this.selected + ")";
    }
}
