package com.lorrerel.view.main.positions2;

import static com.lorrerel.Waiting.waitForOnMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import com.lorrerel.core.cells.PositionItem;
import com.lorrerel.core.menu.items.MenuCloseAllPositions;
import com.lorrerel.core.menu.items.MenuEntry;
import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.core.symbolinfo.ColumnType;
import com.lorrerel.core.symbolinfo.PositionFormatter;
import com.lorrerel.LayoutCheck;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.view.customViews.CustomAlertButton;
import com.lorrerel.view.customViews.swipeLayout.SwipeRevealLayout;
import com.lorrerel.profinanceapi.trading.Position;
import com.lorrerel.stubs.StubBook;
import com.lorrerel.stubs.StubServerData;
import com.lorrerel.stubs.StubTradingServer;
import com.lorrerel.velocity.R;
import com.lorrerel.view.main.MainActivity;
import com.lorrerel.view.main.TradingUi;
import com.lorrerel.view.main.orders2.OrdersScreenTest;
import com.lorrerel.view.main.settings.SettingsFragment;
import com.lorrerel.view.main.settings.SettingsScreenTest;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The Positions & Assets screen lists demo's positions as the stand-in holds them; a row's swipe
 * buttons close it (in full, or in part through the quantity the close dialog asks for) at the
 * stand-in's price, at once when the position-closing confirmation is turned off; so does the Close of the
 * chart a row's tap opens. While the
 * screen shows, the account menu offers "close all positions", which after its confirmation closes
 * every open position. Each test opens its own GBPUSD positions in
 * demo's D-1001 at the stand-in first; a close of quantity 0 is refused, and the stand-in's reason shown.
 */
@RunWith(RobolectricTestRunner.class)
public class PositionsScreenTest {
    private static final int ACCOUNT = 1001, GBPUSD = 2;
    private final List<StubBook.Position> opened = new ArrayList<>();

    @After
    public void closeLockAndLogout() throws Exception {
        // what a test leaves open closes at the stand-in, so that no other test sees its moving result
        for (StubBook.Position position : opened) {
            if (position.isOpen()) StubTradingServer.shared().getBook().closePosition(position.id, null, System.currentTimeMillis());
        }
        AppSettings.INSTANCE.setAmountInLots(false);
        ServerApi.Instance.getExecutor().getPasswordController().setTradeAllowed(false);
        ServerApi.Instance.getConnectionManager().logout();
    }

    /** A market buy of the quantity (lots) filled at the stand-in: the position it opens. */
    private StubBook.Position openPosition(StubBook book, double lots) {
        return openPosition(book, GBPUSD, lots);
    }

    /** A market buy of the instrument's quantity (lots) filled at the stand-in: the position it opens. */
    private StubBook.Position openPosition(StubBook book, int instrumentId, double lots) {
        StubBook.Order order = new StubBook.Order();
        order.accountId = ACCOUNT;
        order.instrumentId = instrumentId;
        order.buy = true;
        order.type = StubBook.MARKET;
        order.quantity = lots;
        StubBook.Position position = book.position(book.submit(order, System.currentTimeMillis()).id);
        opened.add(position);
        return position;
    }

    private static Dialog shownDialog(Dialog other) {
        Dialog latest = ShadowDialog.getLatestDialog();
        return latest != null && latest != other && latest.isShowing() ? latest : null;
    }

    /** The dialog shown next, past the trade password prompt (1111) when trading is still locked. */
    private static Dialog nextDialog(Dialog before, int withView) throws Exception {
        assertTrue(waitForOnMain(() -> shownDialog(before) != null));
        Dialog dialog = shownDialog(before);
        if (dialog.findViewById(R.id.passwordInput) != null) {
            ((EditText) dialog.findViewById(R.id.passwordInput)).setText("1111");
            dialog.findViewById(R.id.submitButton).performClick();
            Dialog password = dialog;
            assertTrue(waitForOnMain(() -> shownDialog(password) != null));
            dialog = shownDialog(password);
        }
        assertTrue(dialog.findViewById(withView) != null);
        return dialog;
    }

    private static PositionItem row(PositionsFragment screen, long id) {
        for (Object item : screen.getPresenter().getItems()) {
            if (item instanceof PositionItem && ((PositionItem) item).getPosition().getId() == id) return (PositionItem) item;
        }
        return null;
    }

    /** The positions screen as the side menu's Positions & Assets entry opens it, once the position's row is in. */
    private static PositionsFragment showPositions(MainActivity activity, long id) throws Exception {
        FragmentManager fm = activity.getSupportFragmentManager();
        TradingUi.tap(activity, R.id.id_menu_positions);
        assertTrue(waitForOnMain(() -> {
            Fragment outer = fm.findFragmentByTag("PositionsAndAssetsFragment");
            return outer != null && outer.isAdded()
                    && outer.getChildFragmentManager().findFragmentByTag("PositionsFragment") instanceof PositionsFragment;
        }));
        PositionsFragment screen = (PositionsFragment) fm.findFragmentByTag("PositionsAndAssetsFragment")
                .getChildFragmentManager().findFragmentByTag("PositionsFragment");
        assertTrue(waitForOnMain(() -> row(screen, id) != null));
        return screen;
    }

    /** A tap on one of the swipe buttons of the position's row, as the list's adapter creates and binds it. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void tapRowButton(PositionsFragment screen, long id, int button) {
        RecyclerView list = screen.requireView().findViewById(R.id.positionsList);
        RecyclerView.Adapter adapter = list.getAdapter();
        int index = screen.getPresenter().getItems().indexOf(row(screen, id));
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(index));
        adapter.bindViewHolder(holder, index);
        holder.itemView.findViewById(button).performClick();
    }

    /**
     * A position's row reads its symbol and the cells the panel gives it (quantity, in lots as set on the settings screen,
     * prices, P/L), the totals row the sum of the rows' P/L, and its P/L follows the market; its modify button's
     * dialog shows the stop loss the stand-in reported at sign-in and sends the stop loss and take profit typed, and the
     * stand-in's position holds them (its stop-limit stop loss a stop-limit still, the typed stop loss its stop).
     */
    @Test
    public void aRowReadsItsPositionAndItsModifySendsTheStopLossAndTakeProfit() throws Exception {
        StubBook book = StubTradingServer.shared().getBook();
        StubBook.Position held = openPosition(book, 0.1);
        // its stop loss, reported at sign-in
        book.modifyPosition(held.id, Math.round((held.openPrice - 0.03) * 1e5) / 1e5, null);
        try (ActivityController<MainActivity> c = TradingUi.open()) {
            // quantities in lots, set on the settings screen
            c.get().getMainNavigator().openSettings();
            ShadowLooper.idleMainLooper();
            SettingsScreenTest.row((SettingsFragment) c.get().getSupportFragmentManager().findFragmentById(R.id.main_container),
                    R.id.id_default_settings_qty_in_lots).performClick();
            c.get().getOnBackPressedDispatcher().onBackPressed();
            PositionsFragment screen = showPositions(c.get(), held.id);
            Position position = row(screen, held.id).getPosition();
            PositionFormatter cells = screen.getPresenter().getPositionPanelInfo().getPositionInfoMaker();
            String text = rowText(rowView(screen, held.id));
            assertTrue(text, text.startsWith(cells.positionCell(ColumnType.FULL_SYMBOL_NAME, position).getText()));
            assertTrue(text, text.contains(cells.positionCell(ColumnType.OPEN_PRICE, position).getText()));
            assertTrue(text, text.contains(position.getSymbol().getName()));
            assertTrue(text, text.contains(" \u21910.10 "));
            assertTrue(waitForOnMain(() -> {
                List<Object> items = screen.getPresenter().getItems();
                double rows = 0;
                for (Object item : items) {
                    if (item instanceof PositionItem) rows += amount(cells.positionCell(ColumnType.NET_PL, ((PositionItem) item).getPosition()).getText());
                }
                View last = rowView(screen, items.size() - 1);
                return last instanceof TextView && Math.abs(amount(((TextView) last).getText().toString()) - rows) < 0.015;
            }));
            // the row's P/L follows the market: it moves off its first figure to the stand-in's profit of the position at
            // a time since it opened
            double first = amount(cells.positionCell(ColumnType.NET_PL, position).getText());
            assertTrue(waitForOnMain(() -> {
                String pl = cells.positionCell(ColumnType.NET_PL, position).getText();
                double low = Double.MAX_VALUE, high = -Double.MAX_VALUE;
                for (long time = held.openTime; time <= System.currentTimeMillis(); time += 10) {
                    low = Math.min(low, book.profit(held, time));
                    high = Math.max(high, book.profit(held, time));
                }
                return amount(pl) != first && amount(pl) >= low - 0.005 && amount(pl) <= high + 0.005
                        && rowText(rowView(screen, held.id)).contains(pl);
            }));

            // the row as the list lays it out: each text shown under its column's title, in one line of titles
            LayoutCheck.settle(1500);
            RecyclerView list = screen.requireView().findViewById(R.id.positionsList);
            View laid = list.findViewHolderForAdapterPosition(screen.getPresenter().getItems().indexOf(row(screen, held.id))).itemView;
            ViewGroup columns = laid.findViewById(R.id.container), titles = screen.requireView().findViewById(R.id.listTitle);
            List<String> names = screen.getPresenter().getInstrumentNames();
            assertEquals(names.size(), columns.getChildCount());
            for (int i = 0; i < names.size(); i++) {
                TextView title = LayoutCheck.assertShown(names.get(i), (TextView) titles.getChildAt(i));
                TextView cell = LayoutCheck.assertShown(names.get(i), (TextView) columns.getChildAt(i));
                assertEquals(names.get(i), title.getText().toString());
                assertEquals(x(title), x(cell));
                assertEquals(0, title.getTop());
            }
            assertTrue(titles.getBottom() <= list.getTop());
            // swiped open: Close, Chart and Modify shown whole, each its word on its colour; Modify tapped
            ((SwipeRevealLayout) laid).open(false);
            LayoutCheck.settle(100);
            swipeButton(laid, R.id.btnSwipeClose, "Close");
            swipeButton(laid, R.id.btnSwipeChart, "Chart");
            swipeButton(laid, R.id.btnSwipeModify, "Modify").performClick();
            FragmentManager fm = c.get().getSupportFragmentManager();
            assertTrue(waitForOnMain(() -> fm.findFragmentByTag("PositionModifyFragment") != null
                    && fm.findFragmentByTag("PositionModifyFragment").getView() != null));
            View dialog = fm.findFragmentByTag("PositionModifyFragment").requireView();
            RecyclerView fields = TradingUi.laidOut(dialog.findViewById(R.id.marketOperationList), 3000);
            // the stop loss reported at sign-in shows
            EditText shown = fields.findViewById(R.id.id_market_operation_stop_loss_price).findViewById(R.id.edValue);
            assertEquals(held.stopLoss, Double.parseDouble(shown.getText().toString()), 1e-9);
            dialog.findViewById(R.id.btnCancel).performClick();
            assertTrue(waitForOnMain(() -> fm.findFragmentByTag("PositionModifyFragment") == null));
            // its stop loss a stop-limit (as the chart's drag with stop-limit stop losses on sets it)
            book.modifyPosition(held.id, Math.round((held.openPrice - 0.03) * 1e5) / 1e5, Math.round((held.openPrice - 0.0303) * 1e5) / 1e5, null);
            assertTrue(waitForOnMain(() -> position.getStopLossOrder() != null && position.getStopLossOrder().isStopLimitType()));
            LayoutCheck.assertShown("Modify", laid.findViewById(R.id.btnSwipeModify)).performClick();
            assertTrue(waitForOnMain(() -> fm.findFragmentByTag("PositionModifyFragment") != null
                    && fm.findFragmentByTag("PositionModifyFragment").getView() != null));
            dialog = fm.findFragmentByTag("PositionModifyFragment").requireView();
            fields = TradingUi.laidOut(dialog.findViewById(R.id.marketOperationList), 3000);
            // the stop-limit's stop shows
            assertEquals(held.stopLoss, Double.parseDouble(((EditText) fields.findViewById(R.id.id_market_operation_stop_loss_price).findViewById(R.id.edValue)).getText().toString()), 1e-9);
            String stopLoss = String.format(java.util.Locale.US, "%.5f", held.openPrice - 0.02);
            String takeProfit = String.format(java.util.Locale.US, "%.5f", held.openPrice + 0.02);
            typeInto(fields.findViewById(R.id.id_market_operation_stop_loss_price).findViewById(R.id.edValue), stopLoss);
            typeInto(fields.findViewById(R.id.id_market_operation_take_profit_price).findViewById(R.id.edValue), takeProfit);
            dialog.findViewById(R.id.btnModify).performClick();
            Dialog password = ShadowDialog.getLatestDialog();
            if (password != null && password.isShowing() && password.findViewById(R.id.passwordInput) != null) {
                ((EditText) password.findViewById(R.id.passwordInput)).setText("1111");
                password.findViewById(R.id.submitButton).performClick();
            }

            assertTrue(waitForOnMain(() -> held.stopLoss != null && held.takeProfit != null));
            // the stop-limit's stop is the typed stop loss, its limit the settings' limit offset in ticks below it
            assertEquals(Double.parseDouble(stopLoss), held.stopLoss, 1e-9);
            assertEquals(held.stopLoss - AppSettings.INSTANCE.getLimitOffset() * StubServerData.load().instrument(GBPUSD).tick, held.stopLimit, 1e-9);
            assertEquals(Double.parseDouble(takeProfit), held.takeProfit, 1e-9);
            assertTrue(held.isOpen());
        }
    }

    /** The row's texts, column by column. */
    private static String rowText(View row) {
        ViewGroup columns = row.findViewById(R.id.container);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < columns.getChildCount(); i++) text.append(((TextView) columns.getChildAt(i)).getText()).append("  ");
        return text.toString();
    }

    private static int x(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[0];
    }

    /** A swipe button as the row lays it out: shown whole on its background, its word read in full above its padding. */
    public static CustomAlertButton swipeButton(View row, int id, String word) {
        CustomAlertButton button = LayoutCheck.assertShown(word, row.findViewById(id));
        TextView title = button.getTxtTitle();
        assertEquals(word, title.getText().toString());
        assertTrue(word, title.getHeight() - title.getPaddingTop() - title.getPaddingBottom() >= title.getLineHeight() && button.getBackground() != null);
        return button;
    }

    /** The text typed into the input as a user types it, the input focused. */
    private static void typeInto(View input, String text) {
        assertTrue(input.requestFocus());
        ((EditText) input).setText(text);
        input.clearFocus();
    }

    /** The amount a cell reads, its currency left out. */
    private static double amount(String text) {
        return Double.parseDouble(text.replaceAll("[^-0-9.]", ""));
    }

    /** The row of the position as the list's adapter creates and binds it. */
    private static View rowView(PositionsFragment screen, long id) {
        return rowView(screen, screen.getPresenter().getItems().indexOf(row(screen, id)));
    }

    /** The list's row at the index as its adapter creates and binds it. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static View rowView(PositionsFragment screen, int index) {
        RecyclerView list = screen.requireView().findViewById(R.id.positionsList);
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(index));
        adapter.bindViewHolder(holder, index);
        return holder.itemView;
    }

    @Test
    public void listsAPositionAndClosesItFromItsRow() throws Exception {
        StubBook book = StubTradingServer.shared().getBook();
        StubBook.Position held = openPosition(book, 0.1), charted = openPosition(book, 0.1);
        try (ActivityController<MainActivity> c = TradingUi.open()) {
            PositionsFragment screen = showPositions(c.get(), held.id);

            tapRowButton(screen, held.id, R.id.btnSwipeClose);
            Dialog dialog = nextDialog(null, R.id.btnOk);
            assertTrue(held.isOpen());
            dialog.findViewById(R.id.btnOk).performClick();

            assertTrue(waitForOnMain(() -> !held.isOpen()));
            assertTrue(waitForOnMain(() -> row(screen, held.id) == null));
            assertFalse(ServerApi.Instance.getExecutor().getDataCache().getPositionsById().containsKey(held.id));

            // the other position's row tapped opens its chart, whose grid's Close (as a phone lays it out), once
            // confirmed, closes the position at the stand-in as the row's close does
            LayoutCheck.settle(1500);
            RecyclerView list = screen.requireView().findViewById(R.id.positionsList);
            OrdersScreenTest.tap(c.get(), LayoutCheck.assertShown("the position's row", list.findViewHolderForAdapterPosition(
                    screen.getPresenter().getItems().indexOf(row(screen, charted.id))).itemView.findViewById(R.id.container)));
            FragmentManager fm = c.get().getSupportFragmentManager();
            assertTrue(waitForOnMain(() -> fm.findFragmentByTag("ChartFragment") != null && fm.findFragmentByTag("ChartFragment").isVisible()
                    && fm.findFragmentByTag("ChartFragment").requireView().findViewById(R.id.btnClose) != null));
            LayoutCheck.settle(1500);
            swipeButton(fm.findFragmentByTag("ChartFragment").requireView(), R.id.btnClose, "Close").performClick();
            nextDialog(dialog, R.id.btnOk).findViewById(R.id.btnOk).performClick();
            assertTrue(waitForOnMain(() -> !charted.isOpen()));
            assertEquals(0.1, charted.closedQuantity, 1e-9);
        }
    }

    @Test
    public void aPartialCloseLeavesTheRestOfThePositionOpen() throws Exception {
        StubBook book = StubTradingServer.shared().getBook();
        StubBook.Position held = openPosition(book, 0.1);
        try (ActivityController<MainActivity> c = TradingUi.open()) {
            PositionsFragment screen = showPositions(c.get(), held.id);

            tapRowButton(screen, held.id, R.id.btnSwipeClose);
            Dialog dialog = nextDialog(null, R.id.edText);
            // the dialog offers the whole position, in the units the settings show; half of it closes
            EditText quantity = dialog.findViewById(R.id.edText);
            String whole = quantity.getText().toString().replace(",", "");
            quantity.setText(new java.math.BigDecimal(whole).divide(java.math.BigDecimal.valueOf(2)).toPlainString());
            dialog.findViewById(R.id.btnOk).performClick();

            assertTrue(waitForOnMain(() -> held.closedQuantity > 0));
            assertTrue(held.isOpen());
            assertEquals(0.05, held.quantity, 1e-9);
            assertTrue(waitForOnMain(() -> row(screen, held.id) != null
                    && row(screen, held.id).getPosition().getAmount().doubleValue() == 0.05));
        }
    }

    @Test
    public void aCloseOfQuantityZeroIsRefusedAndTheRefusalShown() throws Exception {
        StubBook.Position held = openPosition(StubTradingServer.shared().getBook(), 0.1);
        try (ActivityController<MainActivity> c = TradingUi.open()) {
            PositionsFragment screen = showPositions(c.get(), held.id);
            tapRowButton(screen, held.id, R.id.btnSwipeClose);
            Dialog dialog = nextDialog(null, R.id.edText);
            ((EditText) dialog.findViewById(R.id.edText)).setText("0");
            dialog.findViewById(R.id.btnOk).performClick();
            assertTrue(waitForOnMain(() -> TradingUi.shown(R.id.txtMessage, "Quantity must be above zero") != null));
            assertEquals(0.1, held.quantity, 1e-9);
        }
    }

    @Test
    public void closesAllPositionsFromTheAccountMenuOnceConfirmed() throws Exception {
        StubBook book = StubTradingServer.shared().getBook();
        StubBook.Position first = openPosition(book, 0.1);
        StubBook.Position second = openPosition(book, 0.2);
        try (ActivityController<MainActivity> c = TradingUi.open()) {
            MainActivity activity = c.get();
            assertFalse(TradingUi.menu(activity).stream().anyMatch(e -> e instanceof MenuCloseAllPositions));
            PositionsFragment screen = showPositions(activity, second.id);
            assertTrue(waitForOnMain(() -> row(screen, first.id) != null));

            // the account menu lists the visible entries; close all positions is one while positions show
            activity.findViewById(R.id.btnAccountMenu).performClick();
            Dialog menu = nextDialog(null, R.id.rvItems);
            MenuEntry closeAll = TradingUi.accountMenu(activity).stream().filter(e -> e instanceof MenuCloseAllPositions).findFirst().get();
            tapListItem(menu.findViewById(R.id.rvItems), TradingUi.accountMenu(activity).indexOf(closeAll));
            Dialog confirmation = nextDialog(menu, R.id.btnPositive);
            assertTrue(first.isOpen() && second.isOpen());
            confirmation.findViewById(R.id.btnPositive).performClick();

            assertTrue(waitForOnMain(() -> book.positions(ACCOUNT, true).isEmpty()));
            assertTrue(waitForOnMain(() -> row(screen, first.id) == null && row(screen, second.id) == null));
        }
    }

    @Test
    public void withoutTheClosingConfirmationARowClosesAtOnce() throws Exception {
        StubBook book = StubTradingServer.shared().getBook();
        StubBook.Position held = openPosition(book, 0.1);
        try (ActivityController<MainActivity> c = TradingUi.open()) {
            // the user's setting, once signed in
            AppSettings.INSTANCE.setPositionClosing(false);
            PositionsFragment screen = showPositions(c.get(), held.id);
            tapRowButton(screen, held.id, R.id.btnSwipeClose);
            assertTrue(waitForOnMain(() -> !held.isOpen()));
            assertEquals(0.1, held.closedQuantity, 1e-9);
        } finally {
            AppSettings.INSTANCE.setPositionClosing(true);
        }
    }

    /**
     * An option position's Exercise (quantities in units, the default setting) asks about the position's units: 2 lots
     * of ACME 270115C180, whose lot is 100 shares, are 200, as the mutual-close text counts them.
     */
    @Test
    public void anOptionsExerciseAsksAboutItsUnits() throws Exception {
        StubBook.Position call = openPosition(StubTradingServer.shared().getBook(), StubServerData.load().instrument("ACME 270115C180").id, 2);
        try (ActivityController<MainActivity> c = TradingUi.open()) {
            PositionsFragment screen = showPositions(c.get(), call.id);
            tapRowButton(screen, call.id, R.id.btnSwipeExercise);
            Dialog dialog = nextDialog(null, R.id.txtMessage);
            String message = ((TextView) dialog.findViewById(R.id.txtMessage)).getText().toString();
            // not exercised: the dialog cancelled, as Back cancels it
            dialog.cancel();
            assertTrue(message, message.startsWith("Do you want to exercise 200 "));
            assertTrue(call.isOpen());
        }
    }

    /** A tap on the dialog list's row, the list laid out first. */
    private static void tapListItem(RecyclerView list, int index) {
        TradingUi.laidOut(list, 20000).findViewHolderForAdapterPosition(index).itemView.performClick();
    }
}
