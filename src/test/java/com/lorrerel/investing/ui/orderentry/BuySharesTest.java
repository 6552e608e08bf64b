package com.lorrerel.investing.ui.orderentry;

import static com.lorrerel.Waiting.waitForOnMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.LayoutCheck;
import com.lorrerel.investing.ui.InvestingActivity;
import com.lorrerel.investing.ui.InvestingRouter;
import com.lorrerel.investing.ui.InvestingRoutesKt;
import com.lorrerel.investing.ui.InvestingUi;
import com.lorrerel.investing.ui.chart.ChartFragment;
import com.lorrerel.investing.ui.portfolio.PortfolioFragment;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.trading.Position;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.stubs.StubBook;
import com.lorrerel.stubs.StubTradingServer;
import com.lorrerel.utils.TradeLabels;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.CustomAlertButton;
import java.util.List;
import java.util.Locale;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The buy wizard: the investor, with market orders chosen in the settings, opens ACME's page, taps buy,
 * enters five shares and confirms; the stand-in fills the order, the ticket shows it completed and the
 * position is held.
 */
@RunWith(RobolectricTestRunner.class)
public class BuySharesTest {
    private ActivityController<InvestingActivity> controller;
    private int orderType;
    private StubBook book;
    private List<StubBook.Position> held;
    private double balance;

    @Before
    public void signInAndOpen() throws Exception {
        orderType = AppSettings.INSTANCE.getInvestingSettings().getInvestingOrderType();
        book = StubTradingServer.shared().getBook();
        held = book.positions(2001, true);
        balance = book.account(2001).balance;
        controller = InvestingUi.open("investor", "invest1234");
    }

    @After
    public void closeAndLogout() {
        AppSettings.INSTANCE.getInvestingSettings().setInvestingOrderType(orderType);
        InvestingUi.close(controller);
        // the shares bought here sold again and the balance put back, as the next test of I-2001 meets them
        for (StubBook.Position position : book.positions(2001, true)) {
            if (!held.contains(position)) book.closePosition(position.id, null, System.currentTimeMillis());
        }
        book.account(2001).balance = balance;
    }

    private static SymbolInfo symbol(String name) {
        for (SymbolInfo info : ServerApi.Instance.getDataCache().getSymbolStorage().getSymbolInfos().values()) {
            if (name.equals(info.getName())) return info;
        }
        return null;
    }

    private static String texts(View view) {
        StringBuilder all = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + "\n" : "");
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    private static int held(String name) {
        int count = 0;
        for (Position position : ServerApi.Instance.getRepositoryManager().getPositionsDictionary().values()) {
            if (position.getSymbol() != null && name.equals(position.getSymbol().getName())) count++;
        }
        return count;
    }

    /** The amount a value row shows (its digits), NaN when it shows none. */
    static double amount(TextView value) {
        String digits = value.getText().toString().replaceAll("[^0-9.]", "");
        return digits.isEmpty() ? Double.NaN : Double.parseDouble(digits);
    }

    /** The margin the stand-in's book takes now for the quantity of the symbol on the account. */
    static double stubMargin(StubBook book, int account, SymbolInfo symbol, double quantity) {
        StubBook.Position probe = new StubBook.Position();
        probe.accountId = account;
        probe.instrumentId = (int) symbol.getSymbolId().getInstrumentId();
        probe.quantity = quantity;
        return book.margin(probe, System.currentTimeMillis());
    }

    /** The entry's rows as the list lays them out. */
    private static RecyclerView laidOut(RecyclerView rows) {
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 5000);
        return rows;
    }

    /** The symbol's buy ticket, opened from its chart's Buy button, once its shares row is laid out. */
    private View buyTicket(String name) throws Exception {
        // the instrument's page, as the app's routes open it
        InvestingRoutesKt.openChart(KoinJavaComponent.get(InvestingRouter.class), symbol(name).getSymbolId());
        assertTrue(waitForOnMain(() -> InvestingUi.shown(controller) instanceof ChartFragment));
        // its Buy button reads its word, as the page lays it out
        LayoutCheck.settle(500);
        CustomAlertButton buy = InvestingUi.shown(controller).requireView().findViewById(R.id.btnBuy);
        assertTrue(buy.getText().length() > 0);
        assertEquals(buy.getText(), InvestingUi.word(buy));
        assertEquals("its word white on the green fill", android.graphics.Color.WHITE, buy.getTxtTitle().getCurrentTextColor());
        buy.performClick();
        assertTrue(waitForOnMain(() -> InvestingUi.shown(controller) instanceof InvestingOrderEntryFragment));
        View entry = InvestingUi.shown(controller).requireView();
        RecyclerView rows = entry.findViewById(R.id.recyclerView);
        assertTrue(waitForOnMain(() -> rows.getAdapter() != null && rows.findViewById(R.id.id_market_operation_shares) != null));
        // the shares field, with its hint, and the Next button, as the wizard lays them out
        LayoutCheck.settle(500);
        assertEquals(entry.getContext().getString(R.string.investing_shares),
                ((EditText) LayoutCheck.assertShown("the shares field", rows.findViewById(R.id.id_market_operation_shares))).getHint().toString());
        CustomAlertButton next = entry.findViewById(R.id.btnNext);
        assertTrue(next.getText().length() > 0);
        assertEquals(next.getText(), InvestingUi.word(next));
        return entry;
    }

    @Test
    public void buyingSharesAtMarketIsFilledAndTheTicketShowsIt() throws Exception {
        AppSettings.INSTANCE.getInvestingSettings().setInvestingOrderType(1);
        assertTrue(waitForOnMain(() -> symbol("ACME") != null));
        int before = held("ACME");
        View entry = buyTicket("ACME");
        RecyclerView rows = entry.findViewById(R.id.recyclerView);
        ((EditText) rows.findViewById(R.id.id_market_operation_shares)).setText("5");
        // the estimates show the initial margin of the stand-in's check of the order (5 shares at its price)
        StubBook book = StubTradingServer.shared().getBook();
        assertTrue(waitForOnMain(() -> {
            TextView margin = laidOut(rows).findViewById(R.id.investing_id_init_margin_value);
            return margin != null && Math.abs(amount(margin) - stubMargin(book, 2001, symbol("ACME"), 5)) < 0.01 * amount(margin);
        }));
        // a market order has one page: its price is the market's
        assertEquals("1 / 1", ((TextView) entry.findViewById(R.id.pageNumbers)).getText().toString());
        entry.findViewById(R.id.btnNext).performClick();

        // the order's confirmation sheet
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet != null && sheet.isShowing());
        // its lines as the sheet lays them out: the order's estimates, each title with its value, the margin the stand-in's
        LayoutCheck.settle(1500);
        LayoutCheck.dump("confirmation", sheet.getWindow().getDecorView());
        LayoutCheck.shot(sheet.getWindow().getDecorView(), "m5-confirmation");
        StringBuilder lines = new StringBuilder();
        double margin = Double.NaN;
        RecyclerView list = sheet.findViewById(R.id.list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.txtTitle), value = list.getChildAt(i).findViewById(R.id.txtValue);
            if (title == null) continue;
            lines.append(LayoutCheck.assertShown("a line's title", title).getText()).append(" = ").append(LayoutCheck.assertShown("a line's value", value).getText()).append('\n');
            assertTrue(value.getText() + " in " + value.getWidth(), value.getPaint().measureText(value.getText().toString()) <= value.getWidth());
            if (title.getText().toString().contains("margin")) margin = amount(value);
        }
        assertEquals(lines.toString(), 4, lines.toString().split("\n").length);
        assertEquals(lines.toString(), stubMargin(book, 2001, symbol("ACME"), 5), margin, 0.01 * margin);
        sheet.findViewById(R.id.btnPositive).performClick();

        assertTrue(waitForOnMain(() -> !book.orders(2001).isEmpty()));
        List<StubBook.Order> orders = book.orders(2001);
        StubBook.Order order = orders.get(orders.size() - 1);
        assertTrue(order.buy);
        assertEquals(5.0, order.quantity, 0.0);
        assertEquals(StubBook.FILLED, order.status);

        // the ticket tells the buy is completed, and the shares are held
        String completed = String.format(ResourceStrings.instance.getString(R.string.investing_market_operation_ticket_header_completed),
                TradeLabels.getSideLabel(0)).toLowerCase(Locale.getDefault());
        assertTrue(waitForOnMain(() -> {
            Fragment ticket = controller.get().getSupportFragmentManager().findFragmentByTag("InvestingMarketOperationTicketFragment");
            return ticket instanceof DialogFragment && ticket.getView() != null && texts(ticket.requireView()).contains(completed);
        }));
        assertTrue(waitForOnMain(() -> held("ACME") == before + 1));
        // back on the portfolio the header shows the account again, not the symbol the order entry showed
        backToPortfolio();
        View header = controller.get().findViewById(R.id.txtTitle);
        assertEquals(ServerApi.Instance.getExecutor().getBuffer().getAccount().getName(),
                ((TextView) LayoutCheck.assertShown("the header's account", header)).getText().toString());
        assertEquals(View.GONE, controller.get().findViewById(R.id.txtSymbolName).getVisibility());

        // the shares field shows lots: a quantity typed there (0.02 lots of USDJPY, 2 lots of ESZ6) is what Buy books
        for (String[] typed : new String[][] {{"USDJPY", "0.02"}, {"ESZ6", "2"}}) {
            int placed = book.orders(2001).size();
            View page = buyTicket(typed[0]);
            EditText shares = ((RecyclerView) page.findViewById(R.id.recyclerView)).findViewById(R.id.id_market_operation_shares);
            CustomAlertButton buy = page.findViewById(R.id.btnNext);
            assertEquals(ResourceStrings.instance.getString(R.string.oe_buy), InvestingUi.word(buy));
            // Buy on 0 sends nothing; the quantity typed then, with Buy tapped at once (before the server's check), is booked
            Dialog shown = ShadowDialog.getLatestDialog();
            shares.setText("0");
            buy.performClick();
            assertTrue(ShadowDialog.getLatestDialog() == shown && book.orders(2001).size() == placed);
            shares.setText(typed[1]);
            buy.performClick();
            Dialog confirm = ShadowDialog.getLatestDialog();
            assertTrue(typed[0] + " " + typed[1] + ": no confirmation", confirm != sheet && confirm != null && confirm.isShowing()
                    && confirm.findViewById(R.id.btnPositive) != null);
            confirm.findViewById(R.id.btnPositive).performClick();
            assertTrue(waitForOnMain(() -> book.orders(2001).size() > placed));
            StubBook.Order booked = book.orders(2001).get(book.orders(2001).size() - 1);
            assertEquals(symbol(typed[0]).getSymbolId().getInstrumentId(), booked.instrumentId);
            assertEquals(typed[0], Double.parseDouble(typed[1]), booked.quantity, 1e-9);
            backToPortfolio();
        }
    }

    private void backToPortfolio() throws Exception {
        for (int i = 0; i < 5 && !(InvestingUi.shown(controller) instanceof PortfolioFragment); i++) {
            controller.get().onBackPressed();
            LayoutCheck.settle(300);
        }
        assertTrue(InvestingUi.shown(controller) instanceof PortfolioFragment);
        LayoutCheck.settle(500);
    }

    /** A limit buy's second page takes the limit price; the order goes out at the price typed and works below the market, and its ticket tells its amount. */
    @Test
    public void aLimitBuyGoesOutAtTheTypedPrice() throws Exception {
        AppSettings.INSTANCE.getInvestingSettings().setInvestingOrderType(3);
        assertTrue(waitForOnMain(() -> symbol("ACME") != null));
        View entry = buyTicket("ACME");
        RecyclerView rows = entry.findViewById(R.id.recyclerView);
        ((EditText) rows.findViewById(R.id.id_market_operation_shares)).setText("2");
        assertEquals("1 / 2", ((TextView) entry.findViewById(R.id.pageNumbers)).getText().toString());
        entry.findViewById(R.id.btnNext).performClick();
        assertTrue(waitForOnMain(() -> laidOut(rows).findViewById(R.id.id_market_operation_limit_price) != null));
        // Next on a price of 0 sends nothing; the price typed then, with Next tapped at once, goes out
        Dialog shown = ShadowDialog.getLatestDialog();
        ((EditText) laidOut(rows).findViewById(R.id.id_market_operation_limit_price)).setText("0");
        entry.findViewById(R.id.btnNext).performClick();
        assertTrue(ShadowDialog.getLatestDialog() == shown);
        ((EditText) laidOut(rows).findViewById(R.id.id_market_operation_limit_price)).setText("150.25");
        entry.findViewById(R.id.btnNext).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet != shown && sheet != null && sheet.isShowing() && sheet.findViewById(R.id.btnPositive) != null);
        sheet.findViewById(R.id.btnPositive).performClick();

        StubBook book = StubTradingServer.shared().getBook();
        assertTrue(waitForOnMain(() -> book.orders(2001).stream().anyMatch(o -> o.type == StubBook.LIMIT && o.price == 150.25)));
        StubBook.Order order = book.orders(2001).stream().filter(o -> o.type == StubBook.LIMIT && o.price == 150.25).findFirst().get();
        assertTrue(order.buy);
        assertEquals(2.0, order.quantity, 0.0);
        assertEquals(StubBook.NEW, order.status);
        // the ticket tells the order's amount: 2 shares at 150.25
        assertTrue(waitForOnMain(() -> {
            Fragment ticket = controller.get().getSupportFragmentManager().findFragmentByTag("InvestingMarketOperationTicketFragment");
            return ticket != null && ticket.getView() != null && texts(ticket.requireView()).contains("order for 300.50 USD of ACME");
        }));
        book.cancel(order.id, System.currentTimeMillis());
    }
}
