package com.lorrerel.investing.ui.orders;

import static com.lorrerel.Waiting.waitForOnMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.lorrerel.LayoutCheck;
import com.lorrerel.investing.trades.OrderListAdapter;
import com.lorrerel.investing.ui.InvestingActivity;
import com.lorrerel.investing.ui.InvestingRouter;
import com.lorrerel.investing.ui.InvestingUi;
import com.lorrerel.investing.ui.details.MarketInfoFragment;
import com.lorrerel.investing.ui.portfolio.PortfolioFilter;
import com.lorrerel.stubs.StubBook;
import com.lorrerel.stubs.StubServerData;
import com.lorrerel.stubs.StubTradingServer;
import com.lorrerel.utils.enums.CalendarPeriod;
import com.lorrerel.utils.enums.OrderListTab;
import com.lorrerel.velocity.R;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The investing orders page of the portfolio: it lists the investor's working limit order, its symbol, quantity
 * and price across the row under their column titles, as a phone lays it out; the row swiped open shows its Info button,
 * which shows the order's sheet (its price at the top), and its Cancel button, which, once confirmed on the investing
 * sheet, cancels it at the stand-in (the row leaves the list). The Filled tab shows its period button, with its word,
 * above the tabs: the period chosen there is its word; with no fill in the period the page shows its column titles
 * (Profit last) over its empty-page line.
 */
@RunWith(RobolectricTestRunner.class)
public class InvestingOrdersTest {
    private ActivityController<InvestingActivity> controller;
    private StubBook.Order order;
    /** The investor's fills of the last week, set a year back for the test (a user with no fill then); put back after. */
    private final List<StubBook.Order> setAside = new ArrayList<>();
    private static final long YEAR = 365L * 86_400_000L;

    @After
    public void closeAndLogout() throws Exception {
        if (controller != null) InvestingUi.close(controller);
        synchronized (StubTradingServer.shared().getBook()) {
            for (StubBook.Order fill : setAside) fill.updated += YEAR;
        }
        if (order != null && StubBook.NEW.equals(order.status)) {
            StubTradingServer.shared().getBook().cancel(order.id, System.currentTimeMillis());
        }
    }

    private InvestingOrdersFragment orders() {
        Fragment portfolio = InvestingUi.shown(controller);
        for (Fragment page : portfolio == null ? java.util.Collections.<Fragment>emptyList()
                : portfolio.getChildFragmentManager().getFragments()) {
            if (page instanceof InvestingOrdersFragment && page.getView() != null) return (InvestingOrdersFragment) page;
        }
        return null;
    }

    /** The rows of the orders page as its list binds them now. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private List<RecyclerView.ViewHolder> rows() {
        List<RecyclerView.ViewHolder> rows = new ArrayList<>();
        RecyclerView list = orders().requireView().findViewById(R.id.ordersList);
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            rows.add(holder);
        }
        return rows;
    }

    /** The order's row (null: not listed). */
    private OrderListAdapter.OrderViewHolder row(long id) {
        for (RecyclerView.ViewHolder holder : rows()) {
            if (holder instanceof OrderListAdapter.OrderViewHolder
                    && ((OrderListAdapter.OrderViewHolder) holder).getOrder().getOrderId() == id) {
                return (OrderListAdapter.OrderViewHolder) holder;
            }
        }
        return null;
    }

    /** The order's row as the list shows it now (null: not shown). */
    private OrderListAdapter.OrderViewHolder shownRow(long id) {
        RecyclerView list = orders().requireView().findViewById(R.id.ordersList);
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
            if (holder instanceof OrderListAdapter.OrderViewHolder
                    && ((OrderListAdapter.OrderViewHolder) holder).getOrder().getOrderId() == id) {
                return (OrderListAdapter.OrderViewHolder) holder;
            }
        }
        return null;
    }

    private static int[] xy(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at;
    }

    /** The price a view shows (its digits). */
    private static double price(TextView view) {
        return Double.parseDouble(view.getText().toString().replaceAll("[^0-9.]", ""));
    }

    private Fragment sheet() {
        return controller.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MarketInfoFragment && f.getView() != null).findFirst().orElse(null);
    }

    @Test
    public void aWorkingOrdersSheetShowsAndItsCancelCancelsIt() throws Exception {
        // a limit buy of ACME well below the market: it stays working
        StubServerData.Instrument acme = StubServerData.load().instrument("ACME");
        order = new StubBook.Order();
        order.accountId = 2001;
        order.instrumentId = acme.id;
        order.buy = true;
        order.type = StubBook.LIMIT;
        order.price = Math.floor(acme.price / 2);
        order.quantity = 1;
        StubTradingServer.shared().getBook().submit(order, System.currentTimeMillis());
        assertEquals(StubBook.NEW, order.status);

        controller = InvestingUi.open("investor", "invest1234");
        ((InvestingRouter) KoinJavaComponent.get(InvestingRouter.class)).showPortfolio(new PortfolioFilter.StatusFilter(OrderListTab.WORKING));
        assertTrue(waitForOnMain(() -> orders() != null && row(order.id) != null));
        // the row and its sheet show the order's limit price
        assertEquals(order.price, price(row(order.id).getBinding().profit), 1e-9);
        // as the phone lays the page out: the row's symbol, quantity and price across it, each in the column of its
        // title above the list
        LayoutCheck.settle(1500);
        OrderListAdapter.OrderViewHolder shown = shownRow(order.id);
        View page = orders().requireView();
        View[][] columns = {{page.findViewById(R.id.symbolHeader), shown.getBinding().symbolName},
                {page.findViewById(R.id.quantityHeader), shown.getBinding().quantity}, {page.findViewById(R.id.priceHeader), shown.getBinding().profit}};
        for (int i = 0; i < columns.length; i++) {
            TextView title = LayoutCheck.assertShown("a column's title", (TextView) columns[i][0]);
            View value = LayoutCheck.assertShown(title.getText() + "'s value", columns[i][1]);
            assertTrue(title.getText() + " above its value", xy(title)[1] + title.getHeight() <= xy(value)[1]);
            assertEquals(title.getText() + "'s column", xy(title)[0] + title.getPaddingLeft(), xy(value)[0] + value.getPaddingLeft());
            if (i > 0) assertTrue(xy(columns[i - 1][1])[0] + columns[i - 1][1].getWidth() <= xy(value)[0]);
        }
        assertEquals(controller.get().getString(R.string.ol_price), ((TextView) columns[2][0]).getText().toString());
        assertEquals(order.price, price((TextView) columns[2][1]), 1e-9);

        // the row swiped open: its Info and Cancel buttons, each with its word
        shown.getBinding().swipeLayout.open(false);
        LayoutCheck.settle(500);
        assertEquals(controller.get().getString(R.string.investing_info), InvestingUi.word(shown.getBinding().infoButton));
        assertEquals(controller.get().getString(R.string.list_btn_Cancel), InvestingUi.word(shown.getBinding().cancelButton));
        assertTrue(shown.getBinding().cancelButton.getWidth() < page.getWidth() / 3);
        shown.getBinding().infoButton.performClick();
        assertTrue(waitForOnMain(() -> sheet() != null));
        assertTrue(((TextView) sheet().requireView().findViewById(R.id.txtSymbolName)).getText().toString().contains("ACME"));
        assertEquals(order.price, price(sheet().requireView().findViewById(R.id.txtLeftFieldDescription)), 1e-9);
        assertTrue(((RecyclerView) sheet().requireView().findViewById(R.id.list)).getAdapter().getItemCount() > 0);
        ((MarketInfoFragment) sheet()).dismiss();

        shown.getBinding().swipeLayout.open(false);
        LayoutCheck.settle(500);
        LayoutCheck.assertShown("the row's Cancel", shown.getBinding().cancelButton).performClick();
        Dialog confirmation = ShadowDialog.getLatestDialog();
        assertTrue(confirmation != null && confirmation.isShowing());
        confirmation.findViewById(R.id.btnPositive).performClick();

        assertTrue(waitForOnMain(() -> StubBook.CANCELED.equals(order.status)));
        assertTrue(waitForOnMain(() -> row(order.id) == null));

        // no fill in the last week: the Filled tab tapped, its period button shown above the tabs reads Today, and the
        // period chosen there (Last week) is then its word
        long weekAgo = CalendarPeriod.LAST_WEEK.getStartDate().getTimeInMillis() - 86_400_000L;
        StubBook book = StubTradingServer.shared().getBook();
        synchronized (book) {
            for (StubBook.Order fill : book.orders(2001)) {
                if (fill.filled > 0 && fill.updated >= weekAgo) {
                    fill.updated -= YEAR;
                    setAside.add(fill);
                }
            }
        }
        LayoutCheck.settle(500);
        LayoutCheck.assertShown("the Filled tab", page.findViewById(R.id.orderList_filled_button_slider_id)).performClick();
        TextView period = page.findViewById(R.id.btnCalendar);
        assertTrue(waitForOnMain(() -> period.getVisibility() == View.VISIBLE));
        LayoutCheck.settle(1000);
        assertEquals(CalendarPeriod.TODAY.toString(), InvestingUi.word(period));
        assertNotNull("the period button's calendar", period.getCompoundDrawablesRelative()[0]);
        assertTrue(xy(period)[1] + period.getHeight() <= xy(page.findViewById(R.id.orderList_filled_button_slider_id))[1]);
        // the choices open in their dialog, Last week tapped as laid out there
        period.performClick();
        LayoutCheck.settle(1000);
        Dialog periods = LayoutCheck.showingDialog();
        assertNotNull("the periods did not open", periods);
        RecyclerView choices = periods.findViewById(R.id.rvItems);
        View lastWeek = null;
        for (int i = 0; i < choices.getChildCount(); i++) {
            TextView choice = choices.getChildAt(i).findViewById(R.id.tvTitle);
            if (CalendarPeriod.LAST_WEEK.toString().contentEquals(choice.getText())) lastWeek = choices.getChildAt(i);
        }
        LayoutCheck.assertShown("Last week among the periods", lastWeek).performClick();
        View placeholder = page.findViewById(R.id.placeholder);
        TextView empty = placeholder.findViewById(R.id.id_placeholder_text);
        assertTrue(waitForOnMain(() -> CalendarPeriod.LAST_WEEK.toString().contentEquals(period.getText())
                && placeholder.getVisibility() == View.VISIBLE && page.findViewById(R.id.containerHeader).getVisibility() == View.VISIBLE));
        LayoutCheck.settle(1000);
        assertEquals(CalendarPeriod.LAST_WEEK.toString(), InvestingUi.word(period));
        // the column titles, Profit last, above the page's empty line
        int[] titles = {R.id.symbolHeader, R.id.quantityHeader, R.id.priceHeader};
        int[] words = {R.string.ol_symbol, R.string.ol_quantity, R.string.ol_profit};
        for (int i = 0; i < titles.length; i++) {
            TextView title = page.findViewById(titles[i]);
            assertEquals(controller.get().getString(words[i]), InvestingUi.word(title));
            assertTrue(xy(period)[1] + period.getHeight() <= xy(title)[1] && xy(title)[1] + title.getHeight() <= xy(empty)[1]);
        }
        assertEquals(controller.get().getString(R.string.investing_placeholder_orders), InvestingUi.word(empty));
    }
}
