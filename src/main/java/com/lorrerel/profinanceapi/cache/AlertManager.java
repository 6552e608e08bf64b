package com.lorrerel.profinanceapi.cache;

import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.b.format.ActiveState;
import com.lorrerel.profinanceapi.b.format.ComparisonOperator;
import com.lorrerel.profinanceapi.b.format.NotificationEvent;
import com.lorrerel.profinanceapi.b.format.OrderAction;
import com.lorrerel.profinanceapi.b.format.PriceField;
import com.lorrerel.profinanceapi.b.format.Priority;
import com.lorrerel.profinanceapi.core.assets.Message17;
import com.lorrerel.profinanceapi.core.assets.Message18;
import com.lorrerel.profinanceapi.data.events.AlertAddedEvent;
import com.lorrerel.profinanceapi.data.events.AlertDeletedEvent;
import com.lorrerel.profinanceapi.data.events.AlertUpdatedEvent;
import com.lorrerel.profinanceapi.model.symbol.SymbolId;
import com.lorrerel.profinanceapi.protocol.fields.FieldId;
import com.lorrerel.profinanceapi.protocol.handler.DataHandler;
import com.lorrerel.profinanceapi.trading.Alert;
import java.util.Date;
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

    /** An alert the server reports (code 17, the fields of the create request under its id): kept, and told as added or changed. */
    public final void handle(DataHandler handler, Message17 message) {
        Number id = message.getFieldValue(FieldId.FIELD_ALERT_ID);
        if (id == null) {
            return;
        }
        Alert alert = getAlerts().get(id.longValue());
        boolean added = alert == null;
        if (added) {
            alert = new Alert();
        }
        alert.setAlertId(id.longValue());
        alert.setSymbolId(new SymbolId(message.getUnnecessaryFieldValue(FieldId.FIELD_ROUTE_ID, 0),
                message.getUnnecessaryFieldValue(FieldId.FIELD_SYMBOL_ID, 0L)));
        alert.setCondition(ComparisonOperator.Companion.fromId(number(message, FieldId.FIELD_CONDITION)));
        alert.setDirection(PriceField.Companion.fromId(number(message, FieldId.FIELD_DIRECTION)));
        alert.setLevel(message.getUnnecessaryFieldValue(FieldId.FIELD_PRICE, 0.0));
        alert.setMode(OrderAction.Companion.fromId(number(message, FieldId.FIELD_MODE)));
        alert.setType(Priority.Companion.fromId(number(message, FieldId.FIELD_TYPE)));
        alert.setStatus(ActiveState.Companion.fromId(number(message, FieldId.FIELD_STATUS)));
        alert.setAction(NotificationEvent.Companion.fromId(number(message, FieldId.FIELD_ACTION)));
        Long expiry = message.getFieldValue(FieldId.FIELD_EXPIRY);
        alert.setExpiryDate(expiry == null || expiry == 0L ? null : new Date(expiry));
        alert.setComment(message.getFieldValue(FieldId.FIELD_COMMENT));
        alert.setReference(message.getFieldValue(FieldId.FIELD_KEY));
        getAlerts().put(alert.getAlertId(), alert);
        ServerApi.Instance.getEventListener().post(added ? new AlertAddedEvent(alert) : new AlertUpdatedEvent(alert));
    }

    /** An alert the server deleted (code 18, its id). */
    public final void handle(Message18 message) {
        Number id = message.getFieldValue(FieldId.FIELD_ALERT_ID);
        Alert alert = id == null ? null : getAlerts().remove(id.longValue());
        if (alert != null) {
            ServerApi.Instance.getEventListener().post(new AlertDeletedEvent(alert));
        }
    }

    private static int number(Message17 message, FieldId field) {
        Number value = message.getFieldValue(field);
        return value == null ? 0 : value.intValue();
    }
}
