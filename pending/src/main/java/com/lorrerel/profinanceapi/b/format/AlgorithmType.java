package com.lorrerel.profinanceapi.b.format;

import kotlin.jvm.internal.DefaultConstructorMarker;
import java.util.Set;

/**
 * Each type owns a set of integer keys. GAINERS_LOSERS is the only type with two keys, 1 and 4,
 * and CUSTOM alone uses -1.
 */
public enum AlgorithmType {
    CUSTOM(c.a.aj.a(Integer.valueOf(-1))),
    HIGH_LOW(c.a.aj.a(Integer.valueOf(0))),
    GAINERS_LOSERS(c.a.aj.a(new Integer[]{Integer.valueOf(1), Integer.valueOf(4)})),
    MARKET_CONSENSUS(c.a.aj.a(Integer.valueOf(2))),
    TOP_VOLUME(c.a.aj.a(Integer.valueOf(3))),
    MOST_TRADED(c.a.aj.a(Integer.valueOf(5))),
    HEATMAP(c.a.aj.a(Integer.valueOf(6)));
    
    public static final AlgorithmTypeFactory Companion = new AlgorithmTypeFactory(null);
    private final Set<Integer> keys;

    public static final class AlgorithmTypeFactory {
        private AlgorithmTypeFactory() {
        }

        public AlgorithmTypeFactory(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Returns the first constant, in declaration order, whose key check passes. When none
         * passes, the result is null, so callers must handle null.
         */
        public final AlgorithmType fromKey(Integer key) {
            AlgorithmType[] values = AlgorithmType.values();
            int length = values.length;
            int i = 0;
            while (i < length) {
                AlgorithmType instance = values[i];
                if (!c.a.m.a((Iterable) instance.getKeys(), key)) {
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
