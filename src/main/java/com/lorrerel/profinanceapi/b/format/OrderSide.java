package com.lorrerel.profinanceapi.b.format;

/**
 * OrderSide.
 */
public enum OrderSide {
    ASK,
    BID;

    public static final Companion Companion = new Companion();

    public final byte getKey() {
        return (byte) ordinal();
    }

    public static final class Companion {
        private Companion() {
        }

        /** The constant with this ordinal, or null when there is none. */
        public final OrderSide fromKey(Number key) {
            if (key == null || key.intValue() < 0 || key.intValue() >= values().length) {
                return null;
            }
            return values()[key.intValue()];
        }

        /** The constant with this ordinal, or null when there is none. */
        public final OrderSide fromValue(Number key) {
            if (key == null || key.intValue() < 0 || key.intValue() >= values().length) {
                return null;
            }
            return values()[key.intValue()];
        }
    }
}
