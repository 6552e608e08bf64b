package com.lorrerel.view.main.orders2;

import static com.lorrerel.Waiting.waitForOnMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import com.lorrerel.core.menu.DialogManager;
import com.lorrerel.core.models.data.BookOrder;
import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.LayoutCheck;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.trading.Order;
import com.lorrerel.profinanceapi.trading.Trade;
import com.lorrerel.stubs.StubBook;
import com.lorrerel.stubs.StubTradingServer;
import com.lorrerel.utils.enums.CalendarPeriod;
import com.lorrerel.velocity.R;
import com.lorrerel.view.main.MainActivity;
import com.lorrerel.view.main.TradingUi;
import com.lorrerel.view.main.help.HelpDialogFragment;
import com.lorrerel.view.main.settings.SettingsFragment;
import com.lorrerel.view.main.settings.SettingsScreenTest;
import java.util.List;
import java.util.function.Predicate;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The orders list, opened from the side menu's Orders entry, signed in to the stand-in as demo: working orders, the filled tab's trades and the all tab's orders come from the stand-in, the period
 * choice asks for the period's report (the all tab lists an order changed this session once), and a long tap cancels a working order; a working order's row tapped opens its
 * chart, whose Cancel cancels it.
 */
@RunWith(RobolectricTestRunner.class)
public class OrdersScreenTest {
    private static final long DAY = 24 * 3600_000L;

    @After
    public void logout() throws Exception {
        AppSettings.INSTANCE.setAmountInLots(false);
        DialogManager.instance.dismissAll();
        ServerApi.Instance.getConnectionManager().logout();
        cancelWorking();
    }

    /**
     * Demo's orders still working at the stand-in are cancelled there, and the stop loss and take profit of its open
     * positions (working orders too) are taken off, so later tests start without them.
     */
    public static void cancelWorking() throws Exception {
        StubBook book = StubTradingServer.shared().getBook();
        for (StubBook.Account account : book.accounts(book.user("demo"))) {
            for (StubBook.Order order : book.orders(account.id())) book.cancel(order.id, System.currentTimeMillis());
            for (StubBook.Position position : book.positions(account.id(), true)) {
                if (position.stopLoss != null || position.takeProfit != null) book.modifyPosition(position.id, null, null);
            }
        }
    }

    /** An order booked at the stand-in as another device of the user would place it: a limit buy at 100 (ACME trades near 182) stays working. */
    public static StubBook.Order place(int account, int type, long time) throws Exception {
        return place(account, 10, 100, type, time);
    }

    /** One lot of the instrument bought at the price (the stand-in holds quantities in lots). */
    public static StubBook.Order place(int account, int instrumentId, double price, int type, long time) throws Exception {
        StubBook.Order order = new StubBook.Order();
        order.accountId = account;
        order.instrumentId = instrumentId;
        order.buy = true;
        order.type = type;
        order.quantity = 1;
        order.price = price;
        return StubTradingServer.shared().getBook().submit(order, time);
    }

    public static int account() {
        return ServerApi.Instance.getExecutor().getDataCache().getLastRecord().getId();
    }

    /** The orders screen as the side menu's Orders entry opens it, once it shows. */
    public static OrdersFragment open(ActivityController<MainActivity> c) throws Exception {
        FragmentManager fm = c.get().getSupportFragmentManager();
        TradingUi.tap(c.get(), R.id.id_menu_orders);
        assertTrue(waitForOnMain(() -> fm.findFragmentByTag("OrdersFragment") instanceof OrdersFragment
                && fm.findFragmentByTag("OrdersFragment").isResumed()));
        return (OrdersFragment) fm.findFragmentByTag("OrdersFragment");
    }

    public static int indexOf(OrdersFragment orders, Predicate<Object> item) {
        List<Object> items = orders.getPresenter().getItems();
        for (int i = 0; i < items.size(); i++) if (item.test(items.get(i))) return i;
        return -1;
    }

    public static Predicate<Object> working(long id) {
        return o -> o instanceof Order && ((Order) o).getId() == id;
    }

    public static Predicate<Object> booked(long id) {
        return o -> o instanceof BookOrder && ((BookOrder) o).getOrder().getId() == id;
    }

    /** The list's row at the position, laid out at a phone's size. */
    public static View row(OrdersFragment orders, int position) {
        RecyclerView list = orders.requireView().findViewById(R.id.orderList);
        return TradingUi.laidOut(list, 1920).findViewHolderForAdapterPosition(position).itemView;
    }

    /** A finger's swipe to the left across the view, as its window lays it out, then the row at rest. */
    public static void swipeLeft(MainActivity activity, View view) throws Exception {
        int[] xy = new int[2];
        view.getLocationInWindow(xy);
        float x = xy[0] + view.getWidth() - 20, y = xy[1] + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i <= 11; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            activity.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, action, x - i * view.getWidth() / 20f, y, 0));
        }
        LayoutCheck.settle(1000);
    }

    /** A finger's tap at the centre of the view as its window (an activity's or a dialog's) lays it out. */
    public static void tap(Window.Callback activity, View view) {
        int[] xy = new int[2];
        view.getLocationInWindow(xy);
        float x = xy[0] + view.getWidth() / 2f, y = xy[1] + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static int left(View view) {
        int[] xy = new int[2];
        view.getLocationInWindow(xy);
        return xy[0];
    }

    public static Dialog shownDialog() throws Exception {
        assertTrue(waitForOnMain(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void theTabsListTheStandInsOrdersAndALongTapCancelsAWorkingOne() throws Exception {
        try (ActivityController<MainActivity> c = TradingUi.open()) {
            // quantities in lots, set on the settings screen
            c.get().getMainNavigator().openSettings();
            ShadowLooper.idleMainLooper();
            SettingsScreenTest.row((SettingsFragment) c.get().getSupportFragmentManager().findFragmentById(R.id.main_container),
                    R.id.id_default_settings_qty_in_lots).performClick();
            c.get().getOnBackPressedDispatcher().onBackPressed();
            StubBook.Order market = place(account(), StubBook.MARKET, System.currentTimeMillis());
            // two fills: the filled tab sorts its trades by time; the second a lot of EURUSD (100000)
            StubBook.Order market2 = place(account(), 1, 1, StubBook.MARKET, System.currentTimeMillis());
            StubBook.Order limit = place(account(), StubBook.LIMIT, System.currentTimeMillis());
            assertTrue(waitForOnMain(() -> ServerApi.Instance.getExecutor().getDataCache().getOrdersDictionary().containsKey(limit.id)));
            OrdersFragment orders = open(c);
            assertTrue(waitForOnMain(() -> indexOf(orders, working(limit.id)) >= 0));
            assertEquals(-1, indexOf(orders, working(market.id)));
            // on a phone the orders screen stays on top with its tabs shown, no chart of the first order over it
            LayoutCheck.settle(1500);
            assertSame(orders, c.get().getSupportFragmentManager().findFragmentById(R.id.main_container));
            LayoutCheck.assertShown("the tabs", orders.requireView().findViewById(R.id.orderModeSwitch));
            // the working order's row reads its symbol as the list lays it out
            RecyclerView list = orders.requireView().findViewById(R.id.orderList);
            LayoutCheck.assertShown("the working order's row", list.findViewHolderForAdapterPosition(indexOf(orders, working(limit.id))).itemView.findViewById(R.id.txtField0));
            // its symbol, quantity and type under the three column titles, its price under the type; the layer over its
            // swipe buttons opaque
            View working = list.findViewHolderForAdapterPosition(indexOf(orders, working(limit.id))).itemView;
            int[] fields = {R.id.txtField0, R.id.txtField1, R.id.txtField2, R.id.txtField3}, columns = {R.id.txtColumn0, R.id.txtColumn1, R.id.txtColumn2, R.id.txtColumn2};
            for (int i = 0; i < fields.length; i++) {
                assertEquals(left(orders.requireView().findViewById(columns[i])), left(LayoutCheck.assertShown("field " + i, working.findViewById(fields[i]))));
            }
            assertEquals(255, ((ColorDrawable) ((View) working.findViewById(R.id.container).getParent()).getBackground()).getAlpha());

            orders.requireView().findViewById(R.id.orderList_filled_button_slider_id).performClick();
            assertTrue(waitForOnMain(() -> indexOf(orders, o -> o instanceof Trade && ((Trade) o).getOrderId() == market.id) >= 0
                    && indexOf(orders, o -> o instanceof Trade && ((Trade) o).getOrderId() == market2.id) >= 0));
            assertEquals(-1, indexOf(orders, o -> o instanceof Trade && ((Trade) o).getOrderId() == limit.id));
            // the EURUSD trade's details, its row tapped, read its quantity in lots
            Predicate<Object> trade2 = o -> o instanceof Trade && ((Trade) o).getOrderId() == market2.id;
            row(orders, indexOf(orders, trade2)).findViewById(R.id.container).performClick();
            ShadowLooper.idleMainLooper();
            View details = row(orders, indexOf(orders, trade2)).findViewById(R.id.openList);
            assertEquals("\u21911.00", ((TextView) details.findViewById(R.id.id_order_quantity_value)).getText().toString());
            StubBook book = StubTradingServer.shared().getBook();
            for (StubBook.Position p : book.positions(account(), true)) if (p.orderId == market2.id) book.closePosition(p.id, null, System.currentTimeMillis());

            // the limit order changed once (its price) as another device of the user would: the session's latest report of it
            // is its REPLACED one
            book.modify(limit.id, StubBook.LIMIT, null, 99.0, null, null, null, limit.created + 1000);
            assertTrue(waitForOnMain(() -> ServerApi.Instance.getExecutor().getDataCache().getOrdersDictionary().get(limit.id).getPrice().doubleValue() == 99));

            orders.requireView().findViewById(R.id.orderList_all_button_slider_id).performClick();
            assertTrue(waitForOnMain(() -> indexOf(orders, booked(limit.id)) >= 0 && indexOf(orders, booked(market.id)) >= 0));
            // each order once (not again as an earlier report of this session, the changed one too), its row reading its side's arrow and its
            // quantity: a lot of ACME, in lots
            for (StubBook.Order order : new StubBook.Order[]{market, market2, limit}) {
                assertEquals(1, orders.getPresenter().getItems().stream().filter(booked(order.id)).count());
            }
            for (StubBook.Order order : new StubBook.Order[]{market, limit}) {
                list.scrollToPosition(indexOf(orders, booked(order.id)));
                assertEquals("\u21911", ((TextView) row(orders, indexOf(orders, booked(order.id))).findViewById(R.id.id_order_quantity_value)).getText().toString());
            }

            orders.requireView().findViewById(R.id.orderList_active_button_slider_id).performClick();
            assertTrue(waitForOnMain(() -> indexOf(orders, working(limit.id)) >= 0));
            row(orders, indexOf(orders, working(limit.id))).findViewById(R.id.container).performLongClick();
            shownDialog().findViewById(R.id.btnPositive).performClick();
            assertTrue(waitForOnMain(() -> StubBook.CANCELED.equals(limit.status)));
            // the cancelled order leaves the list, and stays out
            assertTrue(waitForOnMain(() -> indexOf(orders, working(limit.id)) == -1));
            ShadowLooper.idleMainLooper();
            assertEquals(-1, indexOf(orders, working(limit.id)));

            // a EURUSD limit's row tapped opens its chart, whose grid shows Modify and Cancel and no Exercise (an
            // option's), as a phone lays it out; its Cancel, once confirmed, cancels the order at the stand-in
            StubBook.Order fx = place(account(), 1, 1, StubBook.LIMIT, System.currentTimeMillis());
            assertTrue(waitForOnMain(() -> indexOf(orders, working(fx.id)) >= 0));
            FragmentManager fm = c.get().getSupportFragmentManager();
            // back from the chart the trade's row opened, to the list
            if (fm.findFragmentByTag("ChartFragment") != null && fm.findFragmentByTag("ChartFragment").isVisible()) c.get().getOnBackPressedDispatcher().onBackPressed();
            LayoutCheck.settle(1500);
            tap(c.get(), LayoutCheck.assertShown("the EURUSD limit's row", list.findViewHolderForAdapterPosition(indexOf(orders, working(fx.id))).itemView.findViewById(R.id.container)));
            assertTrue(waitForOnMain(() -> fm.findFragmentByTag("ChartFragment") != null && fm.findFragmentByTag("ChartFragment").isVisible()
                    && fm.findFragmentByTag("ChartFragment").requireView().findViewById(R.id.btnExercise) != null));
            LayoutCheck.settle(1500);
            View chart = fm.findFragmentByTag("ChartFragment").requireView();
            LayoutCheck.assertShown("Modify", chart.findViewById(R.id.btnModify));
            assertFalse(chart.findViewById(R.id.btnExercise).isShown());
            LayoutCheck.assertShown("Cancel", chart.findViewById(R.id.btnClose)).performClick();
            shownDialog().findViewById(R.id.btnPositive).performClick();
            assertTrue(waitForOnMain(() -> StubBook.CANCELED.equals(fx.status)));
        }
    }

    /** With no working order the tab says so: its placeholder shows, and no spinner runs on as if it still loaded. */
    @Test
    public void anEmptyWorkingTabShowsItsPlaceholderAndNoSpinner() throws Exception {
        cancelWorking();
        try (ActivityController<MainActivity> c = TradingUi.open()) {
            OrdersFragment orders = open(c);
            assertTrue(waitForOnMain(() -> orders.getPresenter().getItems().isEmpty() && orders.requireView().findViewById(R.id.placeholder).isShown()));
            assertFalse(orders.requireView().findViewById(R.id.progressLoad).isShown());
        }
    }

    /** The history tabs show the period chosen: today's by default, a week's once Last week is picked. */
    @Test
    public void thePeriodChoiceAsksForThatPeriodsOrders() throws Exception {
        // booked three days ago, so before this session: a live report of it (the app keeps the session's reports in
        // every order history, OrderManager.addUnmatchedOrders) would tell of an order placed now
        StubBook book = StubTradingServer.shared().getBook();
        StubBook.Order old = place(book.accounts(book.user("demo")).get(0).id(), StubBook.LIMIT, System.currentTimeMillis() - 3 * DAY);
        try (ActivityController<MainActivity> c = TradingUi.open()) {
            StubBook.Order today = place(account(), StubBook.LIMIT, System.currentTimeMillis());
            OrdersFragment orders = open(c);
            orders.requireView().findViewById(R.id.orderList_all_button_slider_id).performClick();
            assertTrue(waitForOnMain(() -> indexOf(orders, booked(today.id)) >= 0));
            assertEquals(-1, indexOf(orders, booked(old.id)));

            orders.requireView().findViewById(R.id.orderAction).performClick();
            RecyclerView periods = shownDialog().findViewById(R.id.rvItems);
            TradingUi.laidOut(periods, 1920).findViewHolderForAdapterPosition(orders.getPresenter().getPeriods().indexOf(CalendarPeriod.LAST_WEEK)).itemView.performClick();
            assertTrue(waitForOnMain(() -> indexOf(orders, booked(old.id)) >= 0 && indexOf(orders, booked(today.id)) >= 0));
        }
    }

    /** The screen's help action opens the help, and the user stays signed in. */
    @Test
    public void theHelpActionOpensTheHelp() throws Exception {
        try (ActivityController<MainActivity> c = TradingUi.open()) {
            OrdersFragment orders = open(c);
            FragmentManager fm = c.get().getSupportFragmentManager();
            orders.requireView().findViewById(R.id.constraintLayout5).performClick();
            assertTrue(waitForOnMain(() -> fm.findFragmentByTag("HelpFragment") instanceof HelpDialogFragment));
            assertFalse(c.get().isFinishing());
        }
    }
}
