package com.lorrerel.profinanceapi.data.events;

import com.lorrerel.profinanceapi.trading.Alert;

/**
 * AlertUpdatedEvent: posted when the server reports a changed alert (its state, level or comment); carries the alert.
 */
public final class AlertUpdatedEvent {
    private final Alert alert;

    public AlertUpdatedEvent(Alert alert) {
        this.alert = alert;
    }

    public final Alert getAlert() {
        return alert;
    }
}
