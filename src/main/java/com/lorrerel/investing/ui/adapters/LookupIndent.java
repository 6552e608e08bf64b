package com.lorrerel.investing.ui.adapters;

import com.lorrerel.utils.extension.NumberExtensionsKt;

/**
 * The start padding of one level of the lookup tree: a row of level n is indented n times this.
 */
public final class LookupIndent {
    public static final LookupIndent INSTANCE = new LookupIndent();
    private static final int LEVEL_INDENT_DP = 16;

    private LookupIndent() {
    }

    public final int getLevelIndent() {
        return (int) NumberExtensionsKt.dpToPx(LEVEL_INDENT_DP);
    }
}
