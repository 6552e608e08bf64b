package com.lorrerel.view.main.alert;

import static com.lorrerel.Waiting.waitForOnMain;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import com.lorrerel.core.menu.items.MenuEntry;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.trading.Alert;
import com.lorrerel.stubs.StubBook;
import com.lorrerel.stubs.StubTradingServer;
import com.lorrerel.velocity.R;
import com.lorrerel.view.main.MainActivity;
import com.lorrerel.view.main.TradingUi;
import com.lorrerel.view.main.alerts.AlertsFragment;
import com.lorrerel.view.main.alerts.AlertsPresenter;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Create an alert (job G2): the Alerts screen's create button opens the form; the value typed there is stored on the server and listed. */
@RunWith(RobolectricTestRunner.class)
public class CreateAlertTest {

    @After
    public void logout() {
        ServerApi.Instance.getConnectionManager().logout();
    }

    private static <T extends Fragment> T shown(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f) && f.isAdded() && f.getView() != null) return type.cast(f);
        }
        return null;
    }

    private static EditText editText(View view) {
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
    public void theAlertSetOnTheFormIsStoredAndListed() throws Exception {
        try (ActivityController<MainActivity> c = TradingUi.open()) {
            FragmentManager fm = c.get().getSupportFragmentManager();
            for (MenuEntry entry : TradingUi.menu(c.get())) {
                if (entry.getItemId() == R.id.id_menu_alerts) TradingUi.tap(c.get(), entry);
            }
            assertTrue(waitForOnMain(() -> shown(fm, AlertsFragment.class) != null));
            shown(fm, AlertsFragment.class).requireView().findViewById(R.id.btnCreateAlert).performClick();
            assertTrue(waitForOnMain(() -> shown(fm, CreateAlertFragment.class) != null));
            CreateAlertFragment form = shown(fm, CreateAlertFragment.class);
            assertTrue(waitForOnMain(() -> form.requireView().findViewById(R.id.createAlertList).getVisibility() == View.VISIBLE));

            // the form laid out at a phone's size; the value typed into the value row
            RecyclerView fields = form.requireView().findViewById(R.id.createAlertList);
            fields.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            fields.layout(0, 0, 1080, 1920);
            int valueRow = form.getPresenter().getAlertItems().indexOf(form.getPresenter().getAlertItems().stream()
                    .filter(item -> item.getId() == R.id.id_create_alert_value).findFirst().get());
            editText(fields.findViewHolderForAdapterPosition(valueRow).itemView).setText("4321.5");
            form.requireView().findViewById(R.id.btnCreateAlert).performClick();

            assertTrue(waitForOnMain(() -> listed((AlertsPresenter) shown(fm, AlertsFragment.class).getPresenter())));
            boolean stored = false;
            for (StubBook.Alert alert : StubTradingServer.shared().getBook().alerts(1)) stored |= alert.level == 4321.5;
            assertTrue(stored);
        }
    }
}
