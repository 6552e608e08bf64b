/*
 * Pairs each cash movement kind with a text key and a numeric key, and resolves either key back to
 * a constant, falling back to NONE when nothing matches.
 */
package com.lorrerel.profinanceapi.b.format;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public enum CashMovementType {
    NONE("none", 0),
    DEPOSIT("Deposit", 2),
    WITHDRAWAL("Withdraw", 3),
    TRADING("Trading", 1),
    SWAP("Swap", 5),
    CUSTODIAL("Custodial", 98),
    BLOCKING("Blocking", 7),
    UNBLOCKING("Unblocking", 8),
    TRANSFER("Transfer", 17),
    FUNDING("Funding", 106);
    
    public static final Companion Companion = new Companion(null);
    private final int intKey;
    private final String strKey;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Scans the constants in declaration order and compares with a case-sensitive equals, so
         * "Deposit" gives DEPOSIT but "deposit" or "Withdrawal" gives NONE. A null key is rejected
         * by the check before the scan.
         */
        public final CashMovementType fromStrKey(String str) {
            Intrinsics.checkNotNullParameter(str, "key");
            for (CashMovementType next : CashMovementType.values()) {
                if (Intrinsics.areEqual((Object) next.getStrKey(), (Object) str)) {
                    return next;
                }
            }
            return NONE;
        }

        /**
         * The numeric keys do not follow declaration order, so the lookup scans every constant.
         * Key 0 gives NONE, and an unlisted key such as 4 also gives NONE.
         */
        public final CashMovementType fromIntKey(int i) {
            for (CashMovementType next : CashMovementType.values()) {
                if (next.getIntKey() == i) {
                    return next;
                }
            }
            return NONE;
        }
    }

    private CashMovementType(String str, int i) {
        this.strKey = str;
        this.intKey = i;
    }

    public final int getIntKey() {
        return this.intKey;
    }

    public final String getStrKey() {
        return this.strKey;
    }
}
