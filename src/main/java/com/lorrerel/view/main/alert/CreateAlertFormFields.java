/*
 * Builds the row models for the create-alert form, one fresh object per factory call, each with
 * its own view id, a localized label from ResourceStrings and suppliers that the row invokes for
 * its titles, values and default choice. The option lists come from the enum arrays and channel
 * list captured in the constructor, which the anonymous suppliers read back through the static
 * getters at the bottom. Defaults for channel, condition, importance and after-execute come from
 * the app's default alert settings. Each factory attaches a change listener that does nothing, so
 * a caller that must react replaces it.
 */
package com.lorrerel.view.main.alert;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;

import com.lorrerel.core.items.ViewObject.ButtonObject;
import com.lorrerel.core.items.ViewObject.ButtonOEWithInfoObject;
import com.lorrerel.core.items.ViewObject.ButtonWithInfoObject;
import com.lorrerel.core.items.ViewObject.InputObject;
import com.lorrerel.core.items.ViewObject.ListObject;
import com.lorrerel.core.items.ViewObject.ListWithCheckObject;
import com.lorrerel.core.items.ViewObject.MessageObject;
import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.b.format.ComparisonOperator;
import com.lorrerel.profinanceapi.b.format.AlertNotificationChannel;
import com.lorrerel.profinanceapi.b.format.NotificationEvent;
import com.lorrerel.profinanceapi.b.format.OrderAction;
import com.lorrerel.profinanceapi.b.format.PriceField;
import com.lorrerel.profinanceapi.b.format.Priority;
import com.lorrerel.profinanceapi.model.settings.AccountSettings;
import com.lorrerel.profinanceapi.trading.Account;
import com.lorrerel.utils.ValueFormatter;
import com.lorrerel.utils.input.DecimalInputFilter;
import com.lorrerel.velocity.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class CreateAlertFormFields {
    private final Context context;
    /**
     * Channel list taken once from the companion's getAll; both the title and value suppliers of
     * the notification field iterate this same list, so their positions line up.
     */
    private final List<AlertNotificationChannel> notificationTypes;
    /**
     * The enum arrays are cached here because values() returns a new array on every call; each
     * list field maps one array to titles and to values in the same order, so index i of the
     * titles always names index i of the values.
     */
    private final PriceField[] alertTypes;
    private final ComparisonOperator[] conditions;
    private final Priority[] importances;
    private final OrderAction[] afterExecuteActions;

    public CreateAlertFormFields(Context context) {
        this.context = context;
        this.notificationTypes = AlertNotificationChannel.Companion.getAll();
        this.alertTypes = PriceField.values();
        this.conditions = ComparisonOperator.values();
        this.importances = Priority.values();
        this.afterExecuteActions = OrderAction.values();
    }

    /**
     * Produces the symbol picker row, whose value supplier always yields an empty string; no
     * symbol choice is wired in here.
     */
    public final ButtonObject createSymbolField() {
        // the trailing mask and null select the constructor's default arguments
        ButtonObject symbol = new ButtonObject(R.id.id_create_alert_symbol, ResourceStrings.instance.getString(R.string.alerts_symbol), null, (Function0) (() -> {
            return "";
        }), 4, null);
        symbol.setOnValueChanged((Function1) (it -> Unit.INSTANCE));
        return symbol;
    }

    public final ListObject<NotificationEvent> createActionField() {
        // Both the title and value suppliers return empty lists, so this row offers no options of
        // its own, while its default supplier still yields NOTIFY.
        ListObject<NotificationEvent> action = new ListObject(R.id.id_create_alert_action,  ResourceStrings.instance.getString(R.string.alerts_action), null, (Function0) (() -> kotlin.collections.CollectionsKt.emptyList()), (Function0) (() -> kotlin.collections.CollectionsKt.emptyList()), (Function0) (() -> NotificationEvent.NOTIFY), (Function0) (() -> null), null, null, 388, null);
        action.setOnValueChanged((Function1) (it -> Unit.INSTANCE));
        // The supplier is evaluated each time the row asks, so the enabled state follows whichever
        // account the executor's session holds at that moment rather than at construction time.
        action.setEnabled((Function0) (() -> {
            Account account = ServerApi.Instance.getExecutor().getSession().getAccount();
            boolean enabled = false;

            // A missing account or missing settings both fall through to false, keeping the action
            // row disabled until the account's settings allow alert actions.
            if (account != null) {
                AccountSettings settings = account.getSettings();

               enabled = settings != null ? settings.isAlertActionEnabled() : false;
            }


            return enabled;
        }));
        return action;
    }

    public final ListWithCheckObject<AlertNotificationChannel> createNotificationTypeField() {
        // Multi-select row for notification channels; titles come from ValueFormatter and values
        // from the cached channel list.
        ListWithCheckObject notificationType = new ListWithCheckObject(R.id.id_create_alert_notification_type,  ResourceStrings.instance.getString(R.string.alerts_notification_type), null, (Function0) (new Function0() {
            public final List invoke() {
                Iterable types = (Iterable) CreateAlertFormFields.getNotificationTypes(CreateAlertFormFields.this);
                // collectionSizeOrDefault uses the list's size as the capacity because the list is
                // a Collection; the 10 is only a fallback for other iterables.
                Collection titles = (Collection) (new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(types, 10)));
                Iterator iterator = types.iterator();

                while (iterator.hasNext()) {
                    Object item = iterator.next();
                    AlertNotificationChannel type = (AlertNotificationChannel) item;
                    titles.add(ValueFormatter.getTitle(type));
                }

                return (List) titles;
            }
        }), (Function0) (new Function0() {
            @Override
            public Object invoke() {
                // toList hands the row its own list, so a caller changing it does not alter the
                // cached field.
                return kotlin.collections.CollectionsKt.toList((Iterable) CreateAlertFormFields.getNotificationTypes(CreateAlertFormFields.this));
            }
        }), (Function0) (new Function0() {
            @Override
            public Object invoke() {
                // The default is looked up from the stored setting on every invoke, so a change to
                // the default alert settings shows up the next time the row reads it.
                return AlertNotificationChannel.Companion.fromValue(AppSettings.INSTANCE.getDefaultAlertSettings().getNotificationType());
            }
        }), 4, null);

        notificationType.setOnValueChanged((Function1) (it -> Unit.INSTANCE));
        return notificationType;
    }

    public final ButtonOEWithInfoObject createOrderParametersField() {
        // Button row for order parameters whose displayed value is the localized alerts_oe string,
        // with a second supplier returning an empty string and a separate info view id.
        ButtonOEWithInfoObject orderParameters = new ButtonOEWithInfoObject(R.id.id_create_alert_order_parameters,  ResourceStrings.instance.getString(R.string.alerts_order_parameters), null, (Function0) (new Function0() {
            public final String invoke() {
                return ResourceStrings.instance.getString(R.string.alerts_oe);
            }
        }), (Function0) (() -> ""), R.id.id_create_alert_info_order_parameters, 4, null);
        orderParameters.setOnValueChanged((Function1) (it -> Unit.INSTANCE));
        return orderParameters;
    }

    public final ListObject<PriceField> createAlertTypeField() {
        // Builds price-field titles in array order, matching the values supplied just below.
        ListObject alertType = new ListObject(R.id.id_create_alert_alert_type,  ResourceStrings.instance.getString(R.string.alerts_alert_type), null, (Function0) (new Function0() {
            public final List invoke() {
                PriceField[] types = CreateAlertFormFields.getAlertTypes(CreateAlertFormFields.this);
                Collection titles = (Collection) (new ArrayList(types.length));
                PriceField[] array = types;
                int index = 0;

                for (int count = types.length; index < count; ++index) {
                    Object item = array[index];
                    PriceField type = (PriceField) item;
                    titles.add(ValueFormatter.getTitle(type));
                }

                return (List) titles;
            }
        }), (Function0) (new Function0() {
            @Override
            public Object invoke() {
                return kotlin.collections.ArraysKt.toList(CreateAlertFormFields.getAlertTypes(CreateAlertFormFields.this));
            }
        }), (Function0) (new Function0() {
            @Override
            public Object invoke() {
                // Unlike the other list rows, the default price field is fixed at LAST and not
                // read from the default alert settings.
                return PriceField.LAST;
            }
        }), (Function0) (() -> null), null, null, 388, null);

        alertType.setOnValueChanged((Function1) (it -> Unit.INSTANCE));
        return alertType;
    }

    public final ListObject<ComparisonOperator> createConditionField() {
        // Comparison operator row, built exactly like the price field row; the titles and values
        // both come from the cached conditions array.
        ListObject condition = new ListObject(R.id.id_create_alert_condition,  ResourceStrings.instance.getString(R.string.alerts_condition), null, (Function0) (new Function0() {
            public final List invoke() {
                ComparisonOperator[] operators = CreateAlertFormFields.getConditions(CreateAlertFormFields.this);
                Collection titles = (Collection) (new ArrayList(operators.length));
                ComparisonOperator[] array = operators;
                int index = 0;

                for (int count = operators.length; index < count; ++index) {
                    Object item = array[index];
                    ComparisonOperator operator = (ComparisonOperator) item;
                    titles.add(ValueFormatter.getTitle(operator));
                }

                return (List) titles;
            }
        }), (Function0) (new Function0() {
            @Override
            public Object invoke() {
                return kotlin.collections.ArraysKt.toList(CreateAlertFormFields.getConditions(CreateAlertFormFields.this));
            }
        }), (Function0) (new Function0() {
            @Override
            public Object invoke() {
                // Default condition is converted from the stored setting through the companion's
                // fromValue each time the supplier runs.
                return ComparisonOperator.Companion.fromValue(AppSettings.INSTANCE.getDefaultAlertSettings().getCondition());
            }
        }), (Function0) (() -> null), null, null, 388, null);

        condition.setOnValueChanged((Function1) (it -> Unit.INSTANCE));
        return condition;
    }

    public final InputObject createValueField() {
        // Free-entry row for the alert's threshold value; it starts empty, and input is restricted
        // by a decimal filter.
        InputObject value = new InputObject(R.id.id_create_alert_value,  ResourceStrings.instance.getString(R.string.alerts_value), null, (Function0) (new Function0() {
            public final String invoke() {
                return "";
            }
        }), null, null, null, null, null, (Function0) (new Function0() {
            @Override
            public Object invoke() {
                // A new filter array is created on each invoke, so rows do not share one filter
                // instance.
                return new InputFilter[]{(InputFilter) (new DecimalInputFilter(true, true, 0.0D, 0.0D, 0, 28, null))};
            }
        }), 500, null);
        value.setOnValueChanged((Function1) (it -> Unit.INSTANCE));
        return value;
    }

    public final ListObject<Priority> createImportanceField() {
        // Importance row; options follow the cached Priority array order, with the default taken
        // from settings via fromValue.
        ListObject importance = new ListObject(R.id.id_create_alert_importance,  ResourceStrings.instance.getString(R.string.alerts_importance), null, (Function0) (new Function0() {
            public final List invoke() {
                Priority[] priorities = CreateAlertFormFields.getImportances(CreateAlertFormFields.this);
                Collection titles = (Collection) (new ArrayList(priorities.length));
                Priority[] array = priorities;
                int index = 0;

                for (int count = priorities.length; index < count; ++index) {
                    Object item = array[index];
                    Priority priority = (Priority) item;
                    titles.add(ValueFormatter.getTitle(priority));
                }

                return (List) titles;
            }
        }), (Function0) (new Function0() {
            @Override
            public Object invoke() {
                return kotlin.collections.ArraysKt.toList(CreateAlertFormFields.getImportances(CreateAlertFormFields.this));
            }
        }), (Function0) (new Function0() {
            @Override
            public Object invoke() {
                return Priority.Companion.fromValue(AppSettings.INSTANCE.getDefaultAlertSettings().getImportance());
            }
        }), (Function0) (() -> null), null, null, 260, null);

        importance.setOnValueChanged((Function1) (it -> Unit.INSTANCE));
        return importance;
    }

    public final ButtonWithInfoObject createExpirationField() {
        // Button row for expiration that starts with an empty value and carries its own info view
        // id.
        ButtonWithInfoObject expiration = new ButtonWithInfoObject(R.id.id_create_alert_expiration,  ResourceStrings.instance.getString(R.string.alerts_expiration), null, (Function0) (new Function0() {
            public final String invoke() {
                return "";
            }
        }), R.id.id_create_alert_info_expiration, 4, null);

        expiration.setOnValueChanged((Function1) (it -> Unit.INSTANCE));
        return expiration;
    }

    public final ListObject<OrderAction> createAfterExecuteField() {
        // After-execute row mapping each order action to its ValueFormatter title, in the same
        // order as the values list.
        ListObject afterExecute = new ListObject(R.id.id_create_alert_after_execute, ResourceStrings.instance.getString(R.string.alerts_after_execute), null, (Function0) (new Function0() {
            public final List invoke() {
                OrderAction[] actions = CreateAlertFormFields.getAfterExecuteActions(CreateAlertFormFields.this);
                Collection titles = (Collection) (new ArrayList(actions.length));
                OrderAction[] array = actions;
                int index = 0;

                for (int count = actions.length; index < count; ++index) {
                    Object item = array[index];
                    OrderAction orderAction = (OrderAction) item;
                    titles.add(ValueFormatter.getTitle(orderAction));
                }

                return (List) titles;
            }
        }), (Function0) (new Function0() {
            @Override
            public Object invoke() {
                return kotlin.collections.ArraysKt.toList(CreateAlertFormFields.getAfterExecuteActions(CreateAlertFormFields.this));
            }
        }), (Function0) (new Function0() {
            @Override
            public Object invoke() {
                // The default order action comes from the afterExecute entry of the default alert
                // settings.
                return OrderAction.Companion.fromValue(AppSettings.INSTANCE.getDefaultAlertSettings().getAfterExecute());
            }
        }), (Function0) (() -> null), null, null, 388, null);

        afterExecute.setOnValueChanged((Function1) (it -> Unit.INSTANCE));
        return afterExecute;
    }

    public final MessageObject createMessageField() {
        // Message row, unlike the others, gets no label string; the supplier only seeds empty
        // text.
        MessageObject message = new MessageObject(R.id.id_create_alert_message, (Function0) (new Function0() {
            @Override
            public Object invoke() {
                return "";
            }
        }), null, InputType.TYPE_CLASS_TEXT, null, (Function0) (new Function0() {
            @Override
            public Object invoke() {
                // LengthFilter rejects input beyond 100 characters, capping the message length as
                // typed.
                return new InputFilter[]{(InputFilter) (new InputFilter.LengthFilter(100))};
            }
        }), 20, null);

        message.setOnValueChanged((Function1) (it -> Unit.INSTANCE));
        return message;
    }

    /**
     * Static accessors let the anonymous supplier classes above read the private fields; each
     * returns the stored array or list itself, not a copy, so any change made through it would
     * alter the options later rows show.
     */
    public static final List getNotificationTypes(CreateAlertFormFields formFields) {
        return formFields.notificationTypes;
    }

    public static final PriceField[] getAlertTypes(CreateAlertFormFields formFields) {
        return formFields.alertTypes;
    }

    public static final ComparisonOperator[] getConditions(CreateAlertFormFields formFields) {
        return formFields.conditions;
    }

    public static final Priority[] getImportances(CreateAlertFormFields formFields) {
        return formFields.importances;
    }

    public static final OrderAction[] getAfterExecuteActions(CreateAlertFormFields formFields) {
        return formFields.afterExecuteActions;
    }
}
