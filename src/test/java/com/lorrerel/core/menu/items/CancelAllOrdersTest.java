package com.lorrerel.core.menu.items;

import static com.lorrerel.Waiting.waitForOnMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lorrerel.LayoutCheck;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.lorrerel.core.menu.DialogManager;
import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.stubs.StubBook;
import com.lorrerel.velocity.R;
import com.lorrerel.view.main.MainActivity;
import com.lorrerel.view.main.TradingUi;
import com.lorrerel.view.main.orders2.OrdersFragment;
import com.lorrerel.view.main.orders2.OrdersScreenTest;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Cancel all orders: while the orders screen lists working orders, the account widget's menu offers
 * "Cancel all orders"; confirmed, the stand-in cancels every working order of the account and the list empties.
 */
@RunWith(RobolectricTestRunner.class)
public class CancelAllOrdersTest {

    @After
    public void logout() throws Exception {
        DialogManager.instance.dismissAll();
        ServerApi.Instance.getConnectionManager().logout();
        OrdersScreenTest.cancelWorking();
    }

    /** The account widget's menu as its button opens it: the entries' rows (laid out tall enough for all). */
    private static RecyclerView accountMenu(MainActivity activity) throws Exception {
        activity.findViewById(R.id.btnAccountMenu).performClick();
        RecyclerView entries = OrdersScreenTest.shownDialog().findViewById(R.id.rvItems);
        LayoutCheck.settle(1500);
        // the first entry reads its title, the side menu's first screen (the UI switch, a slider with no title, is not listed)
        TextView first = LayoutCheck.assertShown("the account menu's first entry", entries.getChildAt(0)).findViewById(R.id.tvTitle);
        assertEquals(ResourceStrings.instance.getString(R.string.investing_menu_title_watchlist), first.getText().toString());
        return TradingUi.laidOut(entries, 3840);
    }

    private static View entry(RecyclerView entries, String label) {
        for (int i = 0; i < entries.getAdapter().getItemCount(); i++) {
            View row = entries.findViewHolderForAdapterPosition(i).itemView;
            if (label.equals(((TextView) row.findViewById(R.id.tvTitle)).getText().toString())) return row;
        }
        return null;
    }

    @Test
    public void theAccountMenuCancelsEveryWorkingOrderOnceConfirmed() throws Exception {
        try (ActivityController<MainActivity> c = TradingUi.open()) {
            String cancelAll = ResourceStrings.instance.getString(R.string.account_menu_title_cancel_all_orders);
            OrdersScreenTest.cancelWorking();
            OrdersFragment orders = OrdersScreenTest.open(c);
            // no working order of demo's account: the entry is not offered
            assertTrue(waitForOnMain(() -> !orders.hasOrders()));
            assertEquals(null, entry(accountMenu(c.get()), cancelAll));
            DialogManager.instance.dismissAll();

            List<StubBook.Order> placed = List.of(OrdersScreenTest.place(OrdersScreenTest.account(), StubBook.LIMIT, System.currentTimeMillis()),
                    OrdersScreenTest.place(OrdersScreenTest.account(), StubBook.LIMIT, System.currentTimeMillis()));
            assertTrue(waitForOnMain(() -> placed.stream().allMatch(o -> OrdersScreenTest.indexOf(orders, OrdersScreenTest.working(o.id)) >= 0)));
            entry(accountMenu(c.get()), cancelAll).performClick();
            Dialog confirmation = OrdersScreenTest.shownDialog();
            String message = ((TextView) confirmation.findViewById(R.id.txtMessage)).getText().toString();
            assertEquals(String.format(ResourceStrings.instance.getString(R.string.confirmation_cancel_all_orders), 2), message);
            confirmation.findViewById(R.id.btnPositive).performClick();
            assertTrue(waitForOnMain(() -> placed.stream().allMatch(o -> StubBook.CANCELED.equals(o.status))));
            assertTrue(waitForOnMain(() -> !orders.hasOrders()));
        }
    }
}
