/*
 * Lists the kinds of alerts, and through Companion looks one up by name.
 */
package com.lorrerel.profinanceapi.model.events;

/**
 * AlertType.
 */
public enum AlertType {
    REMOVE_ORDER,
    ORDER,
    CLOSE_POSITION,
    CONNECTION_LOST,
    ALERT,
    CONFIRMATION_ALERT,
    CONNECTION_FINISHED,
    INTRO,
    LOGOUT,
    TRADE_LOCK,
    TRADE_UNLOCK,
    ADD_ORDER,
    CHANGE_ORDER,
    ADD_POSITION,
    CHANGE_POSITION,
    REMOVE_POSITION,
    BUSINESS_REJECT,
    ALERT_LOW,
    ALERT_MEDIUM,
    ALERT_HIGH;

    /**
     * A single holder instance; callers reach the lookup as AlertType.Companion.fromName.
     */
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public final AlertType fromName(String name) {
            for (AlertType value : values()) {
                // Matches ignoring case, so "logout" gives LOGOUT; a null name or one matching no
                // constant returns null.
                if (value.name().equalsIgnoreCase(name)) {
                    return value;
                }
            }
            return null;
        }
    }
}
