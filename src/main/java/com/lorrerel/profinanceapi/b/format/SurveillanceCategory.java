/*
 * Gives each surveillance category a numeric key, resolves a key back to a category and splits the
 * categories into two groups by key.
 */
package com.lorrerel.profinanceapi.b.format;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Surveillance Category indicating the exchange that the surveillances are affecting the symbol.
 */
public enum SurveillanceCategory {
    SCRIPS_IN_GSM(10),
    STAGE_1_GSM_SCRIP(11),
    STAGE_2_GSM_SCRIP(12),
    STAGE_3_GSM_SCRIP(13),
    STAGE_4_GSM_SCRIP(14),
    STAGE_1_GSM_SCRIP_AS_PER_NOTICE_NO_20170807_31(16),
    /**
     * Key 299 is declared here among the low keys, so declaration order does not follow key order.
     */
    SHORTLISTED_UNDER_GSM(299),
    GSM_STAGE_1(21),
    GSM_STAGE_2(22),
    GSM_STAGE_3(23),
    GSM_STAGE_4(24),
    GSM_STAGE_5(25),
    GSM_STAGE_6(26),
    STASM_STAGE_1(211),
    STASM_STAGE_2(212),
    LTASM_STAGE_1(213),
    LTASM_STAGE_2(214),
    LTASM_STAGE_3(215),
    LTASM_STAGE_42(216),
    IBC_RECEIPT(220),
    ASM_IBC_STAGE_1(221),
    ASM_IBC_STAGE_2(222),
    ASM_ICA_STAGE_1(223),
    ASM_ICA_STAGE_2(224),
    HIGH_PROMOTER_ENCUMBRANCE(225),
    HIGH_NON_PROMOTER_ENCUMBRANCE(226),
    SMS_INFO_LIST(230),
    SMS_WATCH_LIST(231),
    UNSOLICITED_VIDEO(232),
    UNSOLICITED_VIDEO_AND_LTASM_ST_4(233),
    ESM_STAGE_1(234),
    ESM_STAGE_2(235),
    ESM_1_AND_GSM_0(236),
    ESM_2_AND_GSM_0(237),
    LTASM_1_AND_GSM_0(250),
    LTASM_2_AND_GSM_0(251),
    LTASM_3_AND_GSM_0(252),
    LTASM_4_AND_GSM_0(253),
    STASM_1_AND_GSM_0(254),
    STASM_2_AND_GSM_0(255),
    HIGH_NON_PROMOTER_ENCUMBRANCE_AND_GSM_0(256),
    HIGH_PROMOTER_ENCUMBRANCE_AND_GSM_0(257),
    IBC_1_AND_GSM_0(258),
    IBC_2_AND_GSM_0(259),
    ICA_1_AND_GSM_0(260),
    ICA_2_AND_GSM_0(261),
    IBC_RECEIPT_AND_GSM_0(262),
    GSM_1_AND_IBC_RECEIPT(263),
    GSM_2_AND_IBC_RECEIPT(264),
    GSM_3_AND_IBC_RECEIPT(265),
    GSM_4_AND_IBC_RECEIPT(266);
    
    public static final Companion Companion = new Companion(null);
    /**
     * Keys are unique across the constants but leave gaps, e.g. no constant holds 15 or 20.
     */
    private final int key;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Scans every constant for the key. A null key or an unlisted key such as 15 gives null,
         * so callers need a null check.
         */
        public final SurveillanceCategory fromKey(Integer num) {

            for (SurveillanceCategory mode : values()) {
                int key = mode.getKey();
                if (num != null && key == num.intValue()) {
                    return mode;
                }
            }
            return null;
        }
    }

    private SurveillanceCategory(int i) {
        this.key = i;
    }

    public final int getKey() {
        return this.key;
    }

    /**
     * True for the six constants with keys 10 to 16. A new constant with a key at or below 16
     * would join them.
     */
    public final boolean isBSE() {
        return this.key <= 16;
    }

    /**
     * Exact complement of isBSE, so each constant is true for exactly one of the two methods.
     * SHORTLISTED_UNDER_GSM (299) and GSM_STAGE_1 (21) fall on this side.
     */
    public final boolean isNSE() {
        return this.key > 16;
    }

    /** Static form of Companion.fromKey, for Kotlin callers. */
    public static SurveillanceCategory fromKey(Integer num) {
        return Companion.fromKey(num);
    }
}
