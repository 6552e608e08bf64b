package com.lorrerel.profinanceapi.b.format;

/**
 * ProductType.
 */
public enum ProductType {
    GENERAL,
    INTRADAY,
    DELIVERY,
    INTRADAY_DELIVERY,
    CORPORATE_ACTION;

    /** The types whose settings apply to this one, in order: itself, then GENERAL. */
    public final java.util.List<ProductType> getPriorityTypes() {
        return this == GENERAL ? java.util.Collections.singletonList(GENERAL) : java.util.Arrays.asList(this, GENERAL);
    }

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        /** The constant with this ordinal, or null when there is none. */
        public final ProductType fromId(Number key) {
            if (key == null || key.intValue() < 0 || key.intValue() >= values().length) {
                return null;
            }
            return values()[key.intValue()];
        }

        public final ProductType fromName(String name) {
            for (ProductType value : values()) {
                if (value.name().equalsIgnoreCase(name)) {
                    return value;
                }
            }
            return null;
        }

        /** The constant with this ordinal, or null when there is none. */
        public final ProductType fromValue(Number key) {
            if (key == null || key.intValue() < 0 || key.intValue() >= values().length) {
                return null;
            }
            return values()[key.intValue()];
        }
    }
}
