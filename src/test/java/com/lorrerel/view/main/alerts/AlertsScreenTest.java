package com.lorrerel.view.main.alerts;

import static com.lorrerel.Waiting.waitForOnMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import com.lorrerel.LayoutCheck;
import com.lorrerel.core.items.ViewObject;
import com.lorrerel.core.menu.items.MenuEntry;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.b.format.ActiveState;
import com.lorrerel.profinanceapi.b.format.NotificationEvent;
import com.lorrerel.profinanceapi.trading.Alert;
import com.lorrerel.stubs.StubBook;
import com.lorrerel.stubs.StubTradingServer;
import com.lorrerel.velocity.R;
import com.lorrerel.view.main.MainActivity;
import com.lorrerel.view.main.TradingUi;
import com.lorrerel.view.main.alert.CreateAlertFragment;
import com.lorrerel.view.main.alert.CreateAlertPresenter;
import com.lorrerel.view.main.alert.CreateAlertTest;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Alerts: the trading menu's Alerts lists the alerts the server keeps for the user; the row's play/stop
 * button stops an active one on the server, and the row shows the server's answer; its edit button opens the form
 * on the alert, and a new value applied is stored on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class AlertsScreenTest {

    @After
    public void logout() {
        ServerApi.Instance.getConnectionManager().logout();
    }

    private static AlertsFragment screen(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            if (f instanceof AlertsFragment && f.isAdded()) return (AlertsFragment) f;
        }
        return null;
    }

    private static AlertsPresenter shown(FragmentManager fm) {
        AlertsFragment screen = screen(fm);
        return screen == null ? null : (AlertsPresenter) screen.getPresenter();
    }

    private static int row(AlertsPresenter presenter, long id) {
        for (int i = 0; i < presenter.getAlerts().size(); i++) {
            if (presenter.getAlerts().get(i).getId() == id) return i;
        }
        return -1;
    }

    @Test
    public void theListShowsTheServersAlertAndStopsIt() throws Exception {
        // an alert demo keeps on the server: ACME's bid above 1000, far from its price, so it stays active (a notice until tomorrow)
        StubBook.Alert kept = new StubBook.Alert();
        kept.userId = 1;
        kept.instrumentId = 10;
        kept.route = 2;
        kept.field = 1;
        kept.level = 1000;
        kept.active = true;
        kept.action = NotificationEvent.NOTIFY.getId();
        kept.expiry = System.currentTimeMillis() + 86_400_000L;
        StubTradingServer.shared().getBook().saveAlert(kept, System.currentTimeMillis());
        try (ActivityController<MainActivity> c = TradingUi.open()) {
            FragmentManager fm = c.get().getSupportFragmentManager();
            for (MenuEntry entry : TradingUi.menu(c.get())) {
                if (entry.getItemId() == R.id.id_menu_alerts) TradingUi.tap(c.get(), entry);
            }
            assertTrue(waitForOnMain(() -> shown(fm) != null && row(shown(fm), kept.id) >= 0));
            Alert alert = shown(fm).getAlerts().get(row(shown(fm), kept.id));
            assertTrue(alert.isActive());

            // the list as the phone lays it out: the alert's row shown, its stop button tapped
            LayoutCheck.settle(1500);
            RecyclerView list = screen(fm).requireView().findViewById(R.id.alertsList);
            View item = LayoutCheck.assertShown("the alert's row", list.findViewHolderForAdapterPosition(row(shown(fm), kept.id)).itemView);
            // a compact row: the symbol and its condition on one line (under Symbol and Condition), Edit, stop and Remove
            // side by side on the next, so that five alerts show at once
            assertTrue(item.getHeight() + " px row in a " + list.getHeight() + " px list", 5 * item.getHeight() <= list.getHeight());
            assertEquals(item.findViewById(R.id.symbolText).getTop(), item.findViewById(R.id.descriptionText).getTop());
            assertEquals("Remove alert", ((Button) LayoutCheck.assertShown("its remove button", item.findViewById(R.id.id_alert_list_remove))).getText().toString());
            assertEquals(item.findViewById(R.id.id_alert_list_edit).getTop(), item.findViewById(R.id.id_alert_list_remove).getTop());
            // its stop button shows its word
            TradingUi.art("its stop button", (ImageButton) item.findViewById(R.id.id_alert_list_play_stop)).performClick();
            assertTrue(waitForOnMain(() -> shown(fm).getAlerts().get(row(shown(fm), kept.id)).getStatus() == ActiveState.NOT_ACTIVE));
            assertFalse(kept.active);

            // Edit: the row's edit button opens the form on the alert; a new value applied is stored by the server
            LayoutCheck.settle(500);
            LayoutCheck.assertShown("its edit button", list.findViewHolderForAdapterPosition(row(shown(fm), kept.id)).itemView.findViewById(R.id.id_alert_list_edit)).performClick();
            assertTrue(waitForOnMain(() -> CreateAlertTest.shown(fm, CreateAlertFragment.class) != null));
            View form = CreateAlertTest.shown(fm, CreateAlertFragment.class).requireView();
            RecyclerView fields = form.findViewById(R.id.createAlertList);
            List<ViewObject<?>> items = ((CreateAlertPresenter) CreateAlertTest.shown(fm, CreateAlertFragment.class).getMvpPresenter()).getAlertItems();
            EditText value = CreateAlertTest.editText(CreateAlertTest.row(fields, CreateAlertTest.position(items, R.id.id_create_alert_value)));
            assertEquals(1000, Double.parseDouble(value.getText().toString()), 0);
            // the value box says what it asks
            assertEquals("Value", String.valueOf(value.getHint()));
            value.setText("1100");
            form.findViewById(R.id.btnApply).performClick();
            StubBook book = StubTradingServer.shared().getBook();
            assertTrue(waitForOnMain(() -> book.alert(1, kept.id).level == 1100));
        }
    }
}
