package com.lorrerel.utils.enums;

/**
 * InstrumentType.
 */
public enum InstrumentType {
    FORWARD,
    ALL,
    FUNDAMENTAL,
    FUTURES,
    FUTURES_CFD,
    GENERAL,
    INDICES_CHART,
    INDICIES,
    OPTIONS;

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        /** The constant with this ordinal, or null when there is none. */
        public final InstrumentType create(Number key) {
            if (key == null || key.intValue() < 0 || key.intValue() >= values().length) {
                return null;
            }
            return values()[key.intValue()];
        }

        /** The constant with this ordinal, or null when there is none. */
        public final InstrumentType from(Number key) {
            if (key == null || key.intValue() < 0 || key.intValue() >= values().length) {
                return null;
            }
            return values()[key.intValue()];
        }

        /** The constant with this ordinal, or null when there is none. */
        public final InstrumentType fromAssetType(Number key) {
            if (key == null || key.intValue() < 0 || key.intValue() >= values().length) {
                return null;
            }
            return values()[key.intValue()];
        }

        /** The constant with this ordinal, or null when there is none. */
        public final InstrumentType fromAssetTypes(Number key) {
            if (key == null || key.intValue() < 0 || key.intValue() >= values().length) {
                return null;
            }
            return values()[key.intValue()];
        }

        /** The constant with this ordinal, or null when there is none. */
        public final InstrumentType fromValue(Number key) {
            return create(key);
        }

        public final InstrumentType fromName(String name) {
            for (InstrumentType value : values()) {
                if (value.name().equalsIgnoreCase(name)) {
                    return value;
                }
            }
            return null;
        }
    }
}
