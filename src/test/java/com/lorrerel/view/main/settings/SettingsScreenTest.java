package com.lorrerel.view.main.settings;

import static com.lorrerel.Waiting.waitForOnMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.hardware.biometrics.BiometricManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import com.lorrerel.core.items.ViewObject;
import com.lorrerel.core.menu.DialogManager;
import com.lorrerel.core.menu.items.MenuAlerts;
import com.lorrerel.core.menu.items.MenuEntry;
import com.lorrerel.core.common.storage.SettingsStorage;
import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.LayoutCheck;
import com.lorrerel.Waiting;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.model.events.AlertType;
import com.lorrerel.profinanceapi.trading.Alert;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.stubs.StubBook;
import com.lorrerel.stubs.StubServerData;
import com.lorrerel.stubs.StubTradingServer;
import com.lorrerel.utils.enums.PreferenceKey;
import com.lorrerel.velocity.R;
import com.lorrerel.view.main.chart.proChart.ChartSettings;
import com.lorrerel.view.main.chart.ChartFragment;
import com.lorrerel.view.main.MainActivity;
import com.lorrerel.view.main.TradingUi;
import com.lorrerel.view.main.alerts.AlertsFragment;
import com.lorrerel.view.main.alerts.AlertsPresenter;
import com.lorrerel.view.main.orders2.OrdersScreenTest;
import com.lorrerel.view.login.LoginActivity;
import com.lorrerel.view.login.SignInScreen;
import com.lorrerel.view.login.presenter.SignInFragment;
import com.lorrerel.utils.extension.InstrumentExtensionsKt;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The trading UI's settings screen against the stand-in, signed in as demo: a setting changed on
 * the screen is saved where AppSettings reads it and is used by the code that reads it.
 * The screen opens from the side menu's Settings entry.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {
    private ActivityController<MainActivity> ui;
    private MainActivity activity;
    private SettingsFragment settings;

    @Before
    public void openSettings() throws Exception {
        // a device with a fingerprint, as the biometric row is offered on one
        ((ShadowBiometricManager) Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(BiometricManager.class)))
                .setCanAuthenticate(true);
        // demo's welcome message read, as an earlier entry leaves it: its dialog would stand over the screen's own
        StubTradingServer.shared().getBook().messageResponse(1, 301, null);
        ui = TradingUi.open();
        activity = ui.get();
        TradingUi.tap(activity, R.id.id_menu_settings);
        ShadowLooper.idleMainLooper();
        settings = (SettingsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    @After
    public void logout() {
        AppSettings.INSTANCE.clearBiometricAccess();
        DialogManager.instance.dismissAll();
        if (ui != null) ui.close();
        ServerApi.Instance.getConnectionManager().logout();
    }

    /** The row of the settings item with this id, as the screen's list lays it out. */
    private View row(int itemId) {
        return row(settings, itemId);
    }

    /** The row of the settings item with this id on that screen, as its list lays it out. */
    public static View row(SettingsFragment settings, int itemId) {
        List<Object> items = settings.getSettingsPresenter().getItems();
        int position = -1;
        for (int i = 0; i < items.size(); i++) if (((ViewObject<?>) items.get(i)).getId() == itemId) position = i;
        RecyclerView list = settings.requireView().findViewById(R.id.settingsList);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 20000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + itemId, holder);
        return holder.itemView;
    }

    private static SymbolInfo symbol(String name) {
        for (SymbolInfo symbol : ServerApi.Instance.getConnection().getCache().getSymbols().values()) {
            if (name.equals(symbol.getName())) return symbol;
        }
        throw new AssertionError("no symbol " + name);
    }

    /** The alerts screen's row of the alert with this id, -1 while it is not listed. */
    private int alertRow(long id) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AlertsFragment && fragment.isAdded()) {
                List<Alert> alerts = ((AlertsPresenter) ((AlertsFragment) fragment).getPresenter()).getAlerts();
                for (int i = 0; i < alerts.size(); i++) if (alerts.get(i).getId() == id) return i;
            }
        }
        return -1;
    }

    /** The order type row, as the screen's window lays it out, shows its title and its value readable. */
    @Test
    public void aListRowShowsItsTitleAndValue() throws Exception {
        LayoutCheck.settle(1500);
        LayoutCheck.dump("settings", LayoutCheck.topRoot());
        TextView value = settings.requireView().findViewById(R.id.id_default_settings_order_type);
        assertNotNull("no order type row", value);
        LayoutCheck.assertShown("order type value", value);
        assertEquals(value.getText().toString(), 1, value.getLayout().getLineCount());
        TextView title = ((View) value.getParent()).findViewById(R.id.txtTitle);
        assertEquals(activity.getString(R.string.settings_label_order_type), title.getText().toString());
        assertEquals(1, LayoutCheck.assertShown("order type title", title).getLayout().getLineCount());
    }

    /** The screen takes the taps on it: a tap on its title reaches none of the screens it is added over (the chart, the watchlist). */
    @Test
    public void aTapOnTheScreenReachesNoScreenUnderIt() throws Exception {
        LayoutCheck.settle(1500);
        View title = LayoutCheck.assertShown("the title", settings.requireView().findViewById(R.id.txtSettingsTitleView));
        assertEquals(List.of(), TradingUi.reachedUnder(activity, settings, title));
    }

    /**
     * Quantities in lots, ticked on the screen, is saved, and the order ticket's quantity
     * then steps by the symbol's lot step instead of 1.
     */
    @Test
    public void quantityInLotsIsSavedAndSetsTheQuantityStep() {
        SymbolInfo eurusd = symbol("EURUSD");
        assertEquals("1", InstrumentExtensionsKt.getVolumeStep(eurusd));
        row(R.id.id_default_settings_qty_in_lots).performClick();
        assertTrue(AppSettings.INSTANCE.isAmountInLots());
        assertEquals(eurusd.getDefaultTickGroup().getLotStep(), InstrumentExtensionsKt.getVolumeStep(eurusd));
        assertNotEquals("1", InstrumentExtensionsKt.getVolumeStep(eurusd));
    }

    /**
     * The alerts' Notification row opens its channels as the phone lays the dialog out: a row each, Popup and Sound,
     * labelled and ticked (the saved default); a tap on Sound's checkbox unticks it, and Confirm saves Popup alone.
     */
    @Test
    public void notificationChannelsUntickedInTheirDialogAreSaved() throws Exception {
        int saved = AppSettings.INSTANCE.getDefaultAlertSettings().getNotifications();
        AppSettings.INSTANCE.getDefaultAlertSettings().setNotifications(3); // Popup and Sound, as a new install has them
        try {
            List<Object> items = settings.getSettingsPresenter().getItems();
            int position = -1;
            for (int i = 0; i < items.size(); i++) if (((ViewObject<?>) items.get(i)).getId() == R.id.id_alerts_setting_notification) position = i;
            RecyclerView list = settings.requireView().findViewById(R.id.settingsList);
            list.scrollToPosition(position);
            LayoutCheck.settle(1500);
            View notification = list.findViewHolderForAdapterPosition(position).itemView;
            LayoutCheck.assertShown("the notification row", notification.findViewById(R.id.container)).performClick();
            LayoutCheck.settle(1500);
            android.app.Dialog dialog = ShadowDialog.getLatestDialog();
            RecyclerView rows = dialog.findViewById(R.id.recyclerView);
            assertEquals(2, rows.getChildCount());
            for (int i = 0; i < 2; i++) {
                View row = LayoutCheck.assertShown("channel row " + i, rows.getChildAt(i));
                assertTrue(row.getHeight() + " px row", row.getHeight() <= 150);
                assertEquals(i == 0 ? "Popup" : "Sound", ((TextView) LayoutCheck.assertShown("its label", row.findViewById(R.id.txtTitle))).getText().toString());
                assertTrue(((CheckBox) LayoutCheck.assertShown("its checkbox", row.findViewById(R.id.checkbox))).isChecked());
            }
            OrdersScreenTest.tap(dialog, rows.getChildAt(1).findViewById(R.id.checkbox));
            LayoutCheck.settle(300);
            assertFalse(((CheckBox) rows.getChildAt(1).findViewById(R.id.checkbox)).isChecked());
            assertTrue(((CheckBox) rows.getChildAt(0).findViewById(R.id.checkbox)).isChecked());
            OrdersScreenTest.tap(dialog, LayoutCheck.assertShown("Confirm", dialog.findViewById(R.id.btnConfirm)));
            ShadowLooper.idleMainLooper();
            assertEquals(1, AppSettings.INSTANCE.getDefaultAlertSettings().getNotifications());
            assertEquals("Popup", ((TextView) notification.findViewById(R.id.listValue)).getText().toString());
        } finally {
            AppSettings.INSTANCE.getDefaultAlertSettings().setNotifications(saved);
        }
    }

    /**
     * The alert closing confirmation, switched off on the screen, is saved, and removing an
     * alert from the alerts screen then deletes it on the server without asking.
     */
    @Test
    public void alertClosingConfirmationOffIsSavedAndRemovesWithoutAsking() throws Exception {
        StubBook.Alert alert = new StubBook.Alert();
        alert.userId = 1;
        alert.instrumentId = 10;
        alert.route = 2;
        alert.field = 1;
        alert.level = 1000;
        alert.active = true;
        StubBook book = StubTradingServer.shared().getBook();
        long id = book.saveAlert(alert, System.currentTimeMillis()).id;
        try {
            assertTrue(AppSettings.INSTANCE.isAlertCloseConfirmation());
            row(R.id.id_confirmations_settings_alert_order_close).performClick();
            assertFalse(AppSettings.INSTANCE.isAlertCloseConfirmation());

            for (MenuEntry entry : TradingUi.menu(activity)) if (entry instanceof MenuAlerts) TradingUi.tap(activity, entry);
            ShadowLooper.idleMainLooper();
            assertTrue(waitForOnMain(() -> alertRow(id) >= 0));
            RecyclerView alerts = activity.findViewById(R.id.alertsList);
            alerts.measure(0, 0);
            alerts.layout(0, 0, 1000, 5000);
            alerts.findViewHolderForAdapterPosition(alertRow(id)).itemView.findViewById(R.id.id_alert_list_remove).performClick();
            assertTrue(waitForOnMain(() -> book.alert(1, id) == null));
            assertNull(ShadowDialog.getLatestDialog());
        } finally {
            book.alertCommand(1, id, 2);
        }
    }

    /**
     * Biometric sign-in, switched on on the screen, asks for the fingerprint; the prompt passed
     * saves it for the user, and the sign-in screen then offers the biometric sign-in.
     */
    @Test
    public void biometricSignInSwitchedOnIsOfferedBySignInScreen() throws Exception {
        assertNull(AppSettings.INSTANCE.getBiometricAccess("demo"));
        row(R.id.id_settings_biometric_auth).performClick();
        assertTrue("no biometric prompt", waitForOnMain(() -> ShadowBiometricPrompt.getCurrentPrompt() != null));
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        assertTrue(waitForOnMain(() -> Boolean.TRUE.equals(AppSettings.INSTANCE.getBiometricAccess("demo"))));

        ServerApi.Instance.getConnectionManager().logout();
        AppSettings.INSTANCE.setSavedLogin("demo"); // as the sign-in screen saved it when demo signed in
        ActivityController<LoginActivity> signIn = SignInScreen.open();
        try {
            assertEquals(View.VISIBLE, SignInFragment.getBindingFrom(SignInScreen.signIn(signIn)).loginWidgets.biometricBox.getVisibility());
        } finally {
            SignInScreen.close(signIn);
        }
    }

    /** Switched off again on the screen, biometric sign-in is saved off and the sign-in screen no longer offers it. */
    @Test
    public void biometricSignInSwitchedOffIsNoLongerOffered() throws Exception {
        AppSettings.INSTANCE.setBiometricAccess("demo", true); // as an earlier switch on left it
        settings.refreshItems();
        row(R.id.id_settings_biometric_auth).performClick();
        assertEquals(Boolean.FALSE, AppSettings.INSTANCE.getBiometricAccess("demo"));

        ServerApi.Instance.getConnectionManager().logout();
        AppSettings.INSTANCE.setSavedLogin("demo");
        ActivityController<LoginActivity> signIn = SignInScreen.open();
        try {
            assertNotEquals(View.VISIBLE, SignInFragment.getBindingFrom(SignInScreen.signIn(signIn)).loginWidgets.biometricBox.getVisibility());
        } finally {
            SignInScreen.close(signIn);
        }
    }

    /**
     * The start and end sounds, disabled by an earlier version's defaults and turned back on on the screen, stay on
     * when the settings are read again (as at the next start).
     */
    @Test
    public void startAndEndSoundsTurnedBackOnStayOn() {
        SettingsStorage.INSTANCE.put(PreferenceKey.DEFAULT_DISABLE_SOUNDS.getKey(), "INTRO|LOGOUT"); // the defaults it saved
        AppSettings.INSTANCE.setDisabledSounds(new LinkedHashSet<>(List.of(AlertType.INTRO, AlertType.LOGOUT)));
        try {
            settings.refreshItems();
            row(R.id.id_default_settings_disable_start_end_sounds).performClick();
            assertEquals(Set.of(), AppSettings.INSTANCE.getDisabledSounds());
        } finally {
            AppSettings.INSTANCE.setDisabledSounds(new LinkedHashSet<>());
        }
    }

    /** The inactivity logout opt-out, ticked, asks with the risk disclaimer; confirmed, it is saved on. */
    @Test
    public void theInactivityOptOutAsksWithTheDisclaimerAndIsSaved() throws Exception {
        try {
            row(R.id.id_settings_disable_inactivity_period).performClick();
            assertTrue(waitForOnMain(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
            assertEquals(activity.getString(R.string.message_disable_inactivity_period_risk_disclosure),
                    ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtMessage)).getText().toString());
            assertFalse(AppSettings.INSTANCE.isDisableInactivityPeriod());
            ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
            assertTrue(AppSettings.INSTANCE.isDisableInactivityPeriod());
        } finally {
            AppSettings.INSTANCE.setDisableInactivityPeriod(false);
        }
    }

    /**
     * Notifications and product documents: the stand-in's notification product is listed under
     * Notifications; ticking it asks for its documents, whose OK subscribes the product, and once the
     * back office carries the request out the row reads the product as subscribed.
     */
    @Test
    public void aNotificationTickedAsksItsDocumentsAndSubscribes() throws Exception {
        StubServerData.User demo = null;
        for (StubServerData.User user : StubTradingServer.shared().getBook().data.users) if (user.login.equals("demo")) demo = user;
        try {
            ViewObject.CheckObject notification = null;
            for (Object item : settings.getSettingsPresenter().getItems()) {
                if (item instanceof ViewObject.CheckObject && ((ViewObject.CheckObject) item).getId() == R.id.id_setting_checkbox) notification = (ViewObject.CheckObject) item;
            }
            assertNotNull("no notification row", notification);
            assertEquals("Order notifications by e-mail", notification.getTitle());
            assertFalse(notification.getValue().invoke());

            row(R.id.id_setting_checkbox).performClick();
            assertTrue(waitForOnMain(() -> activity.getSupportFragmentManager().findFragmentByTag("ProductDocumentsFragment") != null));
            DialogFragment documents = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ProductDocumentsFragment");
            ViewGroup column = (ViewGroup) ((ViewGroup) documents.requireView()).getChildAt(0);
            assertEquals("E-mail notifications terms", ((TextView) column.getChildAt(0)).getText().toString());
            Button ok = (Button) column.getChildAt(column.getChildCount() - 2);
            assertEquals(activity.getString(R.string.dialog_ok), ok.getText().toString());
            ok.performClick();

            ViewObject.CheckObject row = notification;
            assertTrue(waitForOnMain(() -> row.getValue().invoke()));
            assertTrue(demo.products.contains(3));
        } finally {
            // unsubscribed as a request the stand-in carries out, since its request history is replayed to later sessions
            if (demo.products.contains(3)) {
                StubBook.ProductRequest undo = StubTradingServer.shared().getBook().requestProduct(demo, 3, false, System.currentTimeMillis());
                Waiting.waitFor(() -> !"PENDING".equals(undo.status));
            }
        }
    }

    /**
     * Chart settings: the volume switch on the chart settings (as the chart's settings menu
     * opens them) is saved in the chart settings the charts read, and the next session's chart
     * settings read it back.
     */
    @Test
    public void chartVolumeSwitchedIsSavedForTheCharts() throws Exception {
        FragmentManager fm = activity.getSupportFragmentManager();
        activity.getMainNavigator().showChart(symbol("EURUSD").getSymbolId());
        assertTrue(waitForOnMain(() -> fm.findFragmentById(R.id.main_container) instanceof ChartFragment
                && fm.findFragmentById(R.id.main_container).isResumed()));
        ChartFragment chart = (ChartFragment) fm.findFragmentById(R.id.main_container);
        boolean volume = AppSettings.INSTANCE.getChartSettings().isVolume();
        TradingUi.chartSettingRow(chart, R.id.id_chart_settings_show_volume).performClick();
        assertEquals(!volume, AppSettings.INSTANCE.getChartSettings().isVolume());
        // as AppSettings builds them at the next start (ChartSettingsInitializer)
        assertEquals(!volume, new ChartSettings(AppSettings.getContext(), AppSettings.cacheStorageOf(AppSettings.INSTANCE)).isVolume());
    }
}
