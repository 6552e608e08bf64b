package com.lorrerel.profinanceapi.data.events;

import com.lorrerel.profinanceapi.trading.Alert;

/**
 * AlertAddedEvent: posted when the server reports a new alert; carries the alert.
 */
public final class AlertAddedEvent {
    private final Alert alert;

    public AlertAddedEvent(Alert alert) {
        this.alert = alert;
    }

    public final Alert getAlert() {
        return alert;
    }
}
