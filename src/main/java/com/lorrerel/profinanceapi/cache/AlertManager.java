package com.lorrerel.profinanceapi.cache;

import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.trading.Alert;
import java.util.Map;

/**
 * AlertManager: the account's price alerts by id; after logon they are asked for once.
 */
public final class AlertManager {
    /** The list code alerts are asked for by (an indexed request of this code). */
    public static final int ALERTS_LIST = 1;

    /** The alerts by id: the session's data cache holds them. */
    public final Map<Long, Alert> getAlerts() {
        return ServerApi.Instance.getSession().getDataCache().getAlerts();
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
