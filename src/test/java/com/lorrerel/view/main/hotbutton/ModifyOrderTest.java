package com.lorrerel.view.main.hotbutton;

import static com.lorrerel.Waiting.waitForOnMain;
import static org.junit.Assert.assertTrue;

import android.view.View;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import com.lorrerel.core.menu.DialogManager;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.stubs.StubBook;
import com.lorrerel.velocity.R;
import com.lorrerel.view.main.MainActivity;
import com.lorrerel.view.main.TradingUi;
import com.lorrerel.view.main.orders2.OrdersFragment;
import com.lorrerel.view.main.orders2.OrdersScreenTest;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The working order's ticket (job D4), opened from the orders list as a tap on the row and its modify button open it:
 * its rows bind, and its cancel button, once confirmed, cancels the order at the stand-in and it leaves the list.
 */
@RunWith(RobolectricTestRunner.class)
public class ModifyOrderTest {

    @After
    public void logout() throws Exception {
        DialogManager.instance.dismissAll();
        ServerApi.Instance.getConnectionManager().logout();
        OrdersScreenTest.cancelWorking();
    }

    /** The ticket of the working order, opened from its row in the list, once its fields show. */
    static View ticket(ActivityController<MainActivity> c, OrdersFragment orders, long orderId) throws Exception {
        FragmentManager fm = c.get().getSupportFragmentManager();
        assertTrue(waitForOnMain(() -> OrdersScreenTest.indexOf(orders, OrdersScreenTest.working(orderId)) >= 0));
        View row = OrdersScreenTest.row(orders, OrdersScreenTest.indexOf(orders, OrdersScreenTest.working(orderId)));
        row.findViewById(R.id.container).performClick();
        row.findViewById(R.id.btnModify).performClick();
        assertTrue(waitForOnMain(() -> fm.findFragmentByTag("OrderModifyFragment") instanceof OrderModifyFragment
                && fm.findFragmentByTag("OrderModifyFragment").getView() != null));
        View ticket = fm.findFragmentByTag("OrderModifyFragment").requireView();
        RecyclerView fields = ticket.findViewById(R.id.marketOperationList);
        TradingUi.laidOut(fields, 3000);
        return ticket;
    }

    @Test
    public void theTicketsCancelCancelsTheOrderOnceConfirmed() throws Exception {
        try (ActivityController<MainActivity> c = TradingUi.open()) {
            OrdersFragment orders = OrdersScreenTest.open(c);
            StubBook.Order limit = OrdersScreenTest.place(OrdersScreenTest.account(), StubBook.LIMIT, System.currentTimeMillis());
            View ticket = ticket(c, orders, limit.id);
            ticket.findViewById(R.id.btnCancelOrder).performClick();
            OrdersScreenTest.shownDialog().findViewById(R.id.btnPositive).performClick();
            assertTrue(waitForOnMain(() -> StubBook.CANCELED.equals(limit.status)));
            assertTrue(waitForOnMain(() -> OrdersScreenTest.indexOf(orders, OrdersScreenTest.working(limit.id)) == -1));
        }
    }
}
