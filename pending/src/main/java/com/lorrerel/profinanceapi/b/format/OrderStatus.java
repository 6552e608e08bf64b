package com.lorrerel.profinanceapi.b.format;

/**
 * OrderStatus.
 */
public enum OrderStatus {
    EMPTY,
    EXEC_TYPE_ACTIVATED,
    PENDING_EXERCISE,
    STATUS_ACCEPTED,
    STATUS_CANCELED,
    STATUS_FILLED,
    STATUS_NEW,
    STATUS_NONE,
    STATUS_OFF_MARKET,
    STATUS_PART_FILLED,
    STATUS_REFUSED,
    STATUS_REMOVED,
    STATUS_REPLACED,
    STATUS_RESTATED,
    STATUS_UNPLACED,
    STATUS_WAITING_MARKET;

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        /** The constant with this ordinal, or null when there is none. */
        public final OrderStatus fromValue(Number key) {
            if (key == null || key.intValue() < 0 || key.intValue() >= values().length) {
                return null;
            }
            return values()[key.intValue()];
        }
    }
}
