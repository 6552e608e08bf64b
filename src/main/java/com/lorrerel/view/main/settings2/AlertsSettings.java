/*
 * Builds the alerts section of the settings screen. It returns a header caption and, only when
 * AppSettings.getAppTypePrevious() is TRADING_APP, three items: a multi-choice of alert
 * notification channels, an importance list of Priority values and an after-execute list of
 * OrderAction values. Each item is wired to supplier and setter function objects that read from
 * and write to AppSettings' default chart alert settings. Inner suppliers produce labels through
 * ValueFormatter and values from the same sources. getItems then drops any item whose enabled
 * function returns false.
 */
package com.lorrerel.view.main.settings2;

import android.content.Context;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.core.items.ViewObject.ListObject;
import com.lorrerel.core.items.ViewObject.ListWithCheckObject;
import com.lorrerel.core.items.ViewObject.TextObject;
import com.lorrerel.core.items.ViewObject;
import com.lorrerel.profinanceapi.b.format.AlertNotificationChannel;
import com.lorrerel.profinanceapi.b.format.OrderAction;
import com.lorrerel.profinanceapi.b.format.Priority;
import com.lorrerel.utils.ValueFormatter;
import com.lorrerel.velocity.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The notification item is created once per instance, while the importance and after-execute items
 * are created anew on every getItems call.
 */
public final class AlertsSettings implements SettingsSection {
    private final Context appContext;
    private final String title;
    /**
     * Captured once, so ImportanceNamesSupplier and ImportanceItemsSupplier walk the same array
     * and label i always belongs to value i.
     */
    private final Priority[] priorities = Priority.values();
    /**
     * Shared in the same way by the after-execute names and items suppliers, keeping labels and
     * values in the same positions.
     */
    private final OrderAction[] orderActions = OrderAction.values();
    /**
     * Built in the constructor and reused by every getItems call, so callbacks set on it stay
     * attached.
     */
    private final ListWithCheckObject<AlertNotificationChannel> notificationSetting;

    public AlertsSettings(Context context) {
        this.appContext = context;
        // The title is fixed text, while the item labels come from string resources.
        this.title = "Alerts";
        // 4 is the default-argument mask, the trailing null the constructor marker
        this.notificationSetting = new ListWithCheckObject<>(R.id.id_alerts_setting_notification, ResourceStrings.instance.getString(R.string.settings_label_notification), null, new NotificationNamesSupplier(), new NotificationItemsSupplier(), NotificationsSupplier.INSTANCE, 4, null);
        // Each change to the selected channels is persisted through NotificationsSetter.
        this.notificationSetting.setOnValueChanged(NotificationsSetter.INSTANCE);
    }

    /**
     * Common source for both notification suppliers, called again on every invocation.
     */
    private final List<AlertNotificationChannel> loadNotifications() {
        return AlertNotificationChannel.Companion.getAll();
    }

    /**
     * Current value comes from ImportanceSupplier, and changes go to ImportanceSetter in
     * AppSettings.
     */
    private final ListObject<Priority> createImportanceSetting() {
        ListObject<Priority> listObject = new ListObject<>(R.id.id_alerts_setting_importance, ResourceStrings.instance.getString(R.string.settings_label_importance), null, new ImportanceNamesSupplier(), new ImportanceItemsSupplier(), ImportanceSupplier.INSTANCE, NullImportanceLabelSupplier.INSTANCE, null, null, 388, null);
        listObject.setOnValueChanged(ImportanceSetter.INSTANCE);
        return listObject;
    }

    /**
     * Current value comes from AfterExecuteSupplier, and changes go to AfterExecuteSetter in
     * AppSettings.
     */
    private final ListObject<OrderAction> createAfterExecuteSetting() {
        ListObject<OrderAction> listObject = new ListObject<>(R.id.id_alerts_setting_after_execute, ResourceStrings.instance.getString(R.string.settings_label_after_execute), null, new AfterExecuteNamesSupplier(), new AfterExecuteItemsSupplier(), AfterExecuteSupplier.INSTANCE, NullAfterExecuteLabelSupplier.INSTANCE, null, null, 388, null);
        listObject.setOnValueChanged(AfterExecuteSetter.INSTANCE);
        return listObject;
    }

    @Override
    public String getTitle() {
        return this.title;
    }

    @Override
    public TextObject getHeader() {
        // A new header is built on each call, and its caption is passed as the CaptionSupplier
        // function rather than as a resolved string.
        return new TextObject(R.id.id_alerts_setting_header, CaptionSupplier.INSTANCE, 0, null, null, 0, 60, null);
    }

    @Override
    public List<ViewObject<?>> getItems() {
        Iterable<ViewObject> iterable;
        // Only the trading app shows alert settings.
        switch (AppSettings.INSTANCE.getAppTypePrevious()) {
            case TRADING_APP:
                // The returned items keep this order: notifications, importance, after-execute.
                iterable = kotlin.collections.CollectionsKt.listOf(new ViewObject[]{this.notificationSetting, createImportanceSetting(), createAfterExecuteSetting()});
                break;
            default:
                // For any other app type the section has no items, although isVisible still
                // reports true.
                iterable = kotlin.collections.CollectionsKt.emptyList();
                break;
        }
        Collection<ViewObject> arrayList = new ArrayList<>();
        // The enabled function is evaluated once per item here, so an item disabled at this moment
        // is left out of the returned list.
        for (ViewObject viewObject : iterable) {
            if (((Boolean) viewObject.getEnabled().invoke()).booleanValue()) {
                arrayList.add(viewObject);
            }
        }
        return (List) arrayList;
    }

    @Override
    public boolean isVisible() {
        // Uses the shared default, which returns true for every section.
        return SettingsSection.SettingsSectionDefaults.isVisible(this);
    }

    /**
     * Labels for the notification multi-choice, one ValueFormatter title per channel in
     * loadNotifications order.
     */
    private final class NotificationNamesSupplier extends Lambda<List<String>> implements Function0<List<String>> {
        NotificationNamesSupplier() {
            super(0);
        }

        public final List<String> get() {
            Iterable<AlertNotificationChannel> channels = AlertsSettings.this.loadNotifications();
            // collectionSizeOrDefault uses the channel count when channels is a Collection and 10
            // otherwise, only as the initial capacity.
            Collection<String> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(channels, 10));
            for (AlertNotificationChannel channel : channels) {
                arrayList.add(ValueFormatter.INSTANCE.getNotificationTitle(channel));
            }
            return (List) arrayList;
        }

        @Override
        public List<String> invoke() {
            return get();
        }
    }

    /**
     * Values for the notification multi-choice, drawn from the same loadNotifications source as
     * the labels.
     */
    private final class NotificationItemsSupplier extends Lambda<List<? extends AlertNotificationChannel>> implements Function0<List<? extends AlertNotificationChannel>> {
        NotificationItemsSupplier() {
            super(0);
        }

        public final List<AlertNotificationChannel> get() {
            return kotlin.collections.CollectionsKt.toList(AlertsSettings.this.loadNotifications());
        }

        @Override
        public List<? extends AlertNotificationChannel> invoke() {
            return get();
        }
    }

    /**
     * Labels for the importance list, one ValueFormatter title per Priority in the order of the
     * captured array.
     */
    private final class ImportanceNamesSupplier extends Lambda<List<String>> implements Function0<List<String>> {
        ImportanceNamesSupplier() {
            super(0);
        }

        public final List<String> get() {
            Priority[] values = AlertsSettings.this.priorities;
            Collection<String> arrayList = new ArrayList<>(values.length);
            for (Priority priority : values) {
                arrayList.add(ValueFormatter.INSTANCE.getPriorityTitle(priority));
            }
            return (List) arrayList;
        }

        @Override
        public List<String> invoke() {
            return get();
        }
    }

    /**
     * Values for the importance list, in the same order as ImportanceNamesSupplier's labels.
     */
    private final class ImportanceItemsSupplier extends Lambda<List<? extends Priority>> implements Function0<List<? extends Priority>> {
        ImportanceItemsSupplier() {
            super(0);
        }

        public final List<Priority> get() {
            return kotlin.collections.ArraysKt.toList(AlertsSettings.this.priorities);
        }

        @Override
        public List<? extends Priority> invoke() {
            return get();
        }
    }

    /**
     * Labels for the after-execute list, one ValueFormatter title per OrderAction in the order of
     * the captured array.
     */
    private final class AfterExecuteNamesSupplier extends Lambda<List<String>> implements Function0<List<String>> {
        AfterExecuteNamesSupplier() {
            super(0);
        }

        public final List<String> get() {
            OrderAction[] values = AlertsSettings.this.orderActions;
            Collection<String> arrayList = new ArrayList<>(values.length);
            for (OrderAction orderAction : values) {
                arrayList.add(ValueFormatter.INSTANCE.getOrderActionTitle(orderAction));
            }
            return (List) arrayList;
        }

        @Override
        public List<String> invoke() {
            return get();
        }
    }

    /**
     * Values for the after-execute list, in the same order as AfterExecuteNamesSupplier's labels.
     */
    private final class AfterExecuteItemsSupplier extends Lambda<List<? extends OrderAction>> implements Function0<List<? extends OrderAction>> {
        AfterExecuteItemsSupplier() {
            super(0);
        }

        public final List<OrderAction> get() {
            return kotlin.collections.ArraysKt.toList(AlertsSettings.this.orderActions);
        }

        @Override
        public List<? extends OrderAction> invoke() {
            return get();
        }
    }
}
