package com.lorrerel.view.main.hotbutton;

import static com.lorrerel.Waiting.waitForOnMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import com.lorrerel.LayoutCheck;
import com.lorrerel.core.menu.DialogManager;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.stubs.StubBook;
import com.lorrerel.stubs.StubTradingServer;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.CustomAlertButton;
import com.lorrerel.view.main.MainActivity;
import com.lorrerel.view.main.TradingUi;
import com.lorrerel.view.main.orders2.OrdersFragment;
import com.lorrerel.view.main.orders2.OrdersScreenTest;
import java.util.Arrays;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The working order's ticket, opened from the orders list as a tap on the row and its modify button open it:
 * its rows bind and show the order's quantity and price, a changed quantity and price reach the stand-in, its Market turns
 * the order into a market order there, and its cancel button, once confirmed, cancels the order at the stand-in and it
 * leaves the list; the ticket closes once the change is sent or the order cancelled.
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
        // the row as the list lays it out, swiped to the left: its Modify and Cancel show whole, a tap on Modify opens the ticket
        LayoutCheck.settle(500);
        RecyclerView list = orders.requireView().findViewById(R.id.orderList);
        View row = list.findViewHolderForAdapterPosition(OrdersScreenTest.indexOf(orders, OrdersScreenTest.working(orderId))).itemView;
        OrdersScreenTest.swipeLeft(c.get(), row);
        assertEquals(Arrays.asList("Modify 192x" + row.getHeight(), "Cancel 192x" + row.getHeight()), Arrays.asList(words(row, R.id.btnModify), words(row, R.id.btnClose)));
        OrdersScreenTest.tap(c.get(), row.findViewById(R.id.btnModify));
        assertTrue(waitForOnMain(() -> fm.findFragmentByTag("OrderModifyFragment") instanceof OrderModifyFragment
                && fm.findFragmentByTag("OrderModifyFragment").getView() != null));
        View ticket = fm.findFragmentByTag("OrderModifyFragment").requireView();
        // the ticket's window shows its three buttons whole, and the quantity's input beside its title, not over it
        LayoutCheck.settle(1500);
        assertEquals(Arrays.asList("Modify 720x96", "Market 720x96", "Cancel order 720x96"), Arrays.asList(words(ticket, R.id.btnModify),
                words(ticket, R.id.btnChangeToMarket), words(ticket, R.id.btnCancelOrder)));
        View quantity = ticket.findViewById(R.id.marketOperationList).findViewById(R.id.id_market_operation_quantity);
        int[] title = new int[2], input = new int[2];
        LayoutCheck.assertShown("the quantity's title", quantity.findViewById(R.id.txtTitle)).getLocationInWindow(title);
        LayoutCheck.assertShown("the quantity's input", quantity.findViewById(R.id.edText)).getLocationInWindow(input);
        assertTrue(title[0] + quantity.findViewById(R.id.txtTitle).getWidth() <= input[0]);
        RecyclerView fields = ticket.findViewById(R.id.marketOperationList);
        TradingUi.laidOut(fields, 3000);
        return ticket;
    }

    /** The button's word and size, as its window lays it out, shown whole. */
    private static String words(View parent, int id) {
        CustomAlertButton button = LayoutCheck.assertShown(parent.getResources().getResourceEntryName(id), parent.findViewById(id));
        return button.getTxtTitle().getText() + " " + button.getWidth() + "x" + button.getHeight();
    }

    /** The ticket of the order is gone (closed, not left open over the list). */
    private static boolean closed(ActivityController<MainActivity> c) {
        return c.get().getSupportFragmentManager().findFragmentByTag("OrderModifyFragment") == null;
    }

    /** The trade password, when the app asks for it, then the confirmation's OK; the confirmation's texts. */
    private static String confirm() throws Exception {
        Dialog dialog = OrdersScreenTest.shownDialog();
        if (dialog.findViewById(R.id.passwordInput) != null) {
            ((EditText) dialog.findViewById(R.id.passwordInput)).setText("1111");
            dialog.findViewById(R.id.submitButton).performClick();
            assertTrue(waitForOnMain(() -> ShadowDialog.getLatestDialog() != dialog));
        }
        Dialog confirmation = OrdersScreenTest.shownDialog();
        String texts = texts(confirmation.getWindow().getDecorView());
        confirmation.findViewById(R.id.btnPositive).performClick();
        return texts;
    }

    private static String texts(View view) {
        StringBuilder texts = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + "|" : "");
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    /**
     * The ticket's Market, once confirmed, turns the limit order into a market order at the stand-in (which fills it),
     * and the ticket closes; its Cancel order, once confirmed, cancels the order, which leaves the list, and the ticket closes.
     */
    @Test
    public void theTicketsCancelCancelsTheOrderOnceConfirmed() throws Exception {
        try (ActivityController<MainActivity> c = TradingUi.open()) {
            OrdersFragment orders = OrdersScreenTest.open(c);
            StubBook.Order toMarket = OrdersScreenTest.place(OrdersScreenTest.account(), StubBook.LIMIT, System.currentTimeMillis());
            StubBook.Order limit = OrdersScreenTest.place(OrdersScreenTest.account(), StubBook.LIMIT, System.currentTimeMillis());
            View ticket = ticket(c, orders, toMarket.id);
            ticket.findViewById(R.id.btnChangeToMarket).performClick();
            String asked = confirm();
            assertTrue(asked, asked.contains("Execute order " + toMarket.id + " (") && asked.contains(") at market?"));
            assertTrue(waitForOnMain(() -> toMarket.type == StubBook.MARKET || StubBook.FILLED.equals(toMarket.status)));
            assertTrue(waitForOnMain(() -> closed(c)));

            ticket = ticket(c, orders, limit.id);
            ticket.findViewById(R.id.btnCancelOrder).performClick();
            OrdersScreenTest.shownDialog().findViewById(R.id.btnPositive).performClick();
            assertTrue(waitForOnMain(() -> StubBook.CANCELED.equals(limit.status)));
            assertTrue(waitForOnMain(() -> OrdersScreenTest.indexOf(orders, OrdersScreenTest.working(limit.id)) == -1));
            assertTrue(waitForOnMain(() -> closed(c)));
        }
    }

    /** The input of the ticket's row of the field with the id (a row's container, or a view in the row, takes its field's id). */
    private static EditText input(View ticket, int id) {
        View container = TradingUi.laidOut((RecyclerView) ticket.findViewById(R.id.marketOperationList), 3000).findViewById(id);
        EditText input = container.findViewById(R.id.edText);
        return input != null ? input : ((View) container.getParent()).findViewById(R.id.edText);
    }

    /** The text typed into the input as a user types it, the input focused. */
    private static void type(EditText input, String text) {
        assertTrue(input.requestFocus());
        input.setText(text);
        input.clearFocus();
    }

    /**
     * The ticket shows the working order's quantity (in units, the default setting: a lot of EURUSD is 100000) and
     * price (a stop's stop price); a changed quantity and price, once confirmed, change the order at the stand-in.
     */
    @Test
    public void theTicketShowsTheOrdersQuantityAndPriceAndSendsTheirChange() throws Exception {
        try (ActivityController<MainActivity> c = TradingUi.open()) {
            OrdersFragment orders = OrdersScreenTest.open(c);
            StubBook.Order limit = OrdersScreenTest.place(OrdersScreenTest.account(), 1, 1, StubBook.LIMIT, System.currentTimeMillis());
            View ticket = ticket(c, orders, limit.id);
            assertEquals(100000, Double.parseDouble(input(ticket, R.id.id_market_operation_quantity).getText().toString()), 0);
            assertEquals(1, Double.parseDouble(input(ticket, R.id.id_market_operation_limit_price).getText().toString()), 0);
            // a limit order has no stop price box
            assertNull(ticket.findViewById(R.id.marketOperationList).findViewById(R.id.id_market_operation_stop_price));

            type(input(ticket, R.id.id_market_operation_quantity), "250000");
            type(input(ticket, R.id.id_market_operation_limit_price), "1.015");
            ticket.findViewById(R.id.btnModify).performClick();
            confirm();
            // The stand-in marks a modified order REPLACED, reports it, then sets it NEW again: wait for the working order.
            assertTrue(waitForOnMain(() -> limit.price == 1.015 && limit.quantity == 2.5 && StubBook.NEW.equals(limit.status)));
            // the change applied, the ticket closes
            assertTrue(waitForOnMain(() -> closed(c)));

            // a GBPUSD buy stop's ticket shows its stop price, and the confirmation of its change reads the stop typed
            StubBook.Order stop = new StubBook.Order();
            stop.accountId = OrdersScreenTest.account();
            stop.instrumentId = 2;
            stop.buy = true;
            stop.type = StubBook.STOP;
            stop.quantity = 1;
            stop.stopPrice = 2;
            StubTradingServer.shared().getBook().submit(stop, System.currentTimeMillis());
            ticket = ticket(c, orders, stop.id);
            assertEquals(2, Double.parseDouble(input(ticket, R.id.id_market_operation_stop_price).getText().toString()), 0);
            assertNull(ticket.findViewById(R.id.marketOperationList).findViewById(R.id.id_market_operation_limit_price));
            type(input(ticket, R.id.id_market_operation_quantity), "55000");
            type(input(ticket, R.id.id_market_operation_stop_price), "1.9");
            ticket.findViewById(R.id.btnModify).performClick();
            String message = ((TextView) OrdersScreenTest.shownDialog().findViewById(R.id.txtMessage)).getText().toString();
            assertTrue(message, message.contains(" 1.90000"));
            OrdersScreenTest.shownDialog().findViewById(R.id.btnPositive).performClick();
            assertTrue(waitForOnMain(() -> stop.stopPrice == 1.9 && stop.quantity == 0.55 && StubBook.NEW.equals(stop.status)));
        }
    }
}
