/*
 * Maps the two stage constants to keys 11 and 12 and resolves a key back to a constant.
 */
package com.lorrerel.profinanceapi.b.format;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum ShortTermAsmStage {
    STAGE_1_SHORT_TERM_ASM_SCRIP(11),
    STAGE_2_SHORT_TERM_ASM_SCRIP(12);
    
    public static final Companion Companion = new Companion(null);
    private final int key;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Scans for the key, so 12 gives STAGE_2_SHORT_TERM_ASM_SCRIP, while null or any other key
         * gives null. The same keys map to EsmStage constants there, so the enum used decides what
         * a key means.
         */
        public final ShortTermAsmStage fromKey(Integer num) {
            for (ShortTermAsmStage next : ShortTermAsmStage.values()) {
                int key = next.getKey();
                if (num != null && key == num.intValue()) {
                    return next;
                }
            }
            return null;
        }
    }

    private ShortTermAsmStage(int i) {
        this.key = i;
    }

    public final int getKey() {
        return this.key;
    }

    /** Static form of Companion.fromKey, for Kotlin callers. */
    public static ShortTermAsmStage fromKey(Integer num) {
        return Companion.fromKey(num);
    }
}
