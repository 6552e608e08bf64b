package com.lorrerel.view.main.dealticket;

import static com.lorrerel.Waiting.waitForOnMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.TextView;
import androidx.fragment.app.FragmentManager;
import com.lorrerel.core.cells.EventDetail;
import com.lorrerel.core.notification.NotificationRecorder;
import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.stubs.StubBook;
import com.lorrerel.stubs.StubTradingServer;
import com.lorrerel.velocity.R;
import com.lorrerel.view.main.MainActivity;
import com.lorrerel.view.main.TradingUi;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * An order that the stand-in executes for demo's D-1001 while the trading UI is open opens the
 * deal ticket of its fill (the recorded event, counted among the session's events); an order that
 * stays working opens none, and once the ticket's "show next time" box is cleared, neither does the
 * next execution.
 */
@RunWith(RobolectricTestRunner.class)
public class DealTicketTest {

    private final List<StubBook.Order> filled = new ArrayList<>();

    @After
    public void restoreAndLogout() throws Exception {
        AppSettings.INSTANCE.setOpenDealTickets(true);
        // the positions the test's orders opened close at the stand-in, so that no other test sees their moving result
        for (StubBook.Order order : filled) {
            StubTradingServer.shared().getBook().closePosition(order.id, null, System.currentTimeMillis());
        }
        ServerApi.Instance.getConnectionManager().logout();
    }

    private StubBook.Order buy(StubBook book, int type, double price) {
        StubBook.Order order = new StubBook.Order();
        order.accountId = 1001;
        order.instrumentId = 1;
        order.buy = true;
        order.type = type;
        order.price = price;
        order.quantity = 0.01;
        filled.add(book.submit(order, System.currentTimeMillis()));
        return order;
    }

    private static DealTicketFragment ticket(FragmentManager fm) {
        return (DealTicketFragment) fm.findFragmentByTag("DealTicketFragment");
    }

    @Test
    public void anExecutionOpensItsDealTicket() throws Exception {
        StubBook book = StubTradingServer.shared().getBook();
        try (ActivityController<MainActivity> c = TradingUi.open()) {
            FragmentManager fm = c.get().getSupportFragmentManager();
            List<EventDetail> events = NotificationRecorder.INSTANCE.getItems();
            buy(book, StubBook.MARKET, 0);

            assertTrue(waitForOnMain(() -> ticket(fm) != null && ticket(fm).getView() != null));
            // the fill, the session's latest event, is the one shown
            TextView count = ticket(fm).requireView().findViewById(R.id.txtCount);
            assertTrue(waitForOnMain(() -> count.getText().toString().equals(events.size() + "/" + events.size())));
            assertTrue(NotificationRecorder.INSTANCE.isExecution(events.get(events.size() - 1)));
        }
    }

    @Test
    public void aWorkingOrderOrAClearedSettingOpensNone() throws Exception {
        StubBook book = StubTradingServer.shared().getBook();
        try (ActivityController<MainActivity> c = TradingUi.open()) {
            FragmentManager fm = c.get().getSupportFragmentManager();
            StubBook.Order working = buy(book, StubBook.LIMIT, 0.5);
            assertTrue(waitForOnMain(() -> ServerApi.Instance.getExecutor().getDataCache().getOrdersDictionary().containsKey(working.id)));
            ShadowLooper.idleMainLooper();
            assertNull(ticket(fm));
            book.cancel(working.id, System.currentTimeMillis());

            // the ticket's own box clears the setting
            buy(book, StubBook.MARKET, 0);
            assertTrue(waitForOnMain(() -> ticket(fm) != null && ticket(fm).getView() != null));
            CheckBox showNextTime = ticket(fm).requireView().findViewById(R.id.chkShowNextTime);
            assertEquals(c.get().getString(R.string.settings_label_open_deal_tickets), showNextTime.getText().toString());
            assertTrue(showNextTime.isChecked());
            showNextTime.performClick();
            assertFalse(AppSettings.INSTANCE.isOpenDealTickets());
            ticket(fm).dismiss();
            assertTrue(waitForOnMain(() -> ticket(fm) == null));

            StubBook.Order next = buy(book, StubBook.MARKET, 0);
            // its events are recorded before the position it opens comes in
            assertTrue(waitForOnMain(() -> ServerApi.Instance.getExecutor().getDataCache().getPositionsById().containsKey(next.id)));
            ShadowLooper.idleMainLooper();
            assertNull(ticket(fm));
        }
    }
}
