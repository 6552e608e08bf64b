package com.lorrerel.profinanceapi.b.format;

/**
 * OptionType.
 */
public enum OptionType {
    FAKE_OPTION,
    FUTURES,
    OPTION_CALL_VANILLA,
    OPTION_PUT_VANILLA;

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        /** The constant with this ordinal, or null when there is none. */
        public final OptionType fromCode(Number key) {
            if (key == null || key.intValue() < 0 || key.intValue() >= values().length) {
                return null;
            }
            return values()[key.intValue()];
        }
    }
}
