package com.lorrerel.view.main.alert;

import static com.lorrerel.Waiting.waitForOnMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import com.lorrerel.LayoutCheck;
import com.lorrerel.core.items.ViewObject;
import com.lorrerel.core.menu.DialogManager;
import com.lorrerel.core.menu.items.MenuEntry;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.b.format.ComparisonOperator;
import com.lorrerel.profinanceapi.b.format.PriceField;
import com.lorrerel.profinanceapi.b.format.Priority;
import com.lorrerel.profinanceapi.trading.Alert;
import com.lorrerel.stubs.StubBook;
import com.lorrerel.stubs.StubTradingServer;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.CustomAlertButton;
import com.lorrerel.view.login.SignInScreen;
import com.lorrerel.view.main.MainActivity;
import com.lorrerel.view.main.TradingUi;
import com.lorrerel.view.main.alerts.AlertsFragment;
import com.lorrerel.view.main.alerts.AlertsPresenter;
import com.lorrerel.view.main.lookup.adapter.DetailsView;
import com.lorrerel.view.main.settings.SettingsFragment;
import com.lorrerel.view.main.settings.SettingsPresenter;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Create an alert with the alert defaults of the settings screen: the importance
 * chosen in the settings' alerts section is saved; the Alerts screen's create button opens the
 * form, whose symbol picked in the lookup its symbol row opens, condition and alert type chosen, value typed and
 * expiration picked are stored on the server with that importance, and the alert is listed (and deleted at the
 * stand-in afterwards); saved before an expiration is picked, it is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateAlertTest {

    @After
    public void logout() throws Exception {
        DialogManager.instance.dismissAll();
        ServerApi.Instance.getConnectionManager().logout();
        StubBook book = StubTradingServer.shared().getBook();
        for (StubBook.Alert alert : book.alerts(1)) if (alert.level == 4321.5) book.alertCommand(1, alert.id, 2);
    }

    public static <T extends Fragment> T shown(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f) && f.isAdded() && f.getView() != null) return type.cast(f);
        }
        return null;
    }

    /** The row at this position of the list laid out at a phone's size. */
    public static View row(RecyclerView list, int position) {
        return TradingUi.laidOut(list, 20000).findViewHolderForAdapterPosition(position).itemView;
    }

    public static int position(List<?> items, int id) {
        for (int i = 0; i < items.size(); i++) if (((ViewObject<?>) items.get(i)).getId() == id) return i;
        return -1;
    }

    public static EditText editText(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = editText(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static boolean listed(AlertsPresenter list) {
        for (Alert alert : list.getAlerts()) if (alert.getLevel() == 4321.5) return true;
        return false;
    }

    @Test
    public void theAlertSetOnTheFormIsStoredWithTheSavedDefaultsAndListed() throws Exception {
        // the app starts at the sign-in screen, which measures the screen the form's window is sized by
        SignInScreen.close(SignInScreen.open());
        try (ActivityController<MainActivity> c = TradingUi.open()) {
            FragmentManager fm = c.get().getSupportFragmentManager();

            // The settings' alerts section, importance HIGH picked in its choice dialog
            c.get().getMainNavigator().openSettings();
            assertTrue(waitForOnMain(() -> shown(fm, SettingsFragment.class) != null));
            SettingsFragment settings = shown(fm, SettingsFragment.class);
            row(settings.requireView().findViewById(R.id.settingsList),
                    position(((SettingsPresenter) settings.getPresenter()).getItems(), R.id.id_alerts_setting_importance)).findViewById(R.id.container).performClick();
            RecyclerView choices = ShadowDialog.getLatestDialog().findViewById(R.id.rvItems);
            row(choices, Priority.HIGH.ordinal()).performClick();

            // The alerts screen's create button, the value typed, tomorrow picked as the expiration, saved
            for (MenuEntry entry : TradingUi.menu(c.get())) {
                if (entry.getItemId() == R.id.id_menu_alerts) TradingUi.tap(c.get(), entry);
            }
            assertTrue(waitForOnMain(() -> shown(fm, AlertsFragment.class) != null));
            // as the phone lays the alerts screen out: its create button, one button high under the list, says what it does
            LayoutCheck.settle(1500);
            CustomAlertButton create = LayoutCheck.assertShown("the alerts' create button", shown(fm, AlertsFragment.class).requireView().findViewById(R.id.btnCreateAlert));
            assertEquals("Create alert", create.getText());
            assertEquals(96, create.getHeight());
            create.performClick();
            assertTrue(waitForOnMain(() -> shown(fm, CreateAlertFragment.class) != null));
            CreateAlertFragment form = shown(fm, CreateAlertFragment.class);
            assertTrue(waitForOnMain(() -> form.requireView().findViewById(R.id.createAlertList).getVisibility() == View.VISIBLE));
            RecyclerView fields = form.requireView().findViewById(R.id.createAlertList);
            List<ViewObject<?>> items = form.getPresenter().getAlertItems();
            // the form stays in view once its fields are suspended (2 s after a reload)
            ShadowLooper.idleMainLooper(2100, java.util.concurrent.TimeUnit.MILLISECONDS);
            assertEquals(View.VISIBLE, fields.getVisibility());
            // as the form's window lays it out on the phone: its first field, the alert type's info button (with its art) and
            // the Create alert button shown whole
            LayoutCheck.settle(1500);
            LayoutCheck.assertShown("the symbol field", fields.findViewById(R.id.id_create_alert_symbol));
            View info = fields.findViewById(R.id.id_create_alert_alert_type).findViewById(R.id.btnInfo);
            assertNotNull(((ImageButton) LayoutCheck.assertShown("the alert type's info", info)).getDrawable());
            LayoutCheck.assertShown("the create button", form.requireView().findViewById(R.id.btnCreateAlert));

            // the symbol row opens the lookup, where a second symbol is picked; the condition row offers its choices
            TextView symbol = row(fields, position(items, R.id.id_create_alert_symbol)).findViewById(R.id.listValue);
            assertFalse(symbol.getText().toString().contains("GLBX"));
            row(fields, position(items, R.id.id_create_alert_symbol)).performClick();
            assertTrue(waitForOnMain(() -> fm.findFragmentByTag("ActiveTradingLookupFragment") != null));
            Fragment lookup = fm.findFragmentByTag("ActiveTradingLookupFragment");
            RecyclerView results = lookup.requireView().findViewById(R.id.instrumentList);
            assertTrue(waitForOnMain(() -> results.getAdapter() != null && results.getAdapter().getItemCount() > 1));
            TradingUi.laidOut(results, 20000);
            long glbx = -1;
            for (int i = 0; i < results.getAdapter().getItemCount() && glbx < 0; i++) {
                RecyclerView.ViewHolder result = results.findViewHolderForAdapterPosition(i);
                if (result instanceof DetailsView.DetailsViewHolder
                        && "GLBX".equals(((DetailsView.DetailsViewHolder) result).getItem().getInstrument().getName())) {
                    glbx = ((DetailsView.DetailsViewHolder) result).getItem().getSymbolId().getInstrumentId();
                    result.itemView.findViewById(R.id.lookupContainer).performClick();
                }
            }
            assertTrue(waitForOnMain(() -> ((TextView) row(fields, position(items, R.id.id_create_alert_symbol))
                    .findViewById(R.id.listValue)).getText().toString().contains("GLBX")));
            lookup.requireView().findViewById(R.id.btnBack).performClick();
            row(fields, position(items, R.id.id_create_alert_condition)).performClick();
            row(ShadowDialog.getLatestDialog().findViewById(R.id.rvItems), ComparisonOperator.LESS.ordinal()).performClick();
            // the alert type Ask, chosen after the condition, keeps both
            row(fields, position(items, R.id.id_create_alert_alert_type)).performClick();
            row(ShadowDialog.getLatestDialog().findViewById(R.id.rvItems), PriceField.ASK.ordinal()).performClick();

            editText(row(fields, position(items, R.id.id_create_alert_value))).setText("4321.5");
            // without an expiration the alert counts as expired: the save is refused and the form stays
            form.requireView().findViewById(R.id.btnCreateAlert).performClick();
            ShadowLooper.idleMainLooper();
            assertNotNull(shown(fm, CreateAlertFragment.class));
            row(fields, position(items, R.id.id_create_alert_expiration)).performClick();
            Dialog picker = ShadowDialog.getLatestDialog();
            assertTrue(picker instanceof DatePickerDialog);
            ((DatePickerDialog) picker).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            form.requireView().findViewById(R.id.btnCreateAlert).performClick();

            assertTrue(waitForOnMain(() -> listed((AlertsPresenter) shown(fm, AlertsFragment.class).getPresenter())));
            boolean stored = false;
            for (StubBook.Alert alert : StubTradingServer.shared().getBook().alerts(1)) {
                stored |= alert.level == 4321.5 && alert.type == Priority.HIGH.getId() && alert.expiry > System.currentTimeMillis()
                        && alert.instrumentId == glbx && alert.condition == ComparisonOperator.LESS.getId() && alert.field == PriceField.ASK.getId();
            }
            assertTrue(stored);
        }
    }

    /** A new alert's condition, chosen before another symbol is picked in the lookup, stays chosen. */
    @Test
    public void theConditionChosenStaysWhenAnotherSymbolIsPicked() throws Exception {
        try (ActivityController<MainActivity> c = TradingUi.open()) {
            FragmentManager fm = c.get().getSupportFragmentManager();
            c.get().getMainNavigator().showCreateAlert(null);
            assertTrue(waitForOnMain(() -> shown(fm, CreateAlertFragment.class) != null));
            RecyclerView fields = shown(fm, CreateAlertFragment.class).requireView().findViewById(R.id.createAlertList);
            List<ViewObject<?>> items = shown(fm, CreateAlertFragment.class).getPresenter().getAlertItems();
            row(fields, position(items, R.id.id_create_alert_condition)).performClick();
            row(ShadowDialog.getLatestDialog().findViewById(R.id.rvItems), ComparisonOperator.LESS.ordinal()).performClick();
            String chosen = ((TextView) row(fields, position(items, R.id.id_create_alert_condition)).findViewById(R.id.listValue)).getText().toString();

            row(fields, position(items, R.id.id_create_alert_symbol)).performClick();
            assertTrue(waitForOnMain(() -> fm.findFragmentByTag("ActiveTradingLookupFragment") != null));
            RecyclerView results = fm.findFragmentByTag("ActiveTradingLookupFragment").requireView().findViewById(R.id.instrumentList);
            assertTrue(waitForOnMain(() -> results.getAdapter() != null && results.getAdapter().getItemCount() > 1));
            TradingUi.laidOut(results, 20000);
            for (int i = 0; i < results.getAdapter().getItemCount(); i++) {
                RecyclerView.ViewHolder result = results.findViewHolderForAdapterPosition(i);
                if (result instanceof DetailsView.DetailsViewHolder
                        && "GLBX".equals(((DetailsView.DetailsViewHolder) result).getItem().getInstrument().getName())) {
                    result.itemView.findViewById(R.id.lookupContainer).performClick();
                    break;
                }
            }
            assertTrue(waitForOnMain(() -> ((TextView) row(fields, position(items, R.id.id_create_alert_symbol))
                    .findViewById(R.id.listValue)).getText().toString().contains("GLBX")));
            assertEquals(chosen, ((TextView) row(fields, position(items, R.id.id_create_alert_condition)).findViewById(R.id.listValue)).getText().toString());
        }
    }
}
