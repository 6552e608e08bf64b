/*
 * Maps four stage constants to keys 11 to 14 and resolves a key back to a constant.
 */
package com.lorrerel.profinanceapi.b.format;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum LongTermAsmStage {
    STAGE_1_LONG_TERM_ASM_SCRIP(11),
    STAGE_2_LONG_TERM_ASM_SCRIP(12),
    STAGE_3_LONG_TERM_ASM_SCRIP(13),
    STAGE_4_LONG_TERM_ASM_SCRIP(14);
    
    public static final Companion Companion = new Companion(null);
    private final int key;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Scans for the key, so 13 gives STAGE_3_LONG_TERM_ASM_SCRIP, while null or a key outside
         * 11 to 14 gives null. Keys 11 and 12 also occur in EsmStage and ShortTermAsmStage, so a
         * key's meaning depends on which enum is asked.
         */
        public final LongTermAsmStage fromKey(Integer num) {
            for (LongTermAsmStage next : LongTermAsmStage.values()) {
                int key = next.getKey();
                if (num != null && key == num.intValue()) {
                    return next;
                }
            }
            return null;
        }
    }

    private LongTermAsmStage(int i) {
        this.key = i;
    }

    public final int getKey() {
        return this.key;
    }

    /** Static form of Companion.fromKey, for Kotlin callers. */
    public static LongTermAsmStage fromKey(Integer num) {
        return Companion.fromKey(num);
    }
}
