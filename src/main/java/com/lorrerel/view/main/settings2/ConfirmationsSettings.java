/*
 * Builds the confirmations section of the settings screen as a list of check items, each bound to
 * one boolean in AppSettings. For each item, a static Flag singleton supplies the checked state. A
 * local Value lambda pairs the English label with the current value as a SettingValue. A Toggle
 * writes the new state to AppSettings and then reports that SettingValue, with the section title,
 * to SnapshotManager. getItems picks the items from the previous app type, builds them anew on
 * each call and drops any whose enabled predicate returns false.
 */
package com.lorrerel.view.main.settings2;

import android.content.Context;
import android.content.res.Resources;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.core.settings.SnapshotManager;
import com.lorrerel.core.items.SettingValue;
import com.lorrerel.core.items.ViewObject;
import com.lorrerel.core.items.ViewObject.CheckObject;
import com.lorrerel.core.items.ViewObject.TextObject;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.model.settings.AccountSettings;
import com.lorrerel.profinanceapi.trading.Account;
import com.lorrerel.utils.enums.AppType;
import com.lorrerel.utils.extension.ContextUtilsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

/**
 * Holds no checked state of its own: every flag lives in AppSettings, so two instances built from
 * different contexts read and write the same values.
 */
public final class ConfirmationsSettings implements SettingsSection {

    // English-locale resources for the labels passed to SnapshotManager
    private final Resources resources;

    /**
     * Read once in the constructor from the resources built for Locale en. Returned as the title
     * and passed to SnapshotManager with every change, so it never changes for the life of this
     * instance.
     */
    private final String caption;

    /**
     * Kept so the open deal tickets predicate can read a boolean through this context's own
     * resources rather than through the English ones.
     */
    private final Context context;

    /**
     * Static accessor that each local value lambda calls to reach the English resources. It
     * returns the object fixed in the constructor.
     */
    public static final Resources getLocalResources(ConfirmationsSettings confirmationsSettings) {
        return confirmationsSettings.resources;
    }

    /**
     * Static accessor used only by the open deal tickets enabled predicate to reach the context
     * passed to the constructor.
     */
    public static final Context getAppContext(ConfirmationsSettings confirmationsSettings) {
        return confirmationsSettings.context;
    }

    /**
     * Header text supplier. It asks ResourceStrings for the caption on each invoke instead of
     * using the caption field, so the header and getTitle read the same key from different
     * resources.
     */
    static final class HeaderCaption extends Lambda implements Function0 {
        public static final HeaderCaption INSTANCE = new HeaderCaption();

        HeaderCaption() {
            super(0);
        }

        public final String getCaption() {
            return ResourceStrings.instance
                    .getString(com.lorrerel.velocity.R.string.settings_caption_confirmations);
        }

        @Override
        public Object invoke() {
            return getCaption();
        }
    }

    /**
     * Change handler for the order sending item. It keeps the item so it can reuse that item's
     * onClick lambda to build the reported value, and the section so it can pass its title.
     */
    static final class OrderSendToggle extends Lambda implements Function1 {
        private final CheckObject item;

        private final ConfirmationsSettings settings;

        OrderSendToggle(CheckObject checkObject, ConfirmationsSettings confirmationsSettings) {
            super(1);
            this.item = checkObject;
            this.settings = confirmationsSettings;
        }

        /**
         * Writes the flag before reading onClick, because the value lambda reads AppSettings at
         * invoke time; checking the box stores true, so the SettingValue carries the text true. If
         * onClick has been cleared, SnapshotManager receives null with the title.
         */
        public final void setFlag(boolean checked) {
            AppSettings.INSTANCE.setOrderSending(checked);
            Function0 onClick = item.getOnClick();
            SnapshotManager
                    .instance.onSettingChanged(onClick != null ? (SettingValue) onClick.invoke() : null, settings.getTitle());
        }

        @Override
        public Object invoke(Object obj) {
            // Unboxes the argument first, so a null or non-Boolean argument throws before
            // AppSettings is written or anything is reported.
            setFlag(((Boolean) obj).booleanValue());
            return Unit.INSTANCE;
        }
    }

    /**
     * One shared, stateless instance serves every order sending item. It reads AppSettings on each
     * invoke, so it returns the stored value at call time rather than a value captured when the
     * item was built.
     */
    static final class OrderSendFlag extends Lambda implements Function0 {
        public static final OrderSendFlag INSTANCE = new OrderSendFlag();

        OrderSendFlag() {
            super(0);
        }

        public final Boolean getFlag() {
            return Boolean.valueOf(AppSettings.INSTANCE.isOrderSending());
        }

        @Override
        public Object invoke() {
            return getFlag();
        }
    }

    /**
     * Same write-then-report sequence as the order sending handler, bound to the order modifying
     * flag.
     */
    static final class OrderModifyToggle extends Lambda implements Function1 {
        private final CheckObject item;

        private final ConfirmationsSettings settings;

        OrderModifyToggle(CheckObject checkObject, ConfirmationsSettings confirmationsSettings) {
            super(1);
            this.item = checkObject;
            this.settings = confirmationsSettings;
        }

        /**
         * The setter must run first so the onClick value lambda reads the new order modifying
         * state when it is invoked on the next lines.
         */
        public final void setFlag(boolean checked) {
            AppSettings.INSTANCE.setOrderModifying(checked);
            Function0 onClick = item.getOnClick();
            SnapshotManager
                    .instance.onSettingChanged(onClick != null ? (SettingValue) onClick.invoke() : null, settings.getTitle());
        }

        @Override
        public Object invoke(Object obj) {
            setFlag(((Boolean) obj).booleanValue());
            return Unit.INSTANCE;
        }
    }

    /**
     * Checked-state supplier for the order modifying item; shared by all instances and read live
     * from AppSettings.
     */
    static final class OrderModifyFlag extends Lambda implements Function0 {
        public static final OrderModifyFlag INSTANCE = new OrderModifyFlag();

        OrderModifyFlag() {
            super(0);
        }

        public final Boolean getFlag() {
            return Boolean.valueOf(AppSettings.INSTANCE.isOrderModifying());
        }

        @Override
        public Object invoke() {
            return getFlag();
        }
    }

    /**
     * Change handler for the order executing item; it keeps the item to fetch its onClick lambda
     * on each change.
     */
    static final class OrderExecutingToggle extends Lambda implements Function1 {
        private final CheckObject item;

        private final ConfirmationsSettings settings;

        OrderExecutingToggle(CheckObject checkObject, ConfirmationsSettings confirmationsSettings) {
            super(1);
            this.item = checkObject;
            this.settings = confirmationsSettings;
        }

        /**
         * Stores the order executing flag, then reports the SettingValue built from the updated
         * AppSettings together with the English title.
         */
        public final void setFlag(boolean checked) {
            AppSettings.INSTANCE.setOrderExecuting(checked);
            Function0 onClick = item.getOnClick();
            SnapshotManager
                    .instance.onSettingChanged(onClick != null ? (SettingValue) onClick.invoke() : null, settings.getTitle());
        }

        @Override
        public Object invoke(Object obj) {
            setFlag(((Boolean) obj).booleanValue());
            return Unit.INSTANCE;
        }
    }

    /**
     * Checked-state supplier for the order executing item, reading AppSettings on every invoke.
     */
    static final class OrderExecutingFlag extends Lambda implements Function0 {
        public static final OrderExecutingFlag INSTANCE = new OrderExecutingFlag();

        OrderExecutingFlag() {
            super(0);
        }

        public final Boolean getFlag() {
            return Boolean.valueOf(AppSettings.INSTANCE.isOrderExecuting());
        }

        @Override
        public Object invoke() {
            return getFlag();
        }
    }

    /**
     * Change handler for the order cancelling item; it is created per item, because it captures
     * that item and this section.
     */
    static final class OrderCancelToggle extends Lambda implements Function1 {
        private final CheckObject item;

        private final ConfirmationsSettings settings;

        OrderCancelToggle(CheckObject checkObject, ConfirmationsSettings confirmationsSettings) {
            super(1);
            this.item = checkObject;
            this.settings = confirmationsSettings;
        }

        /**
         * Stores the order cancelling flag before the report, so the string true or false sent to
         * SnapshotManager matches the new state.
         */
        public final void setFlag(boolean checked) {
            AppSettings.INSTANCE.setOrderCancelling(checked);
            Function0 onClick = item.getOnClick();
            SnapshotManager
                    .instance.onSettingChanged(onClick != null ? (SettingValue) onClick.invoke() : null, settings.getTitle());
        }

        @Override
        public Object invoke(Object obj) {
            setFlag(((Boolean) obj).booleanValue());
            return Unit.INSTANCE;
        }
    }

    /**
     * Checked-state supplier for the order cancelling item; a single static instance is shared by
     * all items that use it.
     */
    static final class OrderCancelFlag extends Lambda implements Function0 {
        public static final OrderCancelFlag INSTANCE = new OrderCancelFlag();

        OrderCancelFlag() {
            super(0);
        }

        public final Boolean getFlag() {
            return Boolean.valueOf(AppSettings.INSTANCE.isOrderCancelling());
        }

        @Override
        public Object invoke() {
            return getFlag();
        }
    }

    /**
     * Change handler for the position modifying item, following the same write-then-report order
     * as the other toggles.
     */
    static final class PositionModifyToggle extends Lambda implements Function1 {
        private final CheckObject item;

        private final ConfirmationsSettings settings;

        PositionModifyToggle(CheckObject checkObject, ConfirmationsSettings confirmationsSettings) {
            super(1);
            this.item = checkObject;
            this.settings = confirmationsSettings;
        }

        /**
         * Writes the position modifying flag, then reports through the item's current onClick
         * lambda, or with a null value if there is none.
         */
        public final void setFlag(boolean checked) {
            AppSettings.INSTANCE.setPositionModifying(checked);
            Function0 onClick = item.getOnClick();
            SnapshotManager
                    .instance.onSettingChanged(onClick != null ? (SettingValue) onClick.invoke() : null, settings.getTitle());
        }

        @Override
        public Object invoke(Object obj) {
            setFlag(((Boolean) obj).booleanValue());
            return Unit.INSTANCE;
        }
    }

    /**
     * Checked-state supplier for the position modifying item, reading AppSettings at call time.
     */
    static final class PositionModifyFlag extends Lambda implements Function0 {
        public static final PositionModifyFlag INSTANCE = new PositionModifyFlag();

        PositionModifyFlag() {
            super(0);
        }

        public final Boolean getFlag() {
            return Boolean.valueOf(AppSettings.INSTANCE.isPositionModifying());
        }

        @Override
        public Object invoke() {
            return getFlag();
        }
    }

    /**
     * Change handler for the position closing item, which is listed for both the trading and the
     * investing app types.
     */
    static final class PositionCloseToggle extends Lambda implements Function1 {
        private final CheckObject item;

        private final ConfirmationsSettings settings;

        PositionCloseToggle(CheckObject checkObject, ConfirmationsSettings confirmationsSettings) {
            super(1);
            this.item = checkObject;
            this.settings = confirmationsSettings;
        }

        /**
         * Stores the position closing flag, then passes the freshly built SettingValue and the
         * English title to SnapshotManager.
         */
        public final void setFlag(boolean checked) {
            AppSettings.INSTANCE.setPositionClosing(checked);
            Function0 onClick = item.getOnClick();
            SnapshotManager
                    .instance.onSettingChanged(onClick != null ? (SettingValue) onClick.invoke() : null, settings.getTitle());
        }

        @Override
        public Object invoke(Object obj) {
            setFlag(((Boolean) obj).booleanValue());
            return Unit.INSTANCE;
        }
    }

    /**
     * Checked-state supplier for the position closing item; it is shared, because it holds no
     * per-item state.
     */
    static final class PositionCloseFlag extends Lambda implements Function0 {
        public static final PositionCloseFlag INSTANCE = new PositionCloseFlag();

        PositionCloseFlag() {
            super(0);
        }

        public final Boolean getFlag() {
            return Boolean.valueOf(AppSettings.INSTANCE.isPositionClosing());
        }

        @Override
        public Object invoke() {
            return getFlag();
        }
    }

    /**
     * Change handler for the open deal tickets item; it only runs for items that passed the
     * enabled filter in getItems.
     */
    static final class OpenDealTicketsToggle extends Lambda implements Function1 {
        private final CheckObject item;

        private final ConfirmationsSettings settings;

        OpenDealTicketsToggle(CheckObject checkObject, ConfirmationsSettings confirmationsSettings) {
            super(1);
            this.item = checkObject;
            this.settings = confirmationsSettings;
        }

        /**
         * Writes the open deal tickets flag before reporting, so the reported value is the one
         * just stored.
         */
        public final void setFlag(boolean checked) {
            AppSettings.INSTANCE.setOpenDealTickets(checked);
            Function0 onClick = item.getOnClick();
            SnapshotManager
                    .instance.onSettingChanged(onClick != null ? (SettingValue) onClick.invoke() : null, settings.getTitle());
        }

        @Override
        public Object invoke(Object obj) {
            setFlag(((Boolean) obj).booleanValue());
            return Unit.INSTANCE;
        }
    }

    /**
     * Checked-state supplier for the open deal tickets item, reading AppSettings on every invoke.
     */
    static final class OpenDealTicketsFlag extends Lambda implements Function0 {
        public static final OpenDealTicketsFlag INSTANCE = new OpenDealTicketsFlag();

        OpenDealTicketsFlag() {
            super(0);
        }

        public final Boolean getFlag() {
            return Boolean.valueOf(AppSettings.INSTANCE.isOpenDealTickets());
        }

        @Override
        public Object invoke() {
            return getFlag();
        }
    }

    /**
     * Change handler for the alert closing item, which reaches the user only while the active
     * account has its flag set.
     */
    static final class AlertCloseToggle extends Lambda implements Function1 {
        private final CheckObject item;

        private final ConfirmationsSettings settings;

        AlertCloseToggle(CheckObject checkObject, ConfirmationsSettings confirmationsSettings) {
            super(1);
            this.item = checkObject;
            this.settings = confirmationsSettings;
        }

        /**
         * Stores the alert close confirmation flag, then reports the updated value with the
         * section title.
         */
        public final void setFlag(boolean checked) {
            AppSettings.INSTANCE.setAlertCloseConfirmation(checked);
            Function0 onClick = item.getOnClick();
            SnapshotManager
                    .instance.onSettingChanged(onClick != null ? (SettingValue) onClick.invoke() : null, settings.getTitle());
        }

        @Override
        public Object invoke(Object obj) {
            setFlag(((Boolean) obj).booleanValue());
            return Unit.INSTANCE;
        }
    }

    /**
     * Checked-state supplier for the alert closing item, read live from AppSettings.
     */
    static final class AlertCloseFlag extends Lambda implements Function0 {
        public static final AlertCloseFlag INSTANCE = new AlertCloseFlag();

        AlertCloseFlag() {
            super(0);
        }

        public final Boolean getFlag() {
            return Boolean.valueOf(AppSettings.INSTANCE.isAlertCloseConfirmation());
        }

        @Override
        public Object invoke() {
            return getFlag();
        }
    }

    /**
     * Enabled predicate for the alert closing item. It asks ServerApi for the active account on
     * every invoke, so the result follows whichever account is active when getItems runs.
     */
    static final class AccountFlagCheck extends Lambda implements Function0 {
        public static final AccountFlagCheck INSTANCE = new AccountFlagCheck();

        AccountFlagCheck() {
            super(0);
        }

        public final boolean isAccountFlagSet() {

            Account account = ServerApi.Instance.getExecutor().getAccountProvider()
                    .getActiveAccount();

            // Starts as false, so a missing account, missing settings or an unset flag all yield
            // false, and getItems then leaves the alert item out.
            boolean z = false;

            if (account != null) {
                AccountSettings accountSettings = account.getSettings();

                // The null check short-circuits before isAccountFlagSet is called, so an account
                // without settings counts as unset instead of throwing.
                if (accountSettings != null && accountSettings.isAccountFlagSet()) {
                    z = true;
                }
            }

            return z;
        }

        @Override
        public Object invoke() {
            return Boolean.valueOf(isAccountFlagSet());
        }
    }

    /**
     * Reads only the English resources and caption here. The items are not built until getItems,
     * which creates new ones on each call.
     */
    public ConfirmationsSettings(Context context) {

        this.context = context;

        // Resources for Locale en derived from the given context. All SettingValue labels and the
        // title are read from them, while the visible item labels come from ResourceStrings.
        Resources localizedResources = ContextUtilsKt.getLocalizedResources(this.context,
                new Locale("en"));

        this.resources = localizedResources;

        String string = localizedResources
                .getString(com.lorrerel.velocity.R.string.settings_caption_confirmations);

        this.caption = string;
    }

    /**
     * Builds the order sending item: its visible label from ResourceStrings, its checked state
     * from the shared flag singleton, and its value and change lambdas attached after
     * construction.
     */
    private final CheckObject createOrderSendItem() {
        String str =
                ResourceStrings.instance
                        .getString(com.lorrerel.velocity.R.string.settings_label_order_sending);

        CheckObject checkObject = new CheckObject(
                com.lorrerel.velocity.R.id.id_confirmations_settings_order_send,
                str, OrderSendFlag.INSTANCE, null, 8, null);

        // A local class, so it can reach this section's English resources through the enclosing
        // instance. It is rebuilt with each item.
        class OrderSendValue extends Lambda implements Function0 {

            OrderSendValue() {

                super(0);

            }

            public final SettingValue getValue() {

                String string = ConfirmationsSettings
                        .this.getLocalResources(ConfirmationsSettings.this)
                        .getString(com.lorrerel.velocity.R.string.settings_label_order_sending);

                // The value is the text true or false, read at invoke time, so it reflects the
                // write the toggle made just before calling it.
                return new SettingValue(string, String.valueOf(AppSettings.INSTANCE.isOrderSending()));

            }

            @Override
            public Object invoke() {
                return getValue();
            }
        }

        // The toggle reads this lambda back from the item on every change, so replacing onClick
        // later also changes what is reported to SnapshotManager.
        checkObject.setOnClick(new OrderSendValue());

        checkObject.setOnValueChanged(new OrderSendToggle(checkObject, this));

        return checkObject;
    }

    /**
     * Builds the order modifying item; it is listed only for the trading app type.
     */
    private final CheckObject createOrderModifyItem() {
        String str =
                ResourceStrings.instance
                        .getString(com.lorrerel.velocity.R.string.settings_label_order_modifying);

        CheckObject checkObject = new CheckObject(
                com.lorrerel.velocity.R.id.id_confirmations_settings_order_modify,
                str, OrderModifyFlag.INSTANCE, null, 8, null);

        class OrderModifyValue extends Lambda implements Function0 {

            OrderModifyValue() {

                super(0);

            }

            /**
             * Pairs the English order modifying label with the current flag as text, for example
             * the label with false after the box is cleared.
             */
            public final SettingValue getValue() {

                String string = ConfirmationsSettings
                        .this.getLocalResources(ConfirmationsSettings.this)
                        .getString(com.lorrerel.velocity.R.string.settings_label_order_modifying);

                return new SettingValue(string, String.valueOf(AppSettings.INSTANCE.isOrderModifying()));

            }

            @Override
            public Object invoke() {
                return getValue();
            }
        }

        checkObject.setOnClick(new OrderModifyValue());

        checkObject.setOnValueChanged(new OrderModifyToggle(checkObject, this));

        return checkObject;
    }

    /**
     * Builds the order executing item; it is listed only for the trading app type.
     */
    private final CheckObject createOrderExecutingItem() {
        String str =
                ResourceStrings.instance
                        .getString(com.lorrerel.velocity.R.string.settings_label_order_executing);

        CheckObject checkObject = new CheckObject(
                com.lorrerel.velocity.R.id.id_confirmations_settings_order_execut,
                str, OrderExecutingFlag.INSTANCE, null, 8, null);

        class OrderExecutingValue extends Lambda implements Function0 {

            OrderExecutingValue() {

                super(0);

            }

            /**
             * Reads the label from the English resources on each invoke and the flag from
             * AppSettings, so both reflect the state at call time.
             */
            public final SettingValue getValue() {

                String string = ConfirmationsSettings
                        .this.getLocalResources(ConfirmationsSettings.this)
                        .getString(com.lorrerel.velocity.R.string.settings_label_order_executing);

                return new SettingValue(string,
                        String.valueOf(AppSettings.INSTANCE.isOrderExecuting()));

            }

            @Override
            public Object invoke() {
                return getValue();
            }
        }

        checkObject.setOnClick(new OrderExecutingValue());

        checkObject.setOnValueChanged(new OrderExecutingToggle(checkObject, this));

        return checkObject;
    }

    /**
     * Builds the order cancelling item; it is listed for both the trading and the investing app
     * types.
     */
    private final CheckObject createOrderCancelItem() {
        String str =
                ResourceStrings.instance
                        .getString(com.lorrerel.velocity.R.string.settings_label_order_cancelling);

        CheckObject checkObject = new CheckObject(
                com.lorrerel.velocity.R.id.id_confirmations_settings_order_cancel,
                str, OrderCancelFlag.INSTANCE, null, 8, null);

        class OrderCancelValue extends Lambda implements Function0 {

            OrderCancelValue() {

                super(0);

            }

            /**
             * Produces the English label and the current order cancelling state for the report
             * sent by the toggle.
             */
            public final SettingValue getValue() {

                String string = ConfirmationsSettings
                        .this.getLocalResources(ConfirmationsSettings.this)
                        .getString(com.lorrerel.velocity.R.string.settings_label_order_cancelling);

                return new SettingValue(string,
                        String.valueOf(AppSettings.INSTANCE.isOrderCancelling()));

            }

            @Override
            public Object invoke() {
                return getValue();
            }
        }

        checkObject.setOnClick(new OrderCancelValue());

        checkObject.setOnValueChanged(new OrderCancelToggle(checkObject, this));

        return checkObject;
    }

    /**
     * Builds the position modifying item; it is listed only for the trading app type.
     */
    private final CheckObject createPositionModifyItem() {
        String str = ResourceStrings.instance
                .getString(com.lorrerel.velocity.R.string.settings_label_positions_modifying);

        CheckObject checkObject = new CheckObject(
                com.lorrerel.velocity.R.id.id_confirmations_settings_position_modify,
                str, PositionModifyFlag.INSTANCE, null, 8, null);

        class PositionModifyValue extends Lambda implements Function0 {

            PositionModifyValue() {

                super(0);

            }

            /**
             * Produces the English label and the current position modifying state as text.
             */
            public final SettingValue getValue() {

                String string = ConfirmationsSettings
                        .this.getLocalResources(ConfirmationsSettings.this)
                        .getString(com.lorrerel.velocity.R.string.settings_label_positions_modifying);

                return new SettingValue(string,
                        String.valueOf(AppSettings.INSTANCE.isPositionModifying()));

            }

            @Override
            public Object invoke() {
                return getValue();
            }
        }

        checkObject.setOnClick(new PositionModifyValue());

        checkObject.setOnValueChanged(new PositionModifyToggle(checkObject, this));

        return checkObject;
    }

    /**
     * Builds the position closing item; it is the last of the three items listed for the investing
     * app type.
     */
    private final CheckObject createPositionCloseItem() {
        String str =
                ResourceStrings.instance
                        .getString(com.lorrerel.velocity.R.string.settings_label_position_closing);

        CheckObject checkObject = new CheckObject(
                com.lorrerel.velocity.R.id.id_confirmations_settings_position_close,
                str, PositionCloseFlag.INSTANCE, null, 8, null);

        class PositionCloseValue extends Lambda implements Function0 {

            PositionCloseValue() {

                super(0);

            }

            /**
             * Produces the English label and the current position closing state as text.
             */
            public final SettingValue getValue() {

                String string = ConfirmationsSettings
                        .this.getLocalResources(ConfirmationsSettings.this)
                        .getString(com.lorrerel.velocity.R.string.settings_label_position_closing);

                return new SettingValue(string,
                        String.valueOf(AppSettings.INSTANCE.isPositionClosing()));

            }

            @Override
            public Object invoke() {
                return getValue();
            }
        }

        checkObject.setOnClick(new PositionCloseValue());

        checkObject.setOnValueChanged(new PositionCloseToggle(checkObject, this));

        return checkObject;
    }

    /**
     * Builds the open deal tickets item. Unlike most items, it gets an enabled predicate, which
     * decides whether it is listed at all.
     */
    private final CheckObject createOpenDealTicketsItem() {
        String str = ResourceStrings.instance
                .getString(com.lorrerel.velocity.R.string.settings_label_open_deal_tickets);
        CheckObject checkObject = new CheckObject(
                com.lorrerel.velocity.R.id.id_confirmations_settings_open_deal_tickets,
                str, OpenDealTicketsFlag.INSTANCE, null, 8, null);
        class OpenDealTicketsEnabled extends Lambda implements Function0 {
            OpenDealTicketsEnabled() {
                super(0);
            }

            /**
             * Reads the show_open_deal_tickets boolean from the context's own resources at each
             * invoke; when it is false, getItems filters the item out even for the trading app
             * type.
             */
            public final Boolean getValue() {
                return Boolean.valueOf(
                        ConfirmationsSettings.this.getAppContext(ConfirmationsSettings.this).getResources().getBoolean(com.lorrerel.velocity.R.bool.show_open_deal_tickets));
            }

            @Override
            public Object invoke() {
                return getValue();
            }
        }
        class OpenDealTicketsValue extends Lambda implements Function0 {
            OpenDealTicketsValue() {
                super(0);
            }

            /**
             * Produces the English label and the current open deal tickets state for
             * SnapshotManager.
             */
            public final SettingValue getValue() {

                String string = ConfirmationsSettings.this.getLocalResources(ConfirmationsSettings.this).getString(com.lorrerel.velocity.R.string.settings_label_open_deal_tickets);

                return new SettingValue(string,
                        String.valueOf(AppSettings.INSTANCE.isOpenDealTickets()));

            }

            @Override
            public Object invoke() {
                return getValue();
            }
        }
        checkObject.setOnClick(new OpenDealTicketsValue());

        // Replaces the item's enabled predicate with the resource check, which getItems evaluates
        // on every call.
        checkObject.setEnabled(new OpenDealTicketsEnabled());

        checkObject.setOnValueChanged(new OpenDealTicketsToggle(checkObject, this));

        return checkObject;
    }

    /**
     * Builds the alert closing item, the last one in the trading list.
     */
    private final CheckObject createAlertCloseItem() {
        String str = ResourceStrings.instance
                .getString(com.lorrerel.velocity.R.string.settings_label_alert_closing);
        CheckObject checkObject = new CheckObject(
                com.lorrerel.velocity.R.id.id_confirmations_settings_alert_order_close,
                str, AlertCloseFlag.INSTANCE, null, 8, null);
        class AlertCloseValue extends Lambda implements Function0 {
            AlertCloseValue() {
                super(0);
            }

            /**
             * Produces the English label and the current alert close confirmation state as text.
             */
            public final SettingValue getValue() {

                String string = ConfirmationsSettings.this.getLocalResources(ConfirmationsSettings.this).getString(com.lorrerel.velocity.R.string.settings_label_alert_closing);

                return new SettingValue(string,
                        String.valueOf(AppSettings.INSTANCE.isAlertCloseConfirmation()));

            }

            @Override
            public Object invoke() {
                return getValue();
            }
        }

        checkObject.setOnClick(new AlertCloseValue());

        checkObject.setOnValueChanged(new AlertCloseToggle(checkObject, this));

        // Uses the shared account check as the enabled predicate, so whether the item is listed
        // depends on the account that is active when getItems filters.
        checkObject.setEnabled(AccountFlagCheck.INSTANCE);

        return checkObject;
    }

    @Override
    public String getTitle() {
        // Returns the English caption fixed at construction, not the header text from
        // ResourceStrings.
        return this.caption;
    }

    @Override
    public List<ViewObject<?>> getItems() {
        // The list is kept raw so that each branch's list can be iterated as CheckObject below.
        List items;
        // The previous app type chooses the item set. If it were null, the switch would throw a
        // NullPointerException before any item is built.
        AppType appType = AppSettings.INSTANCE.getAppTypePrevious();
        switch (appType) {
            // Trading lists all eight items in this order, which is the order the filtered result
            // keeps.
            case TRADING_APP:
                items =
                        kotlin.collections.CollectionsKt.listOf(createOrderSendItem(), createOrderModifyItem(), createOrderExecutingItem(),
                                createOrderCancelItem(), createPositionModifyItem(), createPositionCloseItem(),
                                createOpenDealTicketsItem(),
                                createAlertCloseItem());
                break;

            // Investing lists three items: order sending, order cancelling and position closing.
            // None of these three sets an enabled predicate in this class.
            case INVESTING_APP:
                items =
                        kotlin.collections.CollectionsKt.listOf(createOrderSendItem(), createOrderCancelItem(),
                                createPositionCloseItem());
                break;

            // Any other app type yields an empty list, so the filter below also returns an empty
            // list.
            default:
                items = kotlin.collections.CollectionsKt.emptyList();
                break;
        }
        Iterable<CheckObject> iterable = items;

        Collection arrayList = new ArrayList();

        // Keeps the items whose enabled predicate returns true and preserves their order. For
        // example, trading with show_open_deal_tickets false and an active account without the
        // flag gives six items.
        for (CheckObject checkObject : iterable) {
            // Each predicate is invoked here, once per call; every entry is a CheckObject, because
            // each branch above builds only CheckObject items.
            if (checkObject.getEnabled().invoke().booleanValue()) {
                arrayList.add(checkObject);
            }

        }

        // Returns a new list on each call, holding items also created during this call.
        return (List) arrayList;

    }

    @Override
    public boolean isVisible() {
        // Keeps SettingsSection's default visibility rule unchanged for this section.
        return SettingsSection.DefaultImpls.isVisible(this);
    }

    @Override
    public TextObject getHeader() {
        // Creates a new header object on each call; its text is fetched lazily through
        // HeaderCaption.
        return new TextObject(com.lorrerel.velocity.R.id.id_confirmations_setting_header,
                HeaderCaption.INSTANCE, 0, null, null, 0, 60, null);
    }
}
