/*
 * Identifies screening algorithms by a set of one or more integer keys. For example,
 * GAINERS_LOSERS answers to both 1 and 4, and CUSTOM answers to -1. The Companion's fromKey maps a
 * key back to the constant whose set holds it.
 */
package com.lorrerel.profinanceapi.b.format;

import kotlin.collections.CollectionsKt;

import kotlin.collections.SetsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import java.util.Set;

public enum AlgorithmType {
    CUSTOM(SetsKt.setOf(Integer.valueOf(-1))),
    HIGH_LOW(SetsKt.setOf(Integer.valueOf(0))),
    GAINERS_LOSERS(SetsKt.setOf(new Integer[]{Integer.valueOf(1), Integer.valueOf(4)})),
    MARKET_CONSENSUS(SetsKt.setOf(Integer.valueOf(2))),
    TOP_VOLUME(SetsKt.setOf(Integer.valueOf(3))),
    MOST_TRADED(SetsKt.setOf(Integer.valueOf(5))),
    HEATMAP(SetsKt.setOf(Integer.valueOf(6)));
    
    public static final AlgorithmTypeFactory Companion = new AlgorithmTypeFactory(null);
    /**
     * Key sets should stay disjoint across constants, because fromKey returns the first match in
     * declaration order.
     */
    private final Set<Integer> keys;

    public static final class AlgorithmTypeFactory {
        private AlgorithmTypeFactory() {
        }

        public AlgorithmTypeFactory(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Scans the constants in declaration order and returns the first whose key set contains
         * key. For example, 4 returns GAINERS_LOSERS. An unknown key, or null, which no set holds,
         * falls out of the loop and yields null.
         */
        public final AlgorithmType fromKey(Integer key) {
            AlgorithmType[] values = AlgorithmType.values();
            int length = values.length;
            int i = 0;
            while (i < length) {
                AlgorithmType instance = values[i];
                if (!CollectionsKt.contains((Iterable) instance.getKeys(), key)) {
                    i++;
                } else
                 return instance;
            }
            
            return null;
        }
    }

    private AlgorithmType(Set<Integer> keys) {
        this.keys = keys;
    }

    public final Set<Integer> getKeys() {
        return this.keys;
    }
}
