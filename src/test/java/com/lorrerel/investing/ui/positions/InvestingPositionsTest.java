package com.lorrerel.investing.ui.positions;

import static com.lorrerel.Waiting.waitForOnMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lorrerel.LayoutCheck;
import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import com.lorrerel.binding.AssetElementBinding;
import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.investing.assetlist.AssetListAdapter;
import com.lorrerel.investing.customView.InvestingAlertButton;
import com.lorrerel.investing.common.adapters.PositionItemDelegate;
import com.lorrerel.investing.ui.InvestingActivity;
import com.lorrerel.investing.ui.InvestingUi;
import com.lorrerel.investing.ui.assets.AssetsFragment;
import com.lorrerel.investing.ui.details.MarketInfoFragment;
import com.lorrerel.investing.ui.orderentry.InvestingOrderEntryFragment;
import com.lorrerel.investing.ui.portfolio.PortfolioAdapter;
import com.lorrerel.investing.ui.portfolio.PortfolioFragment;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.stubs.StubBook;
import com.lorrerel.stubs.StubMarket;
import com.lorrerel.stubs.StubServerData;
import com.lorrerel.stubs.StubTradingServer;
import com.lorrerel.view.main.orders2.OrdersScreenTest;
import com.lorrerel.velocity.R;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The investing positions on the portfolio's first page: a position's row shows its P/L, its info button its detail
 * sheet with its open and current prices; the Assets tab lists the investor's holding, whose sell button sells it;
 * multi-select (mutual close) closes a buy and the sell it offsets together; an option's exercise button
 * exercises it; the positions page restored with the activity made again takes the header's offset. Each test opens
 * its positions in the investor's I-2001 at the stand-in first.
 */
@RunWith(RobolectricTestRunner.class)
public class InvestingPositionsTest {
    private static final int ACCOUNT = 2001;
    private final List<StubBook.Position> opened = new ArrayList<>();
    private ActivityController<InvestingActivity> controller;
    private double balance;

    @Before
    public void keepTheBalance() throws Exception {
        balance = StubTradingServer.shared().getBook().account(ACCOUNT).balance;
    }

    @After
    public void closeAndLogout() throws Exception {
        if (controller != null) InvestingUi.close(controller);
        for (StubBook.Position position : opened) {
            if (position.isOpen()) StubTradingServer.shared().getBook().closePosition(position.id, null, System.currentTimeMillis());
        }
        // the results the closes realised taken back: the balance as the next test of I-2001 meets it
        StubTradingServer.shared().getBook().account(ACCOUNT).balance = balance;
    }

    /** A market order of the quantity filled at the stand-in: the position it opens. */
    private StubBook.Position open(String symbol, boolean buy, double quantity) throws Exception {
        StubBook book = StubTradingServer.shared().getBook();
        StubBook.Order order = new StubBook.Order();
        order.accountId = ACCOUNT;
        order.instrumentId = StubServerData.load().instrument(symbol).id;
        order.buy = buy;
        order.type = StubBook.MARKET;
        order.quantity = quantity;
        StubBook.Position position = book.position(book.submit(order, System.currentTimeMillis()).id);
        opened.add(position);
        return position;
    }

    private PositionsFragment positions() {
        Fragment portfolio = InvestingUi.shown(controller);
        if (!(portfolio instanceof PortfolioFragment)) return null;
        for (Fragment page : portfolio.getChildFragmentManager().getFragments()) {
            if (page instanceof PositionsFragment && page.getView() != null) return (PositionsFragment) page;
        }
        return null;
    }

    private RecyclerView list() {
        return positions().requireView().findViewById(R.id.positionsList);
    }

    /** The position's row as the list binds it now (null: not listed). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private PositionItemDelegate.PositionViewHolder row(long id) {
        RecyclerView list = list();
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            if (((PositionItemDelegate.PositionViewHolder) holder).getItem().getPosition().getId() == id) {
                return (PositionItemDelegate.PositionViewHolder) holder;
            }
        }
        return null;
    }

    /** The position's row as the list shows it now (null: not shown). */
    private PositionItemDelegate.PositionViewHolder shownRow(long id) {
        for (int i = 0; i < list().getChildCount(); i++) {
            PositionItemDelegate.PositionViewHolder row = (PositionItemDelegate.PositionViewHolder) list().getChildViewHolder(list().getChildAt(i));
            if (row.getItem().getPosition().getId() == id) return row;
        }
        return null;
    }

    private static int x(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[0];
    }

    private static int y(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1];
    }

    /** The portfolio as the investing UI opens it, once each position's row is in. */
    private void showPositions(StubBook.Position... held) throws Exception {
        controller = InvestingUi.open("investor", "invest1234");
        assertTrue(waitForOnMain(() -> positions() != null));
        for (StubBook.Position position : held) assertTrue(waitForOnMain(() -> row(position.id) != null));
    }

    /** The confirmation sheet shown now, confirmed. */
    private static void confirm() {
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet != null && sheet.isShowing());
        sheet.findViewById(R.id.btnPositive).performClick();
    }

    /** The amount a text shows (its digits, a leading minus kept), NaN when it shows none. */
    private static double amount(TextView view) {
        String digits = view.getText().toString().replaceAll("[^0-9.,-]", "").replace(',', '.');
        return digits.matches("-?[0-9.]*[0-9][0-9.]*") ? Double.parseDouble(digits) : Double.NaN;
    }

    @Test
    public void thePortfolioListsThePositionWithItsPlWhoseInfoShowsItsSheet() throws Exception {
        StubBook.Position position = open("GLBX", true, 5);
        StubBook book = StubTradingServer.shared().getBook();
        StubServerData.Instrument glbx = StubServerData.load().instrument("GLBX");
        showPositions(position);
        LayoutCheck.settle(1500);
        LayoutCheck.assertShown("the portfolio's first row", list().getChildAt(0));
        // the row under its column titles, Symbol, Quantity and Profit from the left: its P/L under Profit
        View profit = LayoutCheck.assertShown("the Profit title", positions().requireView().findViewById(R.id.profit));
        TextView pl = LayoutCheck.assertShown("the row's P/L", shownRow(position.id).getBinding().includeBinding.item2Text);
        assertTrue(x(positions().requireView().findViewById(R.id.symbol)) < x(positions().requireView().findViewById(R.id.quantity))
                && x(positions().requireView().findViewById(R.id.quantity)) < x(profit) && y(profit) < y(pl));
        assertEquals(x(profit), x(pl));
        // the P/L shown moves with the quotes, to the stand-in's profit of the position as it told it (5 shares at their
        // bid less the open price) at a time since the position opened
        double first = amount(pl);
        assertTrue(waitForOnMain(() -> {
            double shown = amount(shownRow(position.id).getBinding().includeBinding.item2Text);
            if (shown == first) return false;
            double low = Double.MAX_VALUE, high = -Double.MAX_VALUE;
            for (long time = position.openTime; time <= System.currentTimeMillis(); time += 10) {
                low = Math.min(low, book.profit(position, time));
                high = Math.max(high, book.profit(position, time));
            }
            return shown >= low - 0.005 && shown <= high + 0.005;
        }));

        // the row dragged open as a finger drags it shows its buttons: Info opens the position's sheet
        swipeLeft(shownRow(position.id).getBinding().swipeLayout);
        assertEquals(controller.get().getString(R.string.investing_info), InvestingUi.word(shownRow(position.id).getBinding().infoButton));
        OrdersScreenTest.tap(controller.get(), shownRow(position.id).getBinding().infoButton);
        assertTrue(waitForOnMain(() -> controller.get().getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof MarketInfoFragment && f.getView() != null)));
        // the sheet is the position's: its symbol and its rows
        Fragment sheet = controller.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MarketInfoFragment).findFirst().get();
        assertEquals(View.VISIBLE, sheet.requireView().findViewById(R.id.txtSymbolName).getVisibility());
        assertTrue(((TextView) sheet.requireView().findViewById(R.id.txtSymbolName)).getText().toString().contains("GLBX"));
        RecyclerView rows = sheet.requireView().findViewById(R.id.list);
        LayoutCheck.settle(1500);
        LayoutCheck.assertShown("the sheet's symbol", sheet.requireView().findViewById(R.id.txtSymbolName));
        LayoutCheck.assertShown("the sheet's first row", rows.getChildAt(0));
        assertTrue(rows.getAdapter().getItemCount() > 0);
        // the open price the stand-in filled at, and the current price its bid (which moves: a few cents apart at most)
        assertTrue(waitForOnMain(() -> value(rows, R.id.id_position_open_price_value) == position.openPrice));
        assertTrue(waitForOnMain(() -> Math.abs(value(rows, R.id.id_position_current_price_value)
                - new StubMarket(StubServerData.load()).bid(glbx, System.currentTimeMillis())) < 0.05));

        // the sheet left, the row dragged open again: its Close, confirmed, closes the position at the stand-in
        ((androidx.fragment.app.DialogFragment) sheet).requireDialog().onBackPressed();
        LayoutCheck.settle(1000);
        swipeLeft(shownRow(position.id).getBinding().swipeLayout);
        assertEquals(controller.get().getString(R.string.list_btn_Close), InvestingUi.word(shownRow(position.id).getBinding().closeButton));
        OrdersScreenTest.tap(controller.get(), shownRow(position.id).getBinding().closeButton);
        LayoutCheck.settle(1000);
        confirm();
        assertTrue(waitForOnMain(() -> !position.isOpen()));
        assertTrue(waitForOnMain(() -> row(position.id) == null));
    }

    /** The amount of the sheet's row of that value id, as its list binds it now (NaN: none). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static double value(RecyclerView rows, int id) {
        RecyclerView.Adapter adapter = rows.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(rows, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            // the row's title and value both carry the value's id: the value is the one with an amount
            View found = holder.itemView.findViewById(id);
            ViewGroup row = found == null ? null : (ViewGroup) found.getParent();
            for (int j = 0; row != null && j < row.getChildCount(); j++) {
                View cell = row.getChildAt(j);
                if (cell.getId() == id && cell instanceof TextView && !Double.isNaN(amount((TextView) cell))) return amount((TextView) cell);
            }
        }
        return Double.NaN;
    }

    @Test
    public void theAssetsTabListsTheInvestorsHolding() throws Exception {
        showPositions();
        InvestingUi.homeTab(controller, R.string.pl_assets, AssetsFragment.class);
        RecyclerView list = InvestingUi.shown(controller).getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AssetsFragment).findFirst().get().requireView().findViewById(R.id.assetsList);
        // the stand-in's holding of I-2001, its row laid out with its logo
        assertTrue(waitForOnMain(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1));
        LayoutCheck.settle(1500);
        AssetElementBinding asset = ((AssetListAdapter.AssetViewHolder) list.getChildViewHolder(list.getChildAt(0))).getBinding();
        assertEquals("GLBX", LayoutCheck.assertShown("the holding's symbol", asset.txtField0).getText().toString());
        // its quantity and value in a row, under their titles right of the symbol's
        View page = (View) list.getParent();
        assertEquals(x(page.findViewById(R.id.txtFieldTitle1)), x(LayoutCheck.assertShown("the holding's quantity", asset.txtField2)));
        assertEquals(x(page.findViewById(R.id.txtFieldTitle2)), x(LayoutCheck.assertShown("the holding's value", asset.txtField3)));
        assertTrue(y(page.findViewById(R.id.txtFieldTitle0)) < y(asset.txtField0) && Math.abs(y(asset.txtField0) - y(asset.txtField2)) < asset.txtField0.getHeight());
        // the row swiped to the left shows its Sell button
        swipeLeft(asset.swipeLayout);
        assertEquals(controller.get().getString(R.string.oe_sell), InvestingUi.word(asset.btnSwipeSell));

        // the row's sell button opens a sell ticket of the holding; one share sold at market is booked as a sell, a sale
        // of the holding (a delivery order), which the share leaves
        StubBook book = StubTradingServer.shared().getBook();
        Map<Integer, Double> holdings = new HashMap<>(book.account(ACCOUNT).holdings);
        List<StubBook.Position> held = book.positions(ACCOUNT, true);
        int orderType = AppSettings.INSTANCE.getInvestingSettings().getInvestingOrderType();
        AppSettings.INSTANCE.getInvestingSettings().setInvestingOrderType(1);
        try {
            asset.btnSwipeSell.performClick();
            assertTrue(waitForOnMain(() -> InvestingUi.shown(controller) instanceof InvestingOrderEntryFragment));
            View entry = InvestingUi.shown(controller).requireView();
            RecyclerView rows = entry.findViewById(R.id.recyclerView);
            assertTrue(waitForOnMain(() -> rows.getAdapter() != null
                    && InvestingUi.laidOut(rows).findViewById(R.id.id_market_operation_shares) != null));
            assertEquals(controller.get().getString(R.string.oe_sell), ((InvestingAlertButton) entry.findViewById(R.id.btnNext)).getText());
            ((EditText) rows.findViewById(R.id.id_market_operation_shares)).setText("1");
            entry.findViewById(R.id.btnNext).performClick();
            confirm();
            int glbx = StubServerData.load().instrument("GLBX").id;
            assertTrue(waitForOnMain(() -> book.orders(ACCOUNT).stream()
                    .anyMatch(o -> o.instrumentId == glbx && !o.buy && o.quantity == 1 && o.status == StubBook.FILLED)));
            assertEquals(holdings.get(glbx) - 1, book.account(ACCOUNT).holdings.get(glbx), 1e-9);
        } finally {
            AppSettings.INSTANCE.getInvestingSettings().setInvestingOrderType(orderType);
            book.account(ACCOUNT).holdings.clear();
            book.account(ACCOUNT).holdings.putAll(holdings);
            for (StubBook.Position position : book.positions(ACCOUNT, true)) {
                if (!held.contains(position)) opened.add(position);
            }
        }
    }

    /** A finger's drag from the row's right edge to its left, as the row lays out. */
    private static void swipeLeft(View row) throws Exception {
        int[] at = new int[2];
        row.getLocationInWindow(at);
        long down = android.os.SystemClock.uptimeMillis();
        float y = at[1] + row.getHeight() / 2f;
        row.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, at[0] + row.getWidth() - 10, y, 0));
        for (int step = 1; step <= 10; step++) {
            row.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, down + step * 10, MotionEvent.ACTION_MOVE, at[0] + row.getWidth() - 10 - step * 60, y, 0));
        }
        row.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, down + 110, MotionEvent.ACTION_UP, at[0] + row.getWidth() - 610, y, 0));
        LayoutCheck.settle(1000);
    }

    @Test
    public void multiSelectClosesABuyAndTheSellItOffsets() throws Exception {
        StubBook.Position buy = open("ACME", true, 2);
        StubBook.Position sell = open("ACME", false, 2);
        showPositions(buy, sell);
        // the account allows mutual close (an account setting the server gives)
        ServerApi.Instance.getExecutor().getCache().getCurrentAccount().getSettings().setMutualCloseEnabled(true);

        View mutualClose = row(buy.id).getBinding().mutualCloseButton;
        assertEquals(View.VISIBLE, mutualClose.getVisibility());
        mutualClose.performClick();
        // the sell now offers itself to the selection: a tap on its row completes it
        PositionItemDelegate.PositionViewHolder offset = row(sell.id);
        assertTrue(offset.isActive());
        offset.getBinding().container.performClick();
        confirm();

        assertTrue(waitForOnMain(() -> !buy.isOpen() && !sell.isOpen()));
        assertTrue(waitForOnMain(() -> row(buy.id) == null && row(sell.id) == null));
    }

    @Test
    public void anOptionsExerciseButtonExercisesIt() throws Exception {
        StubBook.Position call = open("ACME 270115C180", true, 1);
        showPositions(call);

        View exercise = row(call.id).getBinding().exerciseButton;
        assertEquals(View.VISIBLE, exercise.getVisibility());
        exercise.performClick();
        confirm();

        assertTrue(waitForOnMain(() -> !call.isOpen()));
        assertTrue(waitForOnMain(() -> row(call.id) == null));
    }

    /**
     * The activity made again (the phone turned): the positions page the pager restores from its saved state takes
     * the header's offset the app bar's scroll reports, as its bottom padding, as the page first made does.
     */
    @Test
    public void aPageRestoredWithTheActivityTakesTheHeadersOffset() throws Exception {
        showPositions();
        controller.recreate();
        assertTrue(waitForOnMain(() -> positions() != null));
        ViewPager2 pager = InvestingUi.shown(controller).requireView().findViewById(R.id.viewPager);
        ((PortfolioAdapter) pager.getAdapter()).setTopOffset(100);
        assertEquals(100, positions().requireView().getPaddingBottom());
    }
}
