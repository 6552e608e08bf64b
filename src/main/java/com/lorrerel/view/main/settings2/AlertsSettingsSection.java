/*
 * Builds the alerts page of the settings screen: a header and five pickers for the default
 * notification channels, alert type, condition, importance and the action taken after execution.
 * Each picker pairs a label supplier and a value supplier built from the same option collection.
 * It adds a loader that reads the current default from AppSettings, and a saver, attached through
 * setOnValueChanged, that writes each choice back. The option arrays and the channel list are
 * captured once in the constructor, while labels, values and current values are recomputed
 * whenever their functions are invoked. The page shows only when the logged-in account allows
 * alerts. It holds pickers only when the previous app type is TRADING_APP.
 */
package com.lorrerel.view.main.settings2;

import android.content.Context;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.core.items.ViewObject;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.b.format.ComparisonOperator;
import com.lorrerel.profinanceapi.b.format.AlertNotificationChannel;
import com.lorrerel.profinanceapi.b.format.OrderAction;
import com.lorrerel.profinanceapi.b.format.PriceField;
import com.lorrerel.profinanceapi.b.format.Priority;
import com.lorrerel.profinanceapi.model.settings.AccountSettings;
import com.lorrerel.profinanceapi.trading.Account;
import com.lorrerel.utils.ValueFormatter;
import com.lorrerel.utils.enums.AppType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class AlertsSettingsSection implements SettingsSection {
    private final Context context;

    /**
     * Holds the channel options in the order getAll returned them. The notification picker's
     * labels and values both iterate this list, so their positions line up.
     */
    private final List<AlertNotificationChannel> notifications;
    /**
     * Holds every PriceField constant, taken in the constructor. The alert type picker derives
     * both its labels and its values from this one array, which keeps label i paired with value i.
     */
    private final PriceField[] alertTypes;
    /**
     * ComparisonOperator constants for the condition picker; they follow the same label and value
     * pairing rule as alertTypes.
     */
    private final ComparisonOperator[] conditions;
    /**
     * Priority constants for the importance picker; they follow the same pairing rule.
     */
    private final Priority[] importances;
    /**
     * OrderAction constants for the after-execute picker; they follow the same pairing rule.
     */
    private final OrderAction[] afterExecuteOptions;

    /**
     * Builds the multi-select picker for notification channels. Its selection is a whole list:
     * NotificationLoader reads it and NotificationSaver writes it. The single-choice pickers below
     * use ListObject instead.
     */
    private final ViewObject.ListWithCheckObject<AlertNotificationChannel> notificationSection() {
        String string = ResourceStrings.instance.getString(com.lorrerel.velocity.R.string.settings_label_notification);
        ViewObject.ListWithCheckObject<AlertNotificationChannel> section = new ViewObject.ListWithCheckObject<AlertNotificationChannel>(com.lorrerel.velocity.R.id.id_alerts_setting_notification, string, null, new Function0() {
            public final List<String> labels() {
                Iterable channels = notifications;
                // Presizes the result to the list's size. collectionSizeOrDefault falls back to 10
                // only when the iterable is not a Collection.
                Collection result = new ArrayList(CollectionsKt.collectionSizeOrDefault(channels, 10));
                Iterator iterator = channels.iterator();

                while(iterator.hasNext()) {
                    Object item = iterator.next();
                    AlertNotificationChannel it = (AlertNotificationChannel)item;
                    // Adds one formatted label per channel in iteration order, so each label's
                    // position matches the value at the same position in values().
                    result.add(ValueFormatter.INSTANCE.format(it));
                }

                return (List)result;
            }

            @Override
            public Object invoke() {
                return labels();
            }
        }, new Function0() {
            public final List<AlertNotificationChannel> values() {
                // Returns a fresh copy on each call, so a caller that changes the result cannot
                // alter the notifications field.
                return CollectionsKt.toList((Iterable)notifications);
            }

            @Override
            public Object invoke() {
                return values();
            }
        }, (Function0) NotificationLoader.INSTANCE, 4, null);
        // Attaches the saver after construction. It is the only hook this class gives the section
        // for persisting a changed selection.
        section.setOnValueChanged((Function1) NotificationSaver.INSTANCE);
        return section;
    }

    /**
     * Builds a single-choice picker over alertTypes. The current choice comes from
     * AlertTypeLoader, and a new choice goes to AlertTypeSaver, which stores the PriceField id.
     */
    private final ViewObject.ListObject<PriceField> alertTypeSection() {
        String string = ResourceStrings.instance.getString(com.lorrerel.velocity.R.string.settings_label_alert_type);
        ViewObject.ListObject<PriceField> section = new ViewObject.ListObject<PriceField>(com.lorrerel.velocity.R.id.id_alerts_setting_alert_type, string, null, new Function0() {
            public final List<String> labels() {
                PriceField [] fields = alertTypes;
                // Sized exactly to the array length, since that is known before the loop.
                Collection result = new ArrayList(fields.length);
                PriceField [] array = fields;
                int size = fields.length;

                for (int index = 0; index < size; ++index) {
                    PriceField element = array[index];
                    PriceField it = element;
                    // Example: with three PriceField constants this yields labels at indexes 0 to
                    // 2, matching the three values that ArraysKt.toList(alertTypes) returns in the
                    // same order.
                    result.add(ValueFormatter.INSTANCE.format(it));
                }

                return (List) result;
            }

            @Override
            public Object invoke() {
                return labels();
            }
        }, new Function0() {
            public final List<PriceField> values() {
                return ArraysKt.toList(alertTypes);
            }

            @Override
            public Object invoke() {
                return values();
            }
        }, (Function0)AlertTypeLoader.INSTANCE, (Function0)AlertTypeNullSubtitle.INSTANCE, null, null, 388, null);
        section.setOnValueChanged((Function1) AlertTypeSaver.INSTANCE);
        return section;
    }

    /**
     * Follows the same shape as alertTypeSection for ComparisonOperator. ConditionLoader reads the
     * default condition and ConditionSaver stores the chosen operator's id.
     */
    private final ViewObject.ListObject<ComparisonOperator> conditionSection() {
        String string = ResourceStrings.instance.getString(com.lorrerel.velocity.R.string.settings_label_condition);
        ViewObject.ListObject<ComparisonOperator> section = new ViewObject.ListObject<ComparisonOperator>(com.lorrerel.velocity.R.id.id_alerts_setting_condition, string, null, new Function0() {
            public final List<String> labels() {
                ComparisonOperator [] operators = conditions;
                Collection result = new ArrayList(operators.length);
                ComparisonOperator[] array = operators;
                int size = operators.length;

                for (int index = 0; index < size; ++index) {
                    ComparisonOperator element = array[index];
                    ComparisonOperator it = element;
                    result.add(ValueFormatter.INSTANCE.format(it));
                }

                return (List) result;
            }

            @Override
            public Object invoke() {
                return labels();
            }
        }, new Function0() {
            public final List<ComparisonOperator> values() {
                return ArraysKt.toList(conditions);
            }

            @Override
            public Object invoke() {
                return values();
            }
        }, (Function0)ConditionLoader.INSTANCE, (Function0)ConditionNullSubtitle.INSTANCE, null, null, 388, null);
        section.setOnValueChanged((Function1) ConditionSaver.INSTANCE);
        return section;
    }

    /**
     * Follows the same shape for Priority. ImportanceLoader and ImportanceSaver read and write the
     * importance id.
     */
    private final ViewObject.ListObject<Priority> importanceSection() {
        String string = ResourceStrings.instance.getString(com.lorrerel.velocity.R.string.settings_label_importance);
        ViewObject.ListObject<Priority> section = new ViewObject.ListObject<Priority>(com.lorrerel.velocity.R.id.id_alerts_setting_importance, string, null, new Function0() {
            public final List<String> labels() {
                Priority [] priorities = importances;
                Collection result = new ArrayList(priorities.length);
                Priority[] array = priorities;
                int size = priorities.length;

                for (int index = 0; index < size; ++index) {
                    Priority element = array[index];
                    Priority it = element;
                    result.add(ValueFormatter.INSTANCE.format(it));
                }

                return (List) result;
            }

            @Override
            public Object invoke() {
                return labels();
            }
        }, new Function0() {
            public final List<Priority> values() {
                return ArraysKt.toList(importances);
            }

            @Override
            public Object invoke() {
                return values();
            }
        }, (Function0)ImportanceLoader.INSTANCE, (Function0)ImportanceNullSubtitle.INSTANCE, null, null, 388, null);
        section.setOnValueChanged((Function1) ImportanceSaver.INSTANCE);
        return section;
    }

    /**
     * Follows the same shape for OrderAction. AfterExecuteLoader and AfterExecuteSaver read and
     * write the after-execute id.
     */
    private final ViewObject.ListObject<OrderAction> afterExecuteSection() {
        String string = ResourceStrings.instance.getString(com.lorrerel.velocity.R.string.settings_label_after_execute);
        ViewObject.ListObject<OrderAction> section = new ViewObject.ListObject<OrderAction>(com.lorrerel.velocity.R.id.id_alerts_setting_after_execute, string, null, new Function0() {
            public final List<String> labels() {
                OrderAction [] actions = afterExecuteOptions;
                Collection result = new ArrayList(actions.length);
                OrderAction [] array = actions;
                int size = actions.length;

                for (int index = 0; index < size; ++index) {
                    OrderAction element = array[index];
                    OrderAction it = element;
                    result.add(ValueFormatter.INSTANCE.format(it));
                }

                return (List) result;
            }

            @Override
            public Object invoke() {
                return labels();
            }
        }, new Function0() {
            public final List<OrderAction> values() {
                return ArraysKt.toList(afterExecuteOptions);
            }

            @Override
            public Object invoke() {
                return values();
            }
        }, (Function0)AfterExecuteLoader.INSTANCE, (Function0)AfterExecuteNullSubtitle.INSTANCE, null, null, 388, null);
        section.setOnValueChanged((Function1) AfterExecuteSaver.INSTANCE);
        return section;
    }

    /**
     * A fixed English title returned by getTitle; the header text, by contrast, is looked up
     * through ResourceStrings.
     */
    private final String title = "Alerts";

    @Override
    public boolean isVisible() {
        // Walks from the session to the account and then to its settings. A null at either step
        // returns false, so the page appears only when the account's settings report that alerts
        // are allowed.
        Account account = ServerApi.Instance.getExecutor().getSession().getAccount();
        if (account != null) {
            AccountSettings settings = account.getSettings();
            if (settings != null) {
                return settings.isAlertsAllowed();
            }
        }

        return false;
    }

    @Override
    public String getTitle() {
        return this.title;
    }

    @Override
    public ViewObject.TextObject getHeader() {
        // The header's text comes from AlertsCaptionLoader, so the caption is resolved when the
        // TextObject invokes that function, not here.
        return new ViewObject.TextObject(com.lorrerel.velocity.R.id.id_alerts_setting_header, (Function0)AlertsCaptionLoader.INSTANCE, 0, null, null, 0, 60, null);
    }

    @Override
    public List<ViewObject<?>> getItems() {
        // Picks the items by the previous app type stored in AppSettings. TRADING_APP gets all
        // five pickers in a fixed order: notification, alert type, condition, importance, after
        // execute. Any other type gets an empty list and so an empty page.
        AppType appType = AppSettings.INSTANCE.getAppTypePrevious();
        List list;
        switch (appType) {
            case TRADING_APP:
                list = CollectionsKt.listOf(new ViewObject[]{(ViewObject)AlertsSettingsSection.this.notificationSection(), (ViewObject)AlertsSettingsSection.this.alertTypeSection(), (ViewObject)AlertsSettingsSection.this.conditionSection(), (ViewObject)AlertsSettingsSection.this.importanceSection(), (ViewObject)AlertsSettingsSection.this.afterExecuteSection()});
                break;
            default:
                list = CollectionsKt.emptyList();
                break;
        }
        // keep only the items whose visibility check passes
        Collection visibleItems = new ArrayList();
        // Every getItems call builds each section fresh and invokes its visible function once.
        // Order is kept, and the unboxing cast requires that function to yield a non-null Boolean.
        for (Object item : (Iterable) list) {
            if ((Boolean) ((ViewObject) item).getVisible().invoke()) {
                visibleItems.add(item);
            }
        }
        return (List) visibleItems;
    }

    public AlertsSettingsSection(Context context) {
        // Rejects a null context up front. The channel list is then kept exactly as getAll
        // returned it, with no copy, and the enum arrays are captured for the pickers to read
        // later.
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        AlertNotificationChannel.NotificationChannelFactory companion = AlertNotificationChannel.Companion;
        this.notifications = companion.getAll();
        // Each call to values() returns a new array, so every section instance owns its own option
        // arrays.
        this.alertTypes = PriceField.values();
        this.conditions = ComparisonOperator.values();
        this.importances = Priority.values();
        this.afterExecuteOptions = OrderAction.values();
    }
}
