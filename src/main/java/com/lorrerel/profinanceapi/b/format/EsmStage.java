/*
 * Maps the two stage constants to keys 11 and 12 and looks a key back up.
 */
package com.lorrerel.profinanceapi.b.format;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum EsmStage {
    STAGE_1_ESM_SCRIP(11),
    STAGE_2_ESM_SCRIP(12);
    
    public static final Companion Companion = new Companion(null);
    private final int key;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Scans for a matching key, so 11 gives STAGE_1_ESM_SCRIP. A null key or an unlisted key
         * such as 13 gives null rather than a default, so callers must handle null.
         */
        public final EsmStage fromKey(Integer num) {
            for (EsmStage next : EsmStage.values()) {
                int key = next.getKey();
                if (num != null && key == num.intValue()) {
                    return next;
                }
            }
            return null;
        }
    }

    private EsmStage(int i) {
        this.key = i;
    }

    public final int getKey() {
        return this.key;
    }

    /** Static form of Companion.fromKey, for Kotlin callers. */
    public static EsmStage fromKey(Integer num) {
        return Companion.fromKey(num);
    }
}
