package com.lorrerel.profinanceapi.b.format;

/**
 * OrderStatus: the state of an order; the ordinal is the status code on the wire (0 new,
 * 1 partly filled, 2 filled, 4 cancelled, 5 replaced, 8 refused).
 */
public enum OrderStatus {
    STATUS_NEW,
    STATUS_PART_FILLED,
    STATUS_FILLED,
    STATUS_RESTATED,
    STATUS_CANCELED,
    STATUS_REPLACED,
    STATUS_REMOVED,
    STATUS_UNPLACED,
    STATUS_REFUSED,
    STATUS_WAITING_MARKET,
    STATUS_ACCEPTED,
    STATUS_OFF_MARKET,
    STATUS_NONE,
    EXEC_TYPE_ACTIVATED,
    PENDING_EXERCISE,
    EMPTY,
    STATUS_PENDING_CANCEL,
    STATUS_PENDING_EXECUTION,
    STATUS_PENDING_NEW,
    STATUS_PENDING_REPLACE,
    STATUS_CONFIRMED_CANCEL,
    STATUS_CONFIRMED_EXECUTION,
    STATUS_CONFIRMED_REPLACE,
    STATUS_CONFIRMED_NEW;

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
