package com.lorrerel.profinanceapi.data.events;

import com.lorrerel.profinanceapi.trading.Alert;

/**
 * AlertDeletedEvent: posted when the server reports an alert removed; carries the alert.
 */
public final class AlertDeletedEvent {
    private final Alert alert;

    public AlertDeletedEvent(Alert alert) {
        this.alert = alert;
    }

    public final Alert getAlert() {
        return alert;
    }
}
