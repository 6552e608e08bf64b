/*
 * Ties the three hedging modes to keys 0 to 2 and looks a key back up.
 */
package com.lorrerel.profinanceapi.b.format;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum HedgingType {
    NONE(0),
    EXCHANGE_HEDGING(1),
    FX_CFD_HEDGING(2);
    
    public static final Companion Companion = new Companion(null);
    private final int key;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Returns null, not a NONE fallback, for a null key or an unlisted one such as 3. Key 0
         * yields the NONE constant itself.
         */
        public final HedgingType fromKey(Integer num) {
            for (HedgingType next : HedgingType.values()) {
                int key = next.getKey();
                if (num != null && key == num.intValue()) {
                    return next;
                }
            }
            return null;
        }
    }

    private HedgingType(int i) {
        this.key = i;
    }

    public final int getKey() {
        return this.key;
    }
}
