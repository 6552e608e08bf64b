package com.lorrerel.view.main.orderentry;

import static com.lorrerel.Waiting.waitForOnMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.lorrerel.LayoutCheck;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import com.lorrerel.LayoutCheck;
import com.lorrerel.core.items.ViewObject;
import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.b.format.ProductType;
import com.lorrerel.profinanceapi.model.symbol.SymbolId;
import com.lorrerel.profinanceapi.trading.Position;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.stubs.StubBook;
import com.lorrerel.stubs.StubTradingServer;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.CustomAlertButton;
import com.lorrerel.view.main.MainActivity;
import com.lorrerel.view.main.TradingUi;
import com.lorrerel.view.login.SignInScreen;
import com.lorrerel.view.main.settings.SettingsFragment;
import com.lorrerel.view.main.settings.SettingsScreenTest;
import com.lorrerel.utils.extension.ContextUtilsKt;
import com.lorrerel.utils.extension.InstrumentExtensionsKt;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Placing an order through the trading UI's ticket, signed in to the stand-in as demo: the
 * watchlist's order-entry action opens the ticket for EURUSD, built from demo's account limits (its
 * risk plan); Send asks for the trade password while trading is locked, then for the
 * confirmation the place-confirmation setting asks for; the stand-in fills the market order and
 * the app holds the new position.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaceOrderTest {

    @After
    public void lockAndLogout() {
        AppSettings.INSTANCE.setAmountInLots(false);
        AppSettings.INSTANCE.setUseStopLimit(false);
        ServerApi.Instance.getExecutor().getPasswordController().setTradeAllowed(false);
        ServerApi.Instance.getConnectionManager().logout();
    }

    private static Dialog shownDialog(Dialog other) {
        Dialog latest = ShadowDialog.getLatestDialog();
        return latest != null && latest != other && latest.isShowing() ? latest : null;
    }

    private static List<Long> openPositions(StubBook book, int accountId, int instrumentId) {
        List<Long> ids = new ArrayList<>();
        for (StubBook.Position position : book.positions(accountId, true)) {
            if (position.instrumentId == instrumentId) ids.add(position.id);
        }
        return ids;
    }

    /** The ticket for the symbol as its watchlist row's order-entry button opens it. */
    private static OrderEntryFragment openTicket(MainActivity activity, SymbolInfo symbol) throws Exception {
        FragmentManager fm = activity.getSupportFragmentManager();
        // a ticket just sent may not be gone yet: the new one is another
        Object sent = fm.findFragmentByTag("OrderEntryFragment");
        assertTrue(waitForOnMain(() -> row(activity, symbol) != null));
        row(activity, symbol).findViewById(R.id.btnOrderEntry).performClick();
        assertTrue(waitForOnMain(() -> fm.findFragmentByTag("OrderEntryFragment") instanceof OrderEntryFragment
                && fm.findFragmentByTag("OrderEntryFragment") != sent && fm.findFragmentByTag("OrderEntryFragment").getView() != null));
        return (OrderEntryFragment) fm.findFragmentByTag("OrderEntryFragment");
    }

    /** The watchlist's row that names the symbol, or null. */
    private static View row(MainActivity activity, SymbolInfo symbol) {
        RecyclerView quotes = activity.findViewById(R.id.quoteList);
        if (quotes == null) return null;
        TradingUi.laidOut(quotes, 2000);
        for (int i = 0; i < quotes.getAdapter().getItemCount(); i++) {
            View row = quotes.findViewHolderForAdapterPosition(i).itemView;
            if (TradingUi.reads(row, symbol.getName())) return row;
        }
        return null;
    }


    /** The ticket's row of the field with the id, laid out as the list shows it. */
    static View field(OrderEntryFragment ticket, int id) {
        RecyclerView fields = TradingUi.laidOut(ticket.requireView().findViewById(R.id.marketOperationList), 4000);
        List<ViewObject<?>> items = ticket.getPresenter().getItems();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getId() == id) return fields.findViewHolderForAdapterPosition(i).itemView;
        }
        throw new AssertionError("no field " + id);
    }

    /**
     * The ticket's fields as its window lays them out: the first (the instrument's) below the margin sheet's title, not
     * under it, and the list swiped to its end shows its last field whole above Send; then swiped back to its start.
     */
    public static void fieldsShownWhole(View ticket) throws Exception {
        RecyclerView fields = ticket.findViewById(R.id.marketOperationList);
        int[] margin = new int[2], first = new int[2], last = new int[2], send = new int[2];
        View title = ticket.findViewById(R.id.txtMarginTitle);
        title.getLocationInWindow(margin);
        LayoutCheck.assertShown("the first field", fields.findViewHolderForAdapterPosition(0).itemView).getLocationInWindow(first);
        assertTrue(margin[1] + title.getHeight() + " > " + first[1], margin[1] + title.getHeight() <= first[1]);
        fields.scrollBy(0, 10000);
        LayoutCheck.settle(300);
        View end = fields.findViewHolderForAdapterPosition(fields.getAdapter().getItemCount() - 1).itemView;
        LayoutCheck.assertShown("the last field", end).getLocationInWindow(last);
        ticket.findViewById(R.id.btnSendOrder).getLocationInWindow(send);
        assertTrue(last[1] + end.getHeight() + " > " + send[1], last[1] + end.getHeight() <= send[1]);
        fields.scrollBy(0, -10000);
        LayoutCheck.settle(300);
    }

    /** The text typed into the input, as a user types it: the input has the focus. */
    static void type(View input, String text) {
        assertTrue(input.requestFocus());
        ((EditText) input).setText(text);
        input.clearFocus();
    }

    private static CustomAlertButton sendButton(OrderEntryFragment ticket) {
        return ticket.requireView().findViewById(R.id.btnSendOrder);
    }

    /** Send, the trade password given while trading is locked, and the confirmation's (or alert's) OK; its message. */
    private static String send(OrderEntryFragment ticket) throws Exception {
        Dialog before = shownDialog(null);
        boolean locked = !ServerApi.Instance.getExecutor().getPasswordController().isTradeAllowed();
        ticket.requireView().findViewById(R.id.btnSendOrder).performClick();
        assertTrue(waitForOnMain(() -> shownDialog(before) != null));
        Dialog dialog = shownDialog(before);
        if (locked) {
            // just its own pair, whose OK submits the password
            assertEquals(java.util.Arrays.asList("Cancel", "OK"), TradingUi.buttons(dialog.getWindow().getDecorView()));
            ((EditText) dialog.findViewById(R.id.passwordInput)).setText("1111");
            dialog.findViewById(R.id.submitButton).performClick();
            Dialog password = dialog;
            assertTrue(waitForOnMain(() -> shownDialog(password) != null));
            dialog = shownDialog(password);
        }
        String message = ((TextView) dialog.findViewById(R.id.txtMessage)).getText().toString();
        // the confirmation's OK, or an alert's (an order refused before its confirmation)
        View ok = dialog.findViewById(R.id.btnPositive);
        (ok != null ? ok : dialog.findViewById(R.id.btnOk)).performClick();
        return message;
    }

    /**
     * A limit buy below the market with the quantity (in units, the default setting), price, stop loss (a stop-limit, its
     * limit typed too) and take profit typed: booked so at the stand-in, which holds quantities in lots.
     */
    @Test
    public void aLimitOrderWithStopLossAndTakeProfitIsBookedAsTyped() throws Exception {
        StubBook book = StubTradingServer.shared().getBook();
        // the app starts at the sign-in screen, which measures the screen the ticket's window is sized by
        SignInScreen.close(SignInScreen.open());
        try (ActivityController<MainActivity> c = TradingUi.open()) {
            MainActivity activity = c.get();
            int account = ServerApi.Instance.getExecutor().getDataCache().getLastRecord().getId();
            SymbolInfo gbpusd = ServerApi.Instance.getExecutor().getDataCache().getSymbolsById().get(new SymbolId(1, 2L));
            List<Long> before = new ArrayList<>();
            for (StubBook.Order order : book.orders(account)) before.add(order.id);
            // the stop loss a stop-limit (the settings' stop-limit for stop losses)
            AppSettings.INSTANCE.setUseStopLimit(true);
            OrderEntryFragment ticket = openTicket(activity, gbpusd);
            // on a phone the ticket's window shows its fields: the order type's and the quantity's rows, whole, and the last
            // one swiped to
            LayoutCheck.settle(1500);
            fieldsShownWhole(ticket.requireView());
            RecyclerView shown = ticket.requireView().findViewById(R.id.marketOperationList);
            for (int id : new int[]{R.id.id_market_operation_order_type, R.id.id_market_operation_quantity}) {
                int index = -1;
                for (int i = 0; i < ticket.getPresenter().getItems().size(); i++) if (ticket.getPresenter().getItems().get(i).getId() == id) index = i;
                LayoutCheck.assertShown(activity.getResources().getResourceEntryName(id), shown.findViewHolderForAdapterPosition(index).itemView);
            }
            // the quantity's input beside its title, not over it
            View quantity = shown.findViewById(R.id.id_market_operation_quantity);
            int[] title = new int[2], input = new int[2];
            quantity.findViewById(R.id.txtTitle).getLocationInWindow(title);
            quantity.findViewById(R.id.edText).getLocationInWindow(input);
            assertTrue(title[0] + quantity.findViewById(R.id.txtTitle).getWidth() <= input[0]);

            field(ticket, R.id.id_market_operation_order_type).performClick();
            TradingUi.choose(activity.getString(R.string.or_type_limit));
            // the buy keeps the time in force picked
            field(ticket, R.id.id_market_operation_tif).performClick();
            TradingUi.choose(activity.getString(R.string.tif_gtc));
            double bid = gbpusd.getQuote().getBid();
            String price = String.format(java.util.Locale.US, "%.5f", bid - 0.01);
            String stopLoss = String.format(java.util.Locale.US, "%.5f", bid - 0.02);
            String takeProfit = String.format(java.util.Locale.US, "%.5f", bid + 0.02);
            // no quantity, or less than a lot step (5 units), is refused with the app's message, and nothing is sent
            for (String none : new String[]{"0", "5"}) {
                type(field(ticket, R.id.id_market_operation_quantity).findViewById(R.id.edText), none);
                assertEquals(activity.getString(R.string.restriction_invalid_quantity), send(ticket));
            }
            assertEquals(before.size(), book.orders(account).size());
            type(field(ticket, R.id.id_market_operation_quantity).findViewById(R.id.edText), "30000");
            assertEquals("30000", ((TextView) field(ticket, R.id.id_market_operation_quantity).findViewById(R.id.edText)).getText().toString());
            type(field(ticket, R.id.id_market_operation_limit_price).findViewById(R.id.edText), price);
            View sl = field(ticket, R.id.id_market_operation_stop_loss_price);
            sl.findViewById(R.id.chkField).performClick();
            type(field(ticket, R.id.id_market_operation_stop_loss_price).findViewById(R.id.edValue), stopLoss);
            String stopLimit = String.format(java.util.Locale.US, "%.5f", bid - 0.021);
            type(field(ticket, R.id.id_market_operation_stop_loss_limit_price).findViewById(R.id.edValue), stopLimit);
            View tp = field(ticket, R.id.id_market_operation_take_profit_price);
            tp.findViewById(R.id.chkField).performClick();
            type(field(ticket, R.id.id_market_operation_take_profit_price).findViewById(R.id.edValue), takeProfit);
            // the account picked on the ticket: the leverage row reads the pick from the account's list (D-1002's 1 x), then
            // D-1001's 10 x again, which the confirmation reads
            for (String[] pick : new String[][]{{"D-1002", "1 x"}, {"D-1001", "10 x"}}) {
                field(ticket, R.id.id_market_operation_account).performClick();
                TradingUi.choose(pick[0]);
                assertTrue(pick[0], TradingUi.reads(field(ticket, R.id.id_market_operation_leverage), pick[1]));
            }
            String message = send(ticket);
            assertTrue(message, message.contains(", 10 x"));

            assertTrue(waitForOnMain(() -> book.orders(account).size() > before.size()));
            StubBook.Order booked = book.orders(account).stream().filter(o -> !before.contains(o.id)).findFirst().get();
            assertEquals(2, booked.instrumentId);
            assertTrue(booked.buy);
            assertEquals(StubBook.LIMIT, booked.type);
            assertEquals(30000, booked.quantity * gbpusd.getLotSize().doubleValue(), 1e-6);
            assertEquals(StubBook.NEW, booked.status);
            assertEquals(Double.parseDouble(price), booked.price, 1e-9);
            assertEquals(Double.parseDouble(stopLoss), booked.stopLoss, 1e-9);
            assertEquals(Double.parseDouble(stopLimit), booked.stopLimit, 1e-9);
            assertEquals(Double.parseDouble(takeProfit), booked.takeProfit, 1e-9);
            assertEquals(2, booked.validity);
            book.cancel(booked.id, System.currentTimeMillis());
        }
    }

    /**
     * The default order type (Stop), time in force (Good till cancelled) and quantities in lots, chosen in the
     * settings, are a new ticket's: its time in force row, quantity box and the confirmation read them, and the Sell
     * tapped on the ticket, the lots and the stop price typed go out as a sell stop with that time in force.
     */
    @Test
    public void theDefaultOrderTypeFromTheSettingsIsANewTicketsType() throws Exception {
        StubBook book = StubTradingServer.shared().getBook();
        int saved = AppSettings.INSTANCE.getOrderType();
        int savedTif = AppSettings.INSTANCE.getOrderTif();
        // D-1001 holds ACME, as the data file has it, so that its risk plan offers Delivery (an earlier test may have sold it)
        boolean held = book.account(1001).holdings.putIfAbsent(10, 40.0) == null;
        try (ActivityController<MainActivity> c = TradingUi.open()) {
            MainActivity activity = c.get();
            int account = ServerApi.Instance.getExecutor().getDataCache().getLastRecord().getId();
            SymbolInfo usdjpy = ServerApi.Instance.getExecutor().getDataCache().getSymbolsById().get(new SymbolId(1, 3L));
            assertTrue(waitForOnMain(() -> row(activity, usdjpy) != null));
            activity.getMainNavigator().openSettings();
            ShadowLooper.idleMainLooper();
            SettingsFragment settings = (SettingsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
            SettingsScreenTest.row(settings, R.id.id_default_settings_order_type).performClick();
            TradingUi.choose(activity.getString(R.string.or_type_stop));
            SettingsScreenTest.row(settings, R.id.id_default_settings_tif).performClick();
            TradingUi.choose(activity.getString(R.string.tif_gtc));
            SettingsScreenTest.row(settings, R.id.id_default_settings_qty_in_lots).performClick();
            activity.getOnBackPressedDispatcher().onBackPressed();
            ShadowLooper.idleMainLooper();

            List<Long> before = new ArrayList<>();
            for (StubBook.Order order : book.orders(account)) before.add(order.id);
            OrderEntryFragment ticket = openTicket(activity, usdjpy);
            assertEquals(activity.getString(R.string.or_type_stop),
                    ((TextView) field(ticket, R.id.id_market_operation_order_type).findViewById(R.id.listValue)).getText().toString());
            assertTrue(TradingUi.reads(field(ticket, R.id.id_market_operation_tif), activity.getString(R.string.tif_gtc)));
            field(ticket, R.id.id_market_operation_side).findViewById(R.id.id_side_sell).performClick();
            // Send turns to the sell side's colour
            assertEquals(Integer.valueOf(R.drawable.btn_round_sell), sendButton(ticket).getBackgroundResId());
            String stop = String.format(java.util.Locale.US, "%.3f", usdjpy.getQuote().getBid() - 0.5);
            type(field(ticket, R.id.id_market_operation_quantity).findViewById(R.id.edText), "1.5");
            type(field(ticket, R.id.id_market_operation_stop_price).findViewById(R.id.edText), stop);
            assertEquals("1.50", ((TextView) field(ticket, R.id.id_market_operation_quantity).findViewById(R.id.edText)).getText().toString());
            String message = send(ticket);
            assertTrue(message, message.contains(" 1.50 "));
            assertTrue(message, message.contains("(" + activity.getString(R.string.tif_gtc) + ")"));
            assertTrue(waitForOnMain(() -> book.orders(account).size() > before.size()));
            StubBook.Order booked = book.orders(account).stream().filter(o -> !before.contains(o.id)).findFirst().get();
            assertEquals(StubBook.STOP, booked.type);
            assertFalse(booked.buy);
            assertEquals(2, booked.validity);
            assertEquals(1.5, booked.quantity, 1e-9);
            assertEquals(Double.parseDouble(stop), booked.stopPrice, 1e-9);
            if (StubBook.NEW.equals(booked.status)) book.cancel(booked.id, System.currentTimeMillis());

            // a new ticket is a buy again (the watchlist's first side): a trailing stop buy of 0.2 lots with an offset of
            // 350 ticks (the app's unit): the box and the confirmation show it, and the stand-in books it, its stop 0.350
            // from the market
            before.add(booked.id);
            ticket = openTicket(activity, usdjpy);
            assertEquals(Integer.valueOf(R.drawable.btn_round_buy), sendButton(ticket).getBackgroundResId());
            field(ticket, R.id.id_market_operation_order_type).performClick();
            TradingUi.choose(activity.getString(R.string.or_type_trailingstop));
            type(field(ticket, R.id.id_market_operation_quantity).findViewById(R.id.edText), "0.2");
            type(field(ticket, R.id.id_market_operation_tralling_stop_price).findViewById(R.id.edText), "350");
            assertEquals("350", ((TextView) field(ticket, R.id.id_market_operation_tralling_stop_price).findViewById(R.id.edText)).getText().toString());
            message = send(ticket);
            assertTrue(message, message.contains(activity.getString(R.string.oe_confirm_with_offset) + " 0.350 "
                    + activity.getString(R.string.oe_points)));
            assertTrue(waitForOnMain(() -> book.orders(account).size() > before.size()));
            StubBook.Order trailing = book.orders(account).stream().filter(o -> !before.contains(o.id)).findFirst().get();
            assertEquals(trailing.reason, StubBook.TRAILING_STOP, trailing.type);
            assertTrue(trailing.buy);
            assertEquals(350, trailing.trailingOffset, 1e-9);
            assertEquals(StubBook.NEW, trailing.status);
            assertEquals(usdjpy.getQuote().getAsk() + 0.35, trailing.stopPrice, 0.1);
            book.cancel(trailing.id, System.currentTimeMillis());

            // the product type Delivery picked in the settings: a new ticket's leverage row reads D-1001's delivery list (1 x)
            activity.getMainNavigator().openSettings();
            ShadowLooper.idleMainLooper();
            settings = (SettingsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
            SettingsScreenTest.row(settings, R.id.id_default_settings_product_type).performClick();
            TradingUi.choose(activity.getString(R.string.product_type_delivery));
            activity.getOnBackPressedDispatcher().onBackPressed();
            ShadowLooper.idleMainLooper();
            ticket = openTicket(activity, usdjpy);
            assertTrue(TradingUi.reads(field(ticket, R.id.id_market_operation_leverage), "1 x"));
        } finally {
            AppSettings.INSTANCE.setOrderType(saved);
            AppSettings.INSTANCE.setOrderTif(savedTif);
            AppSettings.INSTANCE.setProductType(ProductType.GENERAL.ordinal());
            if (held) book.account(1001).holdings.remove(10);
        }
    }

    /** The ticket's quantity and stop loss inputs show their values in the theme's active input colour. */
    @Test
    public void theTicketsInputsShowTheirValuesInTheActiveInputColour() throws Exception {
        try (ActivityController<MainActivity> c = TradingUi.open()) {
            MainActivity activity = c.get();
            SymbolInfo eurusd = ServerApi.Instance.getExecutor().getDataCache().getSymbolsById().get(new SymbolId(1, 1L));
            OrderEntryFragment ticket = openTicket(activity, eurusd);
            int active = ContextUtilsKt.resolveAttributeData(activity, R.attr.color_input_active_text, null, false, 6, null);
            assertEquals(active, ((TextView) field(ticket, R.id.id_market_operation_quantity).findViewById(R.id.edText)).getCurrentTextColor());
            assertEquals(active, ((TextView) field(ticket, R.id.id_market_operation_stop_loss_price).findViewById(R.id.edValue)).getCurrentTextColor());
        }
    }

    @Test
    public void aMarketOrderFromTheTicketIsFilledAndHeld() throws Exception {
        StubBook book = StubTradingServer.shared().getBook();
        try (ActivityController<MainActivity> c = TradingUi.open()) {
            MainActivity activity = c.get();
            int account = ServerApi.Instance.getExecutor().getDataCache().getLastRecord().getId();
            List<Long> before = openPositions(book, account, 1);
            SymbolInfo eurusd = ServerApi.Instance.getExecutor().getDataCache().getSymbolsById().get(new SymbolId(1, 1L));

            OrderEntryFragment ticket = openTicket(activity, eurusd);
            // the order types the ticket offers: those the instrument's route takes (its trading details)
            assertEquals(Arrays.asList(1, 3, 2, 4, 5), InstrumentExtensionsKt.buildOrderTypeLists(eurusd).getSecond());
            // a market order has no limit, stop or trailing stop price
            for (ViewObject<?> item : ticket.getPresenter().getItems()) {
                assertFalse(Arrays.asList(R.id.id_market_operation_limit_price, R.id.id_market_operation_stop_price,
                        R.id.id_market_operation_tralling_stop_price).contains(item.getId()));
            }

            // Send reads its word; the instrument and account rows their values
            assertEquals(activity.getString(R.string.oe_send_order), sendButton(ticket).getTxtTitle().getText().toString());
            assertTrue(TradingUi.reads(field(ticket, R.id.id_market_operation_symbol), eurusd.getName()));
            assertTrue(TradingUi.reads(field(ticket, R.id.id_market_operation_account),
                    ServerApi.Instance.getExecutor().getDataCache().getLastRecord().getName()));
            assertFalse(ServerApi.Instance.getExecutor().getPasswordController().isTradeAllowed());
            ticket.requireView().findViewById(R.id.btnSendOrder).performClick();
            assertTrue(waitForOnMain(() -> shownDialog(null) != null));
            Dialog password = shownDialog(null);
            ((EditText) password.findViewById(R.id.passwordInput)).setText("1111");
            password.findViewById(R.id.submitButton).performClick();
            assertTrue(waitForOnMain(() -> shownDialog(password) != null));
            assertTrue(ServerApi.Instance.getExecutor().getPasswordController().isTradeAllowed());

            Dialog confirmation = shownDialog(password);
            assertEquals(activity.getString(R.string.oe_placing_order), ((TextView) confirmation.findViewById(R.id.txtTitle)).getText().toString());
            // the order and the account it is for (demo has two)
            String message = ((TextView) confirmation.findViewById(R.id.txtMessage)).getText().toString();
            assertTrue(message, message.contains(" " + eurusd.getName() + " "));
            String accountName = ServerApi.Instance.getExecutor().getDataCache().getLastRecord().getName();
            assertFalse(accountName.isEmpty());
            assertTrue(message, message.endsWith(activity.getString(R.string.oe_confirm_for) + " " + accountName + "?"));
            assertTrue(openPositions(book, account, 1).equals(before));
            // read and confirmed as its window lays it out
            LayoutCheck.settle(1500);
            LayoutCheck.assertShown("the confirmation's message", confirmation.findViewById(R.id.txtMessage));
            LayoutCheck.assertShown("the confirmation's Cancel", confirmation.findViewById(R.id.btnNegative));
            LayoutCheck.assertShown("the confirmation's OK", confirmation.findViewById(R.id.btnPositive));
            confirmation.findViewById(R.id.btnPositive).performClick();

            assertTrue(waitForOnMain(() -> openPositions(book, account, 1).size() == before.size() + 1));
            List<Long> after = openPositions(book, account, 1);
            after.removeAll(before);
            long filled = after.get(0);
            assertTrue(waitForOnMain(() -> ServerApi.Instance.getExecutor().getDataCache().getPositionsById().containsKey(filled)));
            Position held = ServerApi.Instance.getExecutor().getDataCache().getPositionsById().get(filled);
            assertNotNull(held);
            assertEquals(eurusd.getSymbolId(), held.getSymbolId());
        }
    }
}
