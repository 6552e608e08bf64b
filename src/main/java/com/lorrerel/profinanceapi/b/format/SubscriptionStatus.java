package com.lorrerel.profinanceapi.b.format;

/**
 * SubscriptionStatus: where the user stands with a trading system (a source of trading ideas), by
 * its key on the wire; NEED_CONFIRMATION waits for the user to accept its risk disclosure.
 */
public enum SubscriptionStatus {
    UNSUBSCRIBED,
    SUBSCRIBED,
    NEED_CONFIRMATION;

    /** The status of this key, or null when the key is missing or unknown. */
    public static SubscriptionStatus fromValue(Number key) {
        if (key == null || key.intValue() < 0 || key.intValue() >= values().length) {
            return null;
        }
        return values()[key.intValue()];
    }
}
