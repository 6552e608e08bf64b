package com.lorrerel.view.main.marketdepth;

import static com.lorrerel.Waiting.waitForOnMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.lorrerel.core.cells.MarketDepthItem;
import com.lorrerel.core.menu.DialogManager;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.c.assets.Level2Entry;
import com.lorrerel.profinanceapi.trading.Order;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.velocity.R;
import com.lorrerel.view.main.MainActivity;
import com.lorrerel.view.main.TradingUi;
import com.lorrerel.view.main.marketoperation3.SimpleOrderEntryFragment;
import com.lorrerel.profinanceapi.b.format.ClientPanel;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Quick order: a tap on a price of the market depth opens the simple order entry sheet for the symbol at that
 * price; its Buy button sends the order (after the trade password while trading is locked, and the place
 * confirmation), and the stand-in's answer puts it among the account's orders.
 */
@RunWith(RobolectricTestRunner.class)
public class QuickOrderTest {

    @After
    public void lockAndLogout() {
        DialogManager.instance.dismissAll();
        ServerApi.Instance.getExecutor().getPasswordController().setTradeAllowed(false);
        ServerApi.Instance.getConnectionManager().logout();
    }

    private static Dialog shownDialog(Dialog other) {
        Dialog latest = ShadowDialog.getLatestDialog();
        return latest != null && latest != other && latest.isShowing() ? latest : null;
    }

    private static Fragment sheet(MarketDepthFragment depth) {
        return depth.getChildFragmentManager().findFragmentByTag("SimpleOEFragment");
    }

    /** The sheet as a tap on the depth's n-th bid (0 the best) opens it, or moves it to that price; the bid tapped. */
    static MarketDepthItem tapBid(MarketDepthFragment depth, int n) throws Exception {
        int position = -1;
        MarketDepthItem bid = null;
        synchronized (depth.getPresenter().getMarketDepthItems()) {
            List<MarketDepthItem> items = new ArrayList<>(depth.getPresenter().getMarketDepthItems());
            for (int i = 0, seen = 0; i < items.size() && bid == null; i++) {
                MarketDepthItem item = items.get(i);
                if (item != null && item.getSide() == Level2Entry.BUY && !item.isOrder() && seen++ == n) {
                    position = i;
                    bid = item;
                }
            }
        }
        RecyclerView list = depth.requireView().findViewById(R.id.list);
        TradingUi.laidOut(list, 1920).findViewHolderForAdapterPosition(position).itemView.performClick();
        assertTrue(waitForOnMain(() -> sheet(depth) instanceof SimpleOrderEntryFragment && sheet(depth).getView() != null));
        return bid;
    }

    /** Buy on the sheet, the trade password and the confirmation given: the order the stand-in took. */
    private static Order buy(MarketDepthFragment depth) throws Exception {
        List<Long> before = new ArrayList<>(ServerApi.Instance.getExecutor().getDataCache().getOrdersDictionary().keySet());
        Dialog earlier = ShadowDialog.getLatestDialog();
        boolean locked = !ServerApi.Instance.getExecutor().getPasswordController().isTradeAllowed();
        sheet(depth).requireView().findViewById(R.id.id_side_buy).performClick();
        assertTrue(waitForOnMain(() -> shownDialog(earlier) != null));
        Dialog password = locked ? shownDialog(earlier) : earlier;
        if (locked) {
            ((EditText) password.findViewById(R.id.passwordInput)).setText("1111");
            password.findViewById(R.id.submitButton).performClick();
            assertTrue(waitForOnMain(() -> shownDialog(password) != null));
        }
        shownDialog(password).findViewById(R.id.btnPositive).performClick();

        assertTrue(waitForOnMain(() -> ServerApi.Instance.getExecutor().getDataCache().getOrdersDictionary().size() > before.size()));
        Order sent = null;
        for (Order order : ServerApi.Instance.getExecutor().getDataCache().getOrdersDictionary().values()) {
            if (!before.contains(order.getOrderId())) sent = order;
        }
        assertNotNull(sent);
        return sent;
    }

    /** The working order cancelled again, so the book is as other tests expect it. */
    private static void cancel(MarketDepthFragment depth, Order sent) throws Exception {
        long id = sent.getOrderId();
        sent.setClientPanel(ClientPanel.MOB_CANCEL_ALL_ORDERS);
        ServerApi.Instance.getExecutor().getOrderManager().refreshOrders(Collections.singletonList(sent));
        assertTrue(waitForOnMain(() -> depth.getPresenter().getMarketDepthItems().stream().noneMatch(item -> item != null && item.getOrderId() == id)));
    }

    @Test
    public void aTappedPricesBuyIsSentAndWorks() throws Exception {
        try (ActivityController<MainActivity> c = TradingUi.open()) {
            MarketDepthFragment depth = MarketDepthTest.openDepth(c, 0);
            MarketDepthItem bid = tapBid(depth, 5);
            SymbolInfo symbol = MarketDepthTest.symbol(c, 0);
            Order sent = buy(depth);
            assertEquals(symbol.getSymbolId(), sent.getSymbolId());
            assertEquals(0, sent.getSide());
            // the depth's order type (3, a limit) at the price tapped: a buy limit below the market, which works
            assertEquals(3, sent.getMultiplier());
            assertEquals(bid.getPrice(), sent.getPrice().doubleValue(), 1e-9);
            cancel(depth, sent);
        }
    }

    /** A second tap while the sheet is open moves its order to the new price, the type and quantity kept. */
    @Test
    public void aSecondTapMovesTheOpenSheetsPrice() throws Exception {
        try (ActivityController<MainActivity> c = TradingUi.open()) {
            MarketDepthFragment depth = MarketDepthTest.openDepth(c, 0);
            tapBid(depth, 5);
            Fragment first = sheet(depth);
            Order once = buy(depth);
            cancel(depth, once);

            MarketDepthItem bid = tapBid(depth, 8);
            assertTrue(sheet(depth) == first);
            Order moved = buy(depth);
            assertEquals(bid.getPrice(), moved.getPrice().doubleValue(), 1e-9);
            assertEquals(3, moved.getMultiplier());
            assertEquals(0, once.getAmount().compareTo(moved.getAmount()));
            cancel(depth, moved);
        }
    }
}
