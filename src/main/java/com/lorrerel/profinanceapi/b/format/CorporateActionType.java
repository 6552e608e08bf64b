/*
 * Lists the corporate action kinds, decodes a numeric code into one of them and builds an optional
 * title suffix for display.
 */
package com.lorrerel.profinanceapi.b.format;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public enum CorporateActionType {
    NONE,
    BONUS_ISSUE,
    CASH_DIVIDENDS,
    STOCK_DIVIDENDS,
    STOCK_SPLIT,
    SPIN_OFF,
    RIGHTS_ISSUE;

    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Codes are matched against ordinals, so a code is the constant's position: 0 is NONE, 2
         * is CASH_DIVIDENDS and 6 is RIGHTS_ISSUE. Reordering the constants changes this mapping,
         * and a code outside 0 to 6 leaves the local null and falls back to NONE.
         */
        public final CorporateActionType fromCode(int i) {
            CorporateActionType noneCorporateActionType = null;
            if (i == NONE.ordinal()) {
                noneCorporateActionType = NONE;
            } else if (i == BONUS_ISSUE.ordinal()) {
                noneCorporateActionType = BONUS_ISSUE;
            } else if (i == CASH_DIVIDENDS.ordinal()) {
                noneCorporateActionType = CASH_DIVIDENDS;
            } else if (i == STOCK_DIVIDENDS.ordinal()) {
                noneCorporateActionType = STOCK_DIVIDENDS;
            } else if (i == STOCK_SPLIT.ordinal()) {
                noneCorporateActionType = STOCK_SPLIT;
            } else if (i == SPIN_OFF.ordinal()) {
                noneCorporateActionType = SPIN_OFF;
            } else if (i == RIGHTS_ISSUE.ordinal()) {
                noneCorporateActionType = RIGHTS_ISSUE;
            }

            if (null == noneCorporateActionType) {
                return NONE;
            }

            return noneCorporateActionType;
        }
    }

    /**
     * Returns an empty string for NONE, CASH_DIVIDENDS and STOCK_SPLIT. Otherwise it returns a
     * space and the title in parentheses, e.g. SPIN_OFF with "ABC" gives " (ABC)". The title must
     * be non-null.
     */
    public final String getStringWithSuffix(String str) {
        Intrinsics.checkNotNullParameter(str, "title");
        switch (this) {
            case NONE:
            case CASH_DIVIDENDS:
            case STOCK_SPLIT:
                return "";
            case BONUS_ISSUE:
            case STOCK_DIVIDENDS:
            case SPIN_OFF:
            case RIGHTS_ISSUE:
                return " (" + str + ")";
            default:
                // No current constant reaches this branch; a constant added to the enum but not to
                // this switch lands here and throws.
                throw new NoWhenBranchMatchedException();
        }
    }
}
