package com.lorrerel.profinanceapi.cache;

import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.trading.Alert;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * AlertManager: the account's price alerts by id; after logon they are asked for once.
 */
public final class AlertManager {
    /** The list code alerts are asked for by (an indexed request of this code). */
    public static final int ALERTS_LIST = 1;

    private final Map<Long, Alert> alerts = new ConcurrentHashMap<>();

    public final Map<Long, Alert> getAlerts() {
        return alerts;
    }

    public final void requestAlerts() {
        ServerApi.Instance.getAccountService().sendIdCommand(null, ALERTS_LIST);
    }

    /** Starts, stops or deletes the alert of the id on the server (the answer updates the alert). */
    public final void sendCommand(long id, com.lorrerel.profinanceapi.b.format.JobCommand command) {
        ServerApi.Instance.getRequestSender().sendAlertCommand(id, command);
    }

    /** Sends a new alert to the server (the answer adds it to the alerts). */
    public final void create(Alert alert) {
        ServerApi.Instance.getRequestSender().sendAlert(alert);
    }

    /** Sends the changed alert, under its id, to the server. */
    public final void modify(Alert alert) {
        ServerApi.Instance.getRequestSender().sendAlertRemoval(alert);
    }
}
