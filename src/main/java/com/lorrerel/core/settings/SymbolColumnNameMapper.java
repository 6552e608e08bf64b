/*
 * Maps a SymbolColumn to its enum name, which setWatchlistItems joins with '|' and
 * getWatchlistItems parses back through fromName.
 */
package com.lorrerel.core.settings;

import com.lorrerel.core.symbolinfo.SymbolColumn;

import kotlin.jvm.functions.Function1;

final class SymbolColumnNameMapper implements Function1<SymbolColumn, CharSequence> {
    public static final SymbolColumnNameMapper INSTANCE = new SymbolColumnNameMapper();

    SymbolColumnNameMapper() {}

    @Override
    public CharSequence invoke(SymbolColumn it) {
        return it.name();
    }
}
