package com.lorrerel.view.main.assets;

import static com.lorrerel.Waiting.waitForOnMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import com.lorrerel.LayoutCheck;
import com.lorrerel.binding.FragmentPositionsAndAssetsBinding;
import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.stubs.StubBook;
import com.lorrerel.stubs.StubServerData;
import com.lorrerel.stubs.StubTradingServer;
import com.lorrerel.velocity.R;
import com.lorrerel.view.main.MainActivity;
import com.lorrerel.view.main.TradingUi;
import com.lorrerel.view.main.orderentry.PlaceOrderTest;
import com.lorrerel.view.main.orders2.OrdersScreenTest;
import com.lorrerel.view.main.positions2.PositionsFragment;
import com.lorrerel.view.main.positions2.PositionsScreenTest;
import com.lorrerel.view.customViews.swipeLayout.SwipeRevealLayout;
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
 * Assets: the Positions & Assets screen, with more positions than its list shows at once, keeps its Positions/Assets
 * switch shown at its bottom, and a tap on the switch's Assets opens the assets tab, which opens its first asset's chart, which reads the held symbol
 * and its quotes, and lists demo's holding of the stand-in's data file with its quantity and value, read as a phone lays
 * the row out; its swiped sell button opens the ticket of a delivery sale,
 * whose quantity typed the stand-in books.
 */
@RunWith(RobolectricTestRunner.class)
public class AssetsTest {

    @After
    public void lockAndLogout() {
        ServerApi.Instance.getExecutor().getPasswordController().setTradeAllowed(false);
        ServerApi.Instance.getConnectionManager().logout();
    }

    private static Dialog shownDialog(Dialog other) {
        Dialog latest = ShadowDialog.getLatestDialog();
        return latest != null && latest != other && latest.isShowing() ? latest : null;
    }

    private static StubBook.Order deliverySale(StubBook book, int account, int instrument) {
        for (StubBook.Order order : book.orders(account)) {
            if (order.instrumentId == instrument && !order.buy && order.productType == StubBook.DELIVERY) return order;
        }
        return null;
    }

    /** The row's summary field at the index (the row names its text views by the fields shown). */
    private static String field(View row, int index) {
        return ((TextView) ((ViewGroup) row.findViewById(R.id.layoutBox)).getChildAt(index)).getText().toString();
    }

    @Test
    public void theTabListsTheHoldingAndSellsItAsADeliveryOrder() throws Exception {
        StubServerData.Holding holding = StubServerData.load().holdings.get(0);
        StubBook book = StubTradingServer.shared().getBook();
        // ten GBPUSD positions more than the list shows at once on a phone
        List<StubBook.Position> opened = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            StubBook.Order order = new StubBook.Order();
            order.accountId = holding.account;
            order.instrumentId = 2;
            order.buy = true;
            order.type = StubBook.MARKET;
            order.quantity = 0.1;
            opened.add(book.position(book.submit(order, System.currentTimeMillis()).id));
        }
        try (ActivityController<MainActivity> c = TradingUi.open()) {
            MainActivity activity = c.get();
            FragmentManager fm = activity.getSupportFragmentManager();
            TradingUi.tap(activity, R.id.id_menu_positions);
            assertTrue(waitForOnMain(() -> fm.findFragmentByTag("PositionsAndAssetsFragment") != null
                    && fm.findFragmentByTag("PositionsAndAssetsFragment").getView() != null));
            Fragment outer = fm.findFragmentByTag("PositionsAndAssetsFragment");
            assertTrue(waitForOnMain(() -> outer.getChildFragmentManager().findFragmentByTag("PositionsFragment") instanceof PositionsFragment
                    && ((RecyclerView) outer.getChildFragmentManager().findFragmentByTag("PositionsFragment").requireView().findViewById(R.id.positionsList)).getAdapter().getItemCount() > 10));
            // the switch as the screen lays it out: shown whole at the screen's bottom
            LayoutCheck.settle(1500);
            ViewGroup slider = FragmentPositionsAndAssetsBinding.bind(outer.requireView()).positionsAssetsSwitch;
            int[] at = new int[2], screen = new int[2];
            LayoutCheck.assertShown("the Positions/Assets switch", slider).getLocationInWindow(at);
            outer.requireView().getLocationInWindow(screen);
            assertEquals(screen[1] + outer.requireView().getHeight(), at[1] + slider.getHeight());
            // just above the app's menu strip
            int[] menu = new int[2];
            activity.findViewById(R.id.mainMenu).getLocationInWindow(menu);
            assertEquals(menu[1], at[1] + slider.getHeight());
            OrdersScreenTest.tap(activity, LayoutCheck.assertShown("Assets", slider.getChildAt(1)));
            assertTrue(waitForOnMain(() -> outer.getChildFragmentManager().findFragmentByTag("AssetsFragment") instanceof AssetsFragment
                    && ((AssetsFragment) outer.getChildFragmentManager().findFragmentByTag("AssetsFragment")).getPresenter().getAssets().size() == 1));
            AssetsFragment assets = (AssetsFragment) outer.getChildFragmentManager().findFragmentByTag("AssetsFragment");
            RecyclerView list = (RecyclerView) ((ViewGroup) assets.requireView()).getChildAt(1);
            // on a phone the tab opens the asset's chart over the list, which back shows again: the chart as laid out reads
            // the held symbol in its header and its quotes
            assertTrue(waitForOnMain(() -> fm.findFragmentByTag("ChartFragment") != null && fm.findFragmentByTag("ChartFragment").isVisible()));
            View chart = fm.findFragmentByTag("ChartFragment").requireView();
            RecyclerView quotes = chart.findViewById(R.id.lstL1Data);
            assertTrue(waitForOnMain(() -> quotes.getAdapter() != null && quotes.getAdapter().getItemCount() > 0));
            LayoutCheck.settle(1500);
            String name = LayoutCheck.assertShown("the chart's symbol", (TextView) chart.findViewById(R.id.txtSymbolName)).getText().toString();
            assertTrue(name, name.contains(StubServerData.load().instrument(holding.instrument).symbol));
            // the first quote, the bid, a price
            String bid = ((TextView) ((ViewGroup) LayoutCheck.assertShown("its first quote", quotes.getChildAt(0))).getChildAt(1)).getText().toString();
            assertTrue(bid, bid.matches(".*[1-9].*"));
            for (int i = 0; i < 3 && fm.findFragmentByTag("ChartFragment") != null && fm.findFragmentByTag("ChartFragment").isVisible(); i++) {
                activity.getOnBackPressedDispatcher().onBackPressed();
                LayoutCheck.settle(500);
            }
            // the row as the list lays it out: the held symbol, its quantity and its value at the stand-in's price
            assertTrue(waitForOnMain(() -> {
                RecyclerView.ViewHolder shown = list.findViewHolderForAdapterPosition(0);
                String value = shown == null ? "" : field(shown.itemView, 2);
                return !value.isEmpty() && !value.equals("-");
            }));
            LayoutCheck.settle(1500);
            View row = list.findViewHolderForAdapterPosition(0).itemView;
            assertEquals(StubServerData.load().instrument(holding.instrument).symbol, field(row, 0));
            for (int i = 0; i < 3; i++) LayoutCheck.assertShown(field(row, i), ((ViewGroup) row.findViewById(R.id.layoutBox)).getChildAt(i));
            // swiped open: Sell, Sell and Chart shown whole, each its word on its colour
            ((SwipeRevealLayout) row.findViewById(R.id.swipeLayout)).open(false);
            LayoutCheck.settle(100);
            PositionsScreenTest.swipeButton(row, R.id.btnSwipe0, "Sell");
            // its Chart opens the held symbol's chart, which back leaves again
            PositionsScreenTest.swipeButton(row, R.id.btnSwipeChart, "Chart").performClick();
            assertTrue(waitForOnMain(() -> fm.findFragmentByTag("ChartFragment") != null && fm.findFragmentByTag("ChartFragment").isVisible()
                    && ((TextView) fm.findFragmentByTag("ChartFragment").requireView().findViewById(R.id.txtSymbolName)).getText().toString()
                    .contains(StubServerData.load().instrument(holding.instrument).symbol)));
            activity.getOnBackPressedDispatcher().onBackPressed();
            LayoutCheck.settle(500);
            ((SwipeRevealLayout) row.findViewById(R.id.swipeLayout)).open(false);
            LayoutCheck.settle(100);
            PositionsScreenTest.swipeButton(row, R.id.btnSell, "Sell").performClick();
            assertTrue(waitForOnMain(() -> fm.findFragmentByTag("OrderEntryFragment") != null
                    && fm.findFragmentByTag("OrderEntryFragment").getView() != null));
            // the ticket as its window lays it out: the quantity typed in its fields, and Send
            LayoutCheck.settle(1500);
            View ticket = fm.findFragmentByTag("OrderEntryFragment").requireView();
            RecyclerView fields = ticket.findViewById(R.id.marketOperationList);
            // the instrument's field below the margin sheet's title, the last field swiped to above Send
            PlaceOrderTest.fieldsShownWhole(ticket);
            // the fields list swiped up by half its height, as a finger does, to the quantity
            fields.scrollBy(0, fields.getHeight() / 2);
            LayoutCheck.settle(300);
            View quantity = fields.findViewById(R.id.id_market_operation_quantity);
            EditText typed = LayoutCheck.assertShown("the quantity", quantity.findViewById(R.id.edText) != null ? quantity.findViewById(R.id.edText) : ((View) quantity.getParent()).findViewById(R.id.edText));
            assertTrue(typed.requestFocus());
            typed.setText("13");
            typed.clearFocus();
            LayoutCheck.assertShown("Send", ticket.findViewById(R.id.btnSendOrder)).performClick();
            assertTrue(waitForOnMain(() -> shownDialog(null) != null));
            Dialog password = shownDialog(null);
            ((EditText) password.findViewById(R.id.passwordInput)).setText(StubServerData.load().user("demo").tradePassword);
            password.findViewById(R.id.submitButton).performClick();
            assertTrue(waitForOnMain(() -> shownDialog(password) != null));
            shownDialog(password).findViewById(R.id.btnPositive).performClick();

            // the stand-in books the sale of the quantity typed, and the account holds the rest
            assertTrue(waitForOnMain(() -> deliverySale(book, holding.account, holding.instrument) != null));
            assertEquals(13, deliverySale(book, holding.account, holding.instrument).quantity, 1e-9);
            assertEquals(holding.quantity - 13, book.account(holding.account).holdings.get(holding.instrument), 1e-9);
        } finally {
            book.account(holding.account).holdings.put(holding.instrument, holding.quantity);
            for (StubBook.Position position : opened) {
                if (position.isOpen()) book.closePosition(position.id, null, System.currentTimeMillis());
            }
        }
    }

    /** The assets of demo's two accounts, the later one selected; linked, the list shows the active account's alone. */
    @Test
    public void theListShrunkOnRefreshSelectsAnAssetItStillHolds() throws Exception {
        StubBook book = StubTradingServer.shared().getBook();
        book.account(1002).holdings.put(11, 5.0);
        try (ActivityController<MainActivity> c = TradingUi.open()) {
            MainActivity activity = c.get();
            FragmentManager fm = activity.getSupportFragmentManager();
            TradingUi.tap(activity, R.id.id_menu_positions);
            assertTrue(waitForOnMain(() -> fm.findFragmentByTag("PositionsAndAssetsFragment") != null
                    && fm.findFragmentByTag("PositionsAndAssetsFragment").getView() != null));
            Fragment outer = fm.findFragmentByTag("PositionsAndAssetsFragment");
            OrdersScreenTest.tap(activity, FragmentPositionsAndAssetsBinding.bind(outer.requireView()).positionsAssetsSwitch.getChildAt(1));
            assertTrue(waitForOnMain(() -> outer.getChildFragmentManager().findFragmentByTag("AssetsFragment") instanceof AssetsFragment
                    && ((AssetsFragment) outer.getChildFragmentManager().findFragmentByTag("AssetsFragment")).getPresenter().getAssets().size() == 2));
            AssetsPresenter presenter = ((AssetsFragment) outer.getChildFragmentManager().findFragmentByTag("AssetsFragment")).getPresenter();
            presenter.selectAsset(presenter.getAssets().get(1));
            // the accounts linked: the refresh lists the active account's asset alone, and selects it
            AppSettings.INSTANCE.getAccountSettings().setLinkAccount(true);
            ShadowLooper.idleMainLooper();
            assertEquals(1, presenter.getAssets().size());
            assertEquals(presenter.getAssets().get(0), presenter.getSelectedAsset());
        } finally {
            AppSettings.INSTANCE.getAccountSettings().setLinkAccount(false);
            book.account(1002).holdings.remove(11);
        }
    }
}
