/*
 * Maps a LegKey to its enum name, the form setPortfolioMetrics joins with '|' and
 * getPortfolioMetrics reads back through fromName.
 */
package com.lorrerel.core.settings;

import com.lorrerel.profinanceapi.b.format.LegKey;

import kotlin.jvm.functions.Function1;

final class LegKeyNameMapper implements Function1<LegKey, CharSequence> {
    public static final LegKeyNameMapper INSTANCE = new LegKeyNameMapper();

    LegKeyNameMapper() {}

    @Override
    public CharSequence invoke(LegKey it) {
        return it.name();
    }
}
