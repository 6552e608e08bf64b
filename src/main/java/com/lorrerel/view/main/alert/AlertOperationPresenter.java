/*
 * Holds the alert being created or edited and wires each form cell to it. The cells' value and
 * selection lambdas read the alert field each time they run, so when loadAlert or setAlert swaps
 * the alert, those cells show the new one on their next bind without being rewired. Each change
 * lambda writes the user's choice back into the alert and fires one of the screen's callbacks. The
 * callbacks can be set in any order or not at all, and unset ones are skipped. The expiration cell
 * goes through DialogManager's date picker, and the count row is built here rather than by the
 * form factory.
 */
package com.lorrerel.view.main.alert;

import android.content.Context;

import com.lorrerel.core.items.ViewObject;
import com.lorrerel.core.menu.DialogManager;
import com.lorrerel.core.items.ViewObject.ButtonObject;
import com.lorrerel.core.items.ViewObject.ButtonOEWithInfoObject;
import com.lorrerel.core.items.ViewObject.ButtonWithInfoObject;
import com.lorrerel.core.items.ViewObject.InputObject;
import com.lorrerel.core.items.ViewObject.ListObject;
import com.lorrerel.core.items.ViewObject.ListWithCheckObject;
import com.lorrerel.core.items.ViewObject.MessageObject;
import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.b.format.ComparisonOperator;
import com.lorrerel.profinanceapi.b.format.AlertNotificationChannel;
import com.lorrerel.profinanceapi.b.format.NotificationEvent;
import com.lorrerel.profinanceapi.b.format.PriceField;
import com.lorrerel.profinanceapi.b.format.Priority;
import com.lorrerel.profinanceapi.trading.Alert;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.utils.extension.DateStyle;
import com.lorrerel.utils.extension.DateUtilsKt;

import java.util.Date;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The alert being created or edited and the cells of its form (built by CreateAlertFormFields).
 * The cells read their values from the alert and write the user's choices back into it; the
 * presenter of the screen listens through the on... callbacks.
 */
public final class AlertOperationPresenter {
    private final CreateAlertFormFields formFields;
    /**
     * Starts as an empty Alert so the cell lambdas have something to read before loadAlert runs.
     */
    private Alert alert = new Alert();

    private final ButtonObject symbolField;
    private final ListObject<PriceField> alertTypeField;
    private final ListObject<ComparisonOperator> conditionField;
    private final InputObject valueField;
    private final ListObject<NotificationEvent> actionField;
    private final ButtonOEWithInfoObject orderField;
    private final ListObject<Priority> importanceField;
    private final AlertCountObject alertCountField;
    private final ButtonWithInfoObject expirationField;
    private final ListWithCheckObject<AlertNotificationChannel> notificationField;
    private final MessageObject messageField;

    /**
     * Each listener stays null until its setter runs, and invoke skips null ones.
     */
    private Function0<Unit> onFieldsChanged;
    private Function0<Unit> onFieldValuesChanged;
    private Function0<Unit> onValidationFailed;
    private Function0<Unit> onOrderClick;
    private Function0<Unit> onReset;
    private Function0<Unit> onQuotesChanged;
    private Function0<Unit> onTypeChanged;
    private Function0<Unit> onPriorityChanged;

    public AlertOperationPresenter(Context context) {
        this.formFields = new CreateAlertFormFields(context);
        this.symbolField = formFields.createSymbolField();
        this.alertTypeField = formFields.createAlertTypeField();
        this.conditionField = formFields.createConditionField();
        this.valueField = formFields.createValueField();
        this.actionField = formFields.createActionField();
        this.orderField = formFields.createOrderParametersField();
        this.importanceField = formFields.createImportanceField();
        // Has no link to the alert; its number comes only from setValue called from outside.
        this.alertCountField = new AlertCountObject();
        this.expirationField = formFields.createExpirationField();
        this.notificationField = formFields.createNotificationTypeField();
        this.messageField = formFields.createMessageField();

        // The lambdas read the alert field, not the object it held when they were built, so a
        // replaced alert shows through. A missing symbol shows as empty text.
        symbolField.setValue(() -> {
            SymbolInfo symbol = alert.getSymbol();
            return symbol == null ? "" : symbol.getFullSymbolName();
        });
        // Direction backs the alert type list and type backs the importance list; each returns the
        // alert's current value at bind time.
        alertTypeField.setItemSelected(() -> alert.getDirection());
        conditionField.setItemSelected(() -> alert.getCondition());
        importanceField.setItemSelected(() -> alert.getType());
        // A type change fires only onTypeChanged, not onFieldValuesChanged; that listener decides
        // what else to refresh.
        alertTypeField.setOnValueChanged(type -> {
            alert.setDirection(type);
            invoke(onTypeChanged);
            return Unit.INSTANCE;
        });
        conditionField.setOnValueChanged(condition -> {
            alert.setCondition(condition);
            invoke(onFieldValuesChanged);
            return Unit.INSTANCE;
        });
        // A zero level shows as empty text. Typing "0" stores 0.0, and the next bind shows an
        // empty input; typing "2.5" stores 2.5 and shows "2.5".
        valueField.setValue(() -> alert.getLevel() == 0.0 ? "" : String.valueOf(alert.getLevel()));
        valueField.setOnValueChanged(text -> {
            try {
                // Empty text stores 0.0. Unparsable text such as "1.2.3" throws, so the level
                // keeps its last value and onValidationFailed fires. onQuotesChanged fires in
                // every case.
                alert.setLevel(text.isEmpty() ? 0.0 : Double.parseDouble(text));
            } catch (NumberFormatException e) {
                invoke(onValidationFailed);
            }
            invoke(onQuotesChanged);
            return Unit.INSTANCE;
        });
        // An action change fires onFieldsChanged, the same callback loadAlert fires after
        // replacing the alert.
        actionField.setOnValueChanged(action -> {
            alert.setAction(action);
            invoke(onFieldsChanged);
            return Unit.INSTANCE;
        });
        // The order cell holds no state here; a press only reaches onOrderClick.
        orderField.setOnPress(() -> {
            invoke(onOrderClick);
            return Unit.INSTANCE;
        });
        // A null expiry shows as empty text; otherwise the date is formatted in the short style.
        expirationField.setValue(() -> alert.getExpiryDate() == null ? "" : DateUtilsKt.formatDate(alert.getExpiryDate(), DateStyle.SHORT, null, null));
        // the expiration is picked in the date picker (an alert without one counts as expired)
        expirationField.setOnPress(() -> {
            DialogManager.instance.datePicker(picker -> {
                // The minimum is computed each time the picker asks, so it is the current moment.
                // The preselected date can be null when the alert has no expiry.
                picker.setMinDate(dialog -> new Date());
                picker.setSelectedDate(dialog -> alert.getExpiryDate());
                // The picked date is stored first, then onQuotesChanged fires, then
                // onFieldValuesChanged.
                picker.setOnDateSelected(date -> {
                    alert.setExpiryDate(date);
                    invoke(onQuotesChanged);
                    invoke(onFieldValuesChanged);
                    return Unit.INSTANCE;
                });
                return Unit.INSTANCE;
            });
            return Unit.INSTANCE;
        });
        importanceField.setOnValueChanged(priority -> {
            alert.setType(priority);
            invoke(onPriorityChanged);
            return Unit.INSTANCE;
        });
        // A null comment shows as empty text.
        messageField.setValue(() -> alert.getComment() == null ? "" : alert.getComment());
        // Message edits change only the comment and fire no callback. AlertMessageRowDelegate's
        // watcher keeps text written during a bind from coming back here as an edit.
        messageField.setOnValueChanged(text -> {
            alert.setComment(text);
            return Unit.INSTANCE;
        });
    }

    /**
     * Null-tolerant, so events raised before the screen sets its listeners are dropped.
     */
    private static void invoke(Function0<Unit> callback) {
        if (callback != null) {
            callback.invoke();
        }
    }

    /**
     * The alert of the id from the account's alerts (a copy, so cancelling leaves it as it was);
     * a null or unknown id starts a new alert on the last alert symbol, and that form is reset.
     */
    public final void loadAlert(Integer id) {
        // A null id skips the lookup; the alerts map is keyed by long, so the id is widened.
        Alert cached = id == null ? null : ServerApi.Instance.getSession().getAlertService().getAlerts().get(id.longValue());
        this.alert = cached != null ? Alert.copyOf(cached, null, 1, null) : new Alert().withSymbol(AppSettings.INSTANCE.getActiveUserList());
        // onReset fires only for a new alert, and before onFieldsChanged. The alert is already
        // replaced, so both listeners read the new one.
        if (cached == null) {
            invoke(onReset);
        }
        invoke(onFieldsChanged);
    }

    public final Alert getAlert() {
        return alert;
    }

    /**
     * Replaces the alert without firing any callback; the caller has to refresh the form itself.
     */
    public final void setAlert(Alert alert) {
        this.alert = alert;
    }

    /**
     * These getters return the same cell objects for the presenter's whole life, with the lambdas
     * set in the constructor still attached.
     */
    public final ButtonObject getSymbolField() {
        return symbolField;
    }

    public final ListObject<PriceField> getAlertTypeField() {
        return alertTypeField;
    }

    public final ListObject<ComparisonOperator> getConditionField() {
        return conditionField;
    }

    public final InputObject getValueField() {
        return valueField;
    }

    public final ListObject<NotificationEvent> getActionField() {
        return actionField;
    }

    public final ButtonOEWithInfoObject getOrderField() {
        return orderField;
    }

    public final ListObject<Priority> getImportanceField() {
        return importanceField;
    }

    public final AlertCountObject getAlertCountField() {
        return alertCountField;
    }

    public final ButtonWithInfoObject getExpirationField() {
        return expirationField;
    }

    public final ListWithCheckObject<AlertNotificationChannel> getNotificationField() {
        return notificationField;
    }

    public final MessageObject getMessageField() {
        return messageField;
    }

    /**
     * Each setter replaces the earlier listener, so one event has at most one listener.
     */
    public final void setOnFieldsChanged(Function0<Unit> callback) {
        this.onFieldsChanged = callback;
    }

    public final void setOnFieldValuesChanged(Function0<Unit> callback) {
        this.onFieldValuesChanged = callback;
    }

    public final void setOnValidationFailed(Function0<Unit> callback) {
        this.onValidationFailed = callback;
    }

    public final void setOnOrderClick(Function0<Unit> callback) {
        this.onOrderClick = callback;
    }

    public final void setOnReset(Function0<Unit> callback) {
        this.onReset = callback;
    }

    public final void setOnQuotesChanged(Function0<Unit> callback) {
        this.onQuotesChanged = callback;
    }

    public final void setOnTypeChanged(Function0<Unit> callback) {
        this.onTypeChanged = callback;
    }

    public final void setOnPriorityChanged(Function0<Unit> callback) {
        this.onPriorityChanged = callback;
    }

    /**
     * The form row with the number of the account's alerts of the chosen priority; shown once a
     * count is set.
     */
    public static final class AlertCountObject extends ViewObject<Unit> {
        /**
         * Null until setValue runs. The enabled lambda rechecks it on every call, but setValue
         * notifies nobody, so the row changes only when it is rebound.
         */
        private Integer value;

        public AlertCountObject() {
            super(null);
            setEnabled(() -> value != null);
        }

        public final void setValue(Integer value) {
            this.value = value;
        }

        public final Integer getValue() {
            return value;
        }

        @Override
        public int getId() {
            // Every instance reports the same fixed id, -1.
            return -1;
        }
    }
}
