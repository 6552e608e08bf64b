package com.lorrerel.view.main.optionMaster;

import static com.lorrerel.Waiting.waitForOnMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import com.lorrerel.LayoutCheck;
import com.lorrerel.binding.FragmentOptionChartBinding;
import com.lorrerel.core.menu.DialogManager;
import com.lorrerel.investing.ui.InvestingUi;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.stubs.StubBook;
import com.lorrerel.stubs.StubTradingServer;
import com.lorrerel.velocity.R;
import com.lorrerel.view.main.MainActivity;
import com.lorrerel.view.main.TradingUi;
import com.lorrerel.view.main.optionMaster.contract.OptionChainTest;
import com.lorrerel.view.main.optionMaster.contract.OptionsFragment;
import com.lorrerel.view.main.optionMaster.contract.OptionsMasterStrikesPresenter;
import com.lorrerel.view.main.optionMaster.strategies.StraddleStrategy;
import com.lorrerel.view.main.optionMaster.strategies.types.SpreadStrategy;
import com.lorrerel.view.main.optionMaster.strategies.Strategy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The order from a strategy's legs: a straddle built in the analyzer, a quantity typed into a leg and its
 * side switched to Sell (the side button reading each in its colour), New order's Apply sends each leg's order sold at its quantity (with the place confirmation),
 * the stand-in fills them and the app holds a position per leg; then a spread, a quantity typed into each leg, sold the same way.
 */
@RunWith(RobolectricTestRunner.class)
public class StrategyOrderTest {

    /** The legs' orders the stand-in filled: their positions close after the test, so that no other test sees their moving result. */
    private final List<StubBook.Order> filled = new ArrayList<>();

    @After
    public void logout() throws Exception {
        for (StubBook.Order order : filled) {
            StubTradingServer.shared().getBook().closePosition(order.id, null, System.currentTimeMillis());
        }
        DialogManager.instance.dismissAll();
        ServerApi.Instance.getConnectionManager().logout();
    }

    private static Strategy strategy(OptionsMasterPapersPresenter papers, Class<?> type) {
        for (Strategy strategy : papers.getApplicableStrategies()) if (type.isInstance(strategy)) return strategy;
        throw new AssertionError("not offered: " + type);
    }

    /** The orders the stand-in booked for demo (both accounts) after the given id. */
    private static List<StubBook.Order> newOrders(StubBook book, long after) {
        List<StubBook.Order> list = new ArrayList<>();
        for (int account : new int[]{1001, 1002}) {
            for (StubBook.Order order : book.orders(account)) if (order.id > after) list.add(order);
        }
        return list;
    }

    private static long lastOrder(StubBook book) {
        long last = 0;
        for (StubBook.Order order : newOrders(book, 0)) last = Math.max(last, order.id);
        return last;
    }

    /** A place confirmation shown and not yet answered, or null. */
    private static Dialog confirmation(List<Dialog> answered) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && !answered.contains(dialog) && dialog.findViewById(R.id.btnPositive) != null) return dialog;
        }
        return null;
    }

    /** The side button as laid out: its word whole, in the app's colour of that side, on the screen under it (no fill). */
    private static Button side(Button button, String word, int colour) {
        assertEquals(word, InvestingUi.word(button));
        TypedValue value = new TypedValue();
        button.getContext().getTheme().resolveAttribute(colour, value, true);
        assertEquals(word + "'s colour", value.data, button.getCurrentTextColor());
        GradientDrawable outline = (GradientDrawable) ((RippleDrawable) button.getBackground()).getDrawable(0);
        assertTrue(word + " on a fill", button.getBackgroundTintList() == null && outline.getColor() == null);
        return button;
    }

    /** The order settings, as the screen's button (the option master's settings, the analyzer's New order) opens them. */
    private static DialogFragment orderSettings(Fragment screen, View button) throws Exception {
        button.performClick();
        assertTrue(waitForOnMain(() -> screen.getChildFragmentManager().findFragmentByTag("OrdersSettingFragment") != null));
        DialogFragment settings = (DialogFragment) screen.getChildFragmentManager().findFragmentByTag("OrdersSettingFragment");
        assertTrue(waitForOnMain(() -> settings.getView() != null));
        return settings;
    }

    /** Apply, each leg's place confirmation confirmed as it comes: the orders the stand-in booked, all filled. */
    private List<StubBook.Order> apply(StubBook book, DialogFragment settings, int legs) throws Exception {
        long before = lastOrder(book);
        settings.requireView().findViewById(R.id.applyButton).performClick();
        List<Dialog> answered = new ArrayList<>();
        for (int leg = 0; leg < legs; leg++) {
            assertTrue(waitForOnMain(() -> confirmation(answered) != null));
            Dialog shown = confirmation(answered);
            answered.add(shown);
            shown.findViewById(R.id.btnPositive).performClick();
        }
        assertTrue(waitForOnMain(() -> newOrders(book, before).size() == legs));
        List<StubBook.Order> sent = newOrders(book, before);
        filled.addAll(sent);
        for (StubBook.Order order : sent) assertEquals(order.reason, StubBook.FILLED, order.status);
        return sent;
    }

    @Test
    public void aStraddlesLegsAreSentAsOrdersAndHeld() throws Exception {
        StubBook book = StubTradingServer.shared().getBook();
        try (ActivityController<MainActivity> c = TradingUi.open()) {
            OptionChainTest.open(c);
            OptionsMasterPapersPresenter papers = OptionChainTest.strikes().getPapers();
            // the analyzer opens over the chain
            FragmentManager fm = c.get().getSupportFragmentManager();
            assertTrue(waitForOnMain(() -> fm.findFragmentByTag("OptionsMasterChartFragment") != null));
            Fragment analyzer = fm.findFragmentByTag("OptionsMasterChartFragment");
            FragmentOptionChartBinding view = FragmentOptionChartBinding.bind(analyzer.requireView());
            LayoutCheck.settle(1500);

            // the strategy button's choice: a Straddle, 200 (two contracts) typed into its first leg's quantity, then a
            // Spread, 300 and 200 typed into its legs, each with Done
            for (Class<?> type : List.of(StraddleStrategy.class, SpreadStrategy.class)) {
                String[] typing = type == StraddleStrategy.class ? new String[]{"200", null} : new String[]{"300", "200"};
                LayoutCheck.assertShown("Strategy", view.strategyButton).performClick();
                TradingUi.choose(strategy(papers, type).toString());
                assertEquals(2, papers.getOrderCount());
                Map<String, String> typed = new HashMap<>();
                for (int i = 0; i < 2; i++) {
                    int row = i;
                    view.lstLegs.scrollToPosition(row);
                    assertTrue(waitForOnMain(() -> view.lstLegs.findViewHolderForAdapterPosition(row) != null));
                    LayoutCheck.settle(500);
                    View leg = view.lstLegs.findViewHolderForAdapterPosition(row).itemView;
                    typed.put(((TextView) leg.findViewById(R.id.legTitle)).getText().toString(), typing[i] == null ? "100" : typing[i]);
                    if (typing[i] == null) continue;
                    EditText size = LayoutCheck.assertShown("the leg's quantity", leg.findViewById(R.id.legSize));
                    size.setText(typing[i]);
                    size.onEditorAction(EditorInfo.IME_ACTION_DONE);
                }
                // the side, Buy in the app's colour of a buy, switched to Sell, in a sell's, each outlined on no fill: each
                // leg's row keeps its quantity
                side(LayoutCheck.assertShown("Side", view.btnStrategySide), "Buy", R.attr.color_market_operation_long).performClick();
                assertTrue(waitForOnMain(() -> view.btnStrategySide.getText().toString().equals("Sell")));
                side(view.btnStrategySide, "Sell", R.attr.color_market_operation_short);
                assertEquals(2, papers.getOrderCount());
                Map<Long, Double> contracts = new HashMap<>();
                for (OptionMasterItem leg : papers.getSortedOrders()) {
                    contracts.put(leg.getInstrument().getSymbolId().getInstrumentId(), Double.parseDouble(typed.get(leg.getTitle())) / 100);
                }
                assertTrue("the legs' rows read their quantities", waitForOnMain(() -> {
                    for (int i = 0; i < 2; i++) {
                        RecyclerView.ViewHolder row = view.lstLegs.findViewHolderForAdapterPosition(i);
                        if (row == null) return false;
                        String title = ((TextView) row.itemView.findViewById(R.id.legTitle)).getText().toString();
                        if (!((TextView) row.itemView.findViewById(R.id.legSize)).getText().toString().equals(typed.get(title))) return false;
                    }
                    return true;
                }));

                // New order's Apply, a confirmation a leg: each leg at its quantity, the Straddle's both sold, the sold
                // call Spread's lower strike sold and its upper bought
                LayoutCheck.settle(500);
                List<StubBook.Order> sent = apply(book, orderSettings(analyzer, LayoutCheck.assertShown("New order", view.orderEntryButton)), 2);
                List<Integer> instruments = new ArrayList<>();
                for (StubBook.Order order : sent) {
                    instruments.add(order.instrumentId);
                    assertEquals(type == SpreadStrategy.class && order.instrumentId == 32, order.buy);
                    assertEquals(contracts.get((long) order.instrumentId), order.quantity, 0);
                }
                instruments.sort(null);
                assertEquals(type == StraddleStrategy.class ? List.of(30, 31) : List.of(30, 32), instruments);
                for (StubBook.Order order : sent) {
                    assertTrue(waitForOnMain(() -> ServerApi.Instance.getExecutor().getDataCache().getPositionsById().containsKey(order.id)));
                }
            }
        }
    }

    /**
     * A call spread buys the strike below the underlying's price and sells the one above; the account chosen in the
     * order settings goes to every leg, which stay legs, and each leg's order goes out on its own side, on that account.
     */
    @Test
    public void aSpreadsLegsKeepTheChosenAccountAndGoOutBoughtAndSold() throws Exception {
        StubBook book = StubTradingServer.shared().getBook();
        try (ActivityController<MainActivity> c = TradingUi.open()) {
            OptionsFragment options = OptionChainTest.open(c);
            OptionsMasterStrikesPresenter presenter = OptionChainTest.strikes();
            OptionsMasterPapersPresenter papers = presenter.getPapers();
            // Apply before any leg is made: its next tap shows "Select the legs first", and the sheet is closed
            DialogFragment empty = orderSettings(options, options.requireView().findViewById(R.id.btnSettings));
            empty.requireView().findViewById(R.id.applyButton).performClick();
            empty.requireView().findViewById(R.id.applyButton).performClick();
            assertTrue(waitForOnMain(() -> ShadowDialog.getShownDialogs().stream()
                    .anyMatch(d -> d.isShowing() && TradingUi.reads(d.getWindow().getDecorView(), "Select the legs first"))));
            DialogManager.instance.dismissAll();
            empty.requireView().findViewById(R.id.closeButton).performClick();
            assertTrue(waitForOnMain(() -> options.getChildFragmentManager().findFragmentByTag("OrdersSettingFragment") == null));

            // the strategy button's Spread makes two legs, which the chain counts and names
            options.requireView().findViewById(R.id.btnStrategy).performClick();
            Strategy spread = strategy(papers, SpreadStrategy.class);
            TradingUi.choose(spread.toString());
            assertEquals(2, papers.getOrderCount());
            assertTrue(waitForOnMain(() -> TradingUi.reads(options.requireView().findViewById(R.id.tvLegsInContract), "2 legs in the strategy")));
            assertTrue(TradingUi.reads(options.requireView().findViewById(R.id.layoutStrategy), spread.toString()));

            DialogFragment settings = orderSettings(options, options.requireView().findViewById(R.id.btnSettings));
            // demo has two accounts: the row shows the default, a tap picks the other
            assertEquals(View.VISIBLE, settings.requireView().findViewById(R.id.idMarketOperationAccount).getVisibility());
            settings.requireView().findViewById(R.id.listValueText).performClick();
            TradingUi.choose("D-1002");
            assertEquals(2, papers.getOrderCount());
            for (OptionMasterItem leg : papers.getSortedOrders()) assertEquals(1002, leg.getOrder().getAccountId());

            List<StubBook.Order> sent = apply(book, settings, 2);
            StubBook.Order bought = sent.get(0).buy ? sent.get(0) : sent.get(1);
            StubBook.Order sold = sent.get(0).buy ? sent.get(1) : sent.get(0);
            assertEquals(30, bought.instrumentId);
            assertEquals(32, sold.instrumentId);
            assertTrue(!sold.buy);
            assertEquals(1.0, sold.quantity, 0);
            assertEquals(1002, bought.accountId);
            assertEquals(1002, sold.accountId);
        }
    }
}
