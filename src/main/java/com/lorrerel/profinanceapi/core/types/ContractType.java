package com.lorrerel.profinanceapi.core.types;

/**
 * ContractType: how an instrument's contract settles; the ordinal is its code on the wire.
 */
public enum ContractType {
    MARK_TO_MARKET,
    PREMIUM;

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        /** The type of this code, or null when there is none. */
        public final ContractType fromValue(Number code) {
            if (code == null || code.intValue() < 0 || code.intValue() >= values().length) {
                return null;
            }
            return values()[code.intValue()];
        }
    }
}
