/*
 * Immutable holder of one non-null placeholder string; two items are equal exactly when their
 * strings are equal.
 */
package com.lorrerel.core.cells;

import kotlin.jvm.internal.Intrinsics;

public final class ListEmptyItem {
    private final String placeHolder;

    public ListEmptyItem(String placeHolder) {
        // A null argument throws here, so hashCode can call placeHolder.hashCode() without a null
        // check.
        Intrinsics.checkNotNullParameter(placeHolder, "placeHolder");
        this.placeHolder = placeHolder;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ListEmptyItem)) {
            return false;
        }
        return Intrinsics.areEqual((Object) this.placeHolder, (Object) ((ListEmptyItem) other).placeHolder);
    }

    @Override
    public int hashCode() {
        return this.placeHolder.hashCode();
    }

    @Override
    public String toString() {
        return "ListEmptyItem(placeHolder=" + this.placeHolder + ')';
    }
}
