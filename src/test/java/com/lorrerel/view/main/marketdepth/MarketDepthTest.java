package com.lorrerel.view.main.marketdepth;

import static com.lorrerel.Waiting.waitForOnMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import com.lorrerel.core.cells.MarketDepthItem;
import com.lorrerel.core.menu.DialogManager;
import android.graphics.Rect;
import com.lorrerel.LayoutCheck;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.c.assets.Level2Entry;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.velocity.R;
import com.lorrerel.view.main.MainActivity;
import com.lorrerel.view.main.TradingUi;
import com.lorrerel.view.main.watchlist.WatchlistFragment;
import com.lorrerel.view.symbols.adapter.SymbolListAdapter;
import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.profinanceapi.b.format.ClientPanel;
import com.lorrerel.profinanceapi.b.format.ProductType;
import com.lorrerel.profinanceapi.trading.Order;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Market depth: a watchlist row's depth button opens the symbol's ladder, the stand-in's ten bid and ten ask
 * levels side by side, best prices at the top, moving with the book.
 */
@RunWith(RobolectricTestRunner.class)
public class MarketDepthTest {

    @After
    public void logout() {
        DialogManager.instance.dismissAll();
        ServerApi.Instance.getConnectionManager().logout();
    }

    /** The last added screen of the type. */
    public static <T extends Fragment> T shown(FragmentManager fm, Class<T> type) {
        T shown = null;
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f) && f.isAdded()) shown = type.cast(f);
        }
        return shown;
    }

    /** The depth screen of the watchlist's symbol of the row, as its row's depth button opens it, once its ladder is in. */
    public static MarketDepthFragment openDepth(ActivityController<MainActivity> c, int row) throws Exception {
        FragmentManager fm = c.get().getSupportFragmentManager();
        assertTrue(waitForOnMain(() -> shown(fm, WatchlistFragment.class) != null));
        RecyclerView quotes = shown(fm, WatchlistFragment.class).requireView().findViewById(R.id.quoteList);
        assertTrue(waitForOnMain(() -> quotes.getAdapter() != null && quotes.getAdapter().getItemCount() > 1));
        // the button shows once the stand-in's level-3 rule for the symbol is in
        assertTrue(waitForOnMain(() -> TradingUi.laidOut(quotes, 1920).findViewHolderForAdapterPosition(row)
                .itemView.findViewById(R.id.btnMarketDepth).getVisibility() == View.VISIBLE));
        quotes.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.btnMarketDepth).performClick();
        assertTrue(waitForOnMain(() -> shown(fm, MarketDepthFragment.class) != null
                && levels(shown(fm, MarketDepthFragment.class), Level2Entry.SELL).stream().filter(l -> !l.isOrder()).count() == 10));
        return shown(fm, MarketDepthFragment.class);
    }

    public static SymbolInfo symbol(ActivityController<MainActivity> c, int row) {
        RecyclerView quotes = shown(c.get().getSupportFragmentManager(), WatchlistFragment.class).requireView().findViewById(R.id.quoteList);
        return ((SymbolListAdapter.SymbolViewHolder) quotes.findViewHolderForAdapterPosition(row)).item.getSymbol();
    }

    private static List<MarketDepthItem> levels(MarketDepthFragment depth, int side) {
        List<MarketDepthItem> levels = new ArrayList<>();
        synchronized (depth.getPresenter().getMarketDepthItems()) {
            for (MarketDepthItem item : depth.getPresenter().getMarketDepthItems()) {
                if (item != null && item.getSide() == side) levels.add(item);
            }
        }
        return levels;
    }

    @Test
    public void aRowsDepthButtonShowsTheStandInsLadder() throws Exception {
        try (ActivityController<MainActivity> c = TradingUi.open()) {
            MarketDepthFragment depth = openDepth(c, 0);
            SymbolInfo symbol = symbol(c, 0);
            // on a phone the order panel's sheet lies below the ladder, not over its third level (rows 4 and 5: bid, ask)
            LayoutCheck.settle(1500);
            Rect level = new Rect(), sheet = new Rect();
            RecyclerView ladder = depth.requireView().findViewById(R.id.list);
            LayoutCheck.assertShown("the third bid", ladder.findViewHolderForAdapterPosition(4).itemView);
            LayoutCheck.assertShown("the third ask", ladder.findViewHolderForAdapterPosition(5).itemView).getGlobalVisibleRect(level);
            assertTrue(depth.requireView().findViewById(R.id.includeSimpleOEInMarketDepth).getGlobalVisibleRect(sheet) && level.bottom <= sheet.top);
            // the header's type letter is a badge, not a bar across the screen
            TextView type = depth.requireView().findViewById(R.id.includeSymbolInfo).findViewById(R.id.imgInstrumentType);
            assertTrue(LayoutCheck.assertShown("the type letter", type).getWidth() < depth.requireView().getWidth() / 4);
            // the order button beside the title shows its word
            assertEquals(c.get().getString(R.string.button_order), LayoutCheck.assertShown("the order button", depth.requireView().findViewById(R.id.btnCreateOrder)).getContentDescription());
            // the screen takes the taps on it: a tap on its title reaches none of the screens it is added over (the chart's drawings button lay under it)
            assertEquals(List.of(), TradingUi.reachedUnder(c.get(), depth, LayoutCheck.assertShown("the title", depth.requireView().findViewById(R.id.txtTitle))));
            List<MarketDepthItem> bids = levels(depth, Level2Entry.BUY);
            List<MarketDepthItem> asks = levels(depth, Level2Entry.SELL);
            assertEquals(10, bids.size());
            // best prices first: bids fall, asks rise, and the best bid lies under the best ask
            for (int i = 1; i < 10; i++) {
                assertTrue(bids.get(i).getPrice() < bids.get(i - 1).getPrice());
                assertTrue(asks.get(i).getPrice() > asks.get(i - 1).getPrice());
            }
            assertTrue(bids.get(0).getPrice() < asks.get(0).getPrice());
            // each level's size, in the symbol's lots, as the stand-in's book holds it
            assertTrue(bids.get(0).getSize() > 0 && !asks.get(0).getSizeString().matches("[0.,]*"));
            assertEquals(symbol.formatPriceWithType(asks.get(0).getPrice()), asks.get(0).getPriceString());
            // the ladder follows the stand-in's book: a later level replaces the first ones
            double best = bids.get(0).getPrice();
            assertTrue(waitForOnMain(() -> levels(depth, Level2Entry.BUY).get(0).getPrice() != best));
        }
    }

    /** The rows pair the two sides level by level and end with the deeper side's last level, no empty rows after it. */
    @Test
    public void theLadderEndsWithTheDeeperSidesLastLevel() throws Exception {
        try (ActivityController<MainActivity> c = TradingUi.open()) {
            MarketDepthFragment depth = openDepth(c, 0);
            synchronized (depth.getPresenter().getMarketDepthItems()) {
                int deepest = Math.max(levels(depth, Level2Entry.BUY).size(), levels(depth, Level2Entry.SELL).size());
                assertEquals(2 * deepest, depth.getPresenter().getMarketDepthItems().size());
            }
        }
    }

    /** The order panel's first row, under the ladder, reads the break-even of demo's GBPUSD position (the stand-in's 0.1 bought at 1.269), not "---". */
    @Test
    public void theHeldPositionsBreakEvenStandsInTheOrderPanel() throws Exception {
        try (ActivityController<MainActivity> c = TradingUi.open()) {
            MarketDepthFragment depth = openDepth(c, 1);
            LayoutCheck.settle(1500);
            TextView breakEven = LayoutCheck.assertShown("the break-even", depth.requireView().findViewById(R.id.txtProfit));
            assertEquals(1.269, Double.parseDouble(breakEven.getText().toString()), 1e-9);
        }
    }

    @Test
    public void theAccountsWorkingOrderStandsInTheLadderOnItsSide() throws Exception {
        try (ActivityController<MainActivity> c = TradingUi.open()) {
            MarketDepthFragment depth = openDepth(c, 0);
            SymbolInfo symbol = symbol(c, 0);
            // a sell limit at twice the bid stays working, above every ask of the book
            BigDecimal limit = BigDecimal.valueOf(symbol.getQuote().getRawBid() * 2).setScale(2, RoundingMode.DOWN);
            Order order = new Order(symbol.getSymbolId());
            order.setInstrument(symbol);
            order.setAccountId(AppSettings.INSTANCE.getCurrentCredentials().getAccount().getId());
            order.setProductType(ProductType.GENERAL);
            order.setClientPanel(ClientPanel.MOB_MARKET_DEPTH);
            order.setSide(1);
            order.setOrderType(3);
            order.setLimitPrice(limit);
            order.setAmount(BigDecimal.ONE);
            order.setOrderAmount(BigDecimal.ONE);
            ServerApi.Instance.getExecutor().getOrderManager().submitOrder(order);
            assertTrue(waitForOnMain(() -> {
                List<MarketDepthItem> asks = levels(depth, Level2Entry.SELL);
                return asks.size() == 11 && asks.get(10).isOrder();
            }));
            MarketDepthItem own = levels(depth, Level2Entry.SELL).get(10);
            assertEquals(limit.doubleValue(), own.getPrice(), 0);
            assertTrue(own.getOrderId() > 0);
            assertEquals(10, levels(depth, Level2Entry.BUY).size());

            Order placed = ServerApi.Instance.getExecutor().getDataCache().getOrdersDictionary().get(own.getOrderId());
            placed.setClientPanel(ClientPanel.MOB_CANCEL_ALL_ORDERS);
            ServerApi.Instance.getExecutor().getOrderManager().refreshOrders(Collections.singletonList(placed));
            assertTrue(waitForOnMain(() -> levels(depth, Level2Entry.SELL).stream().noneMatch(MarketDepthItem::isOrder)));
        }
    }
}
