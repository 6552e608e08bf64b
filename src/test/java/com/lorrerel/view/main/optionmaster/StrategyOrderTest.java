package com.lorrerel.view.main.optionMaster;

import static com.lorrerel.Waiting.waitForOnMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import androidx.fragment.app.DialogFragment;
import com.lorrerel.core.menu.DialogManager;
import com.lorrerel.core.settings.AppSettings;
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
import com.lorrerel.view.main.optionMaster.strategies.Strategy;
import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.Reflection;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The order from a strategy's legs (job I1): a straddle built in the option master, its order settings' Apply sends
 * each leg's order (with the place confirmation), the stand-in fills them and the app holds a position per leg.
 */
@RunWith(RobolectricTestRunner.class)
public class StrategyOrderTest {

    @After
    public void logout() {
        DialogManager.instance.dismissAll();
        ServerApi.Instance.getConnectionManager().logout();
    }

    private static List<StubBook.Order> newOrders(StubBook book, int account, long after) {
        List<StubBook.Order> list = new ArrayList<>();
        for (StubBook.Order order : book.orders(account)) if (order.id > after) list.add(order);
        return list;
    }

    private static long lastOrder(StubBook book, int account) {
        long last = 0;
        for (StubBook.Order order : book.orders(account)) last = Math.max(last, order.id);
        return last;
    }

    /** The place confirmation shown last and not yet answered, or null. */
    private static Dialog confirmation(List<Dialog> answered) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && !answered.contains(dialog) && dialog.findViewById(R.id.btnPositive) != null) return dialog;
        }
        return null;
    }

    @Test
    public void aStraddlesLegsAreSentAsOrdersAndHeld() throws Exception {
        StubBook book = StubTradingServer.shared().getBook();
        try (ActivityController<MainActivity> c = TradingUi.open()) {
            int account = AppSettings.INSTANCE.getAccount().getId();
            long before = lastOrder(book, account);
            OptionsFragment options = OptionChainTest.open(c);
            OptionsMasterStrikesPresenter presenter = GlobalContext.INSTANCE.get().getScope("OPTION_MASTER")
                    .get(Reflection.getOrCreateKotlinClass(OptionsMasterStrikesPresenter.class), null, null);
            assertTrue(waitForOnMain(() -> presenter.getRows().size() == 2));
            OptionsMasterPapersPresenter papers = presenter.getPapers();

            // the strategy button's choice
            String straddle = null;
            for (Strategy strategy : papers.getApplicableStrategies()) if (strategy instanceof StraddleStrategy) straddle = strategy.toString();
            options.requireView().findViewById(R.id.btnStrategy).performClick();
            TradingUi.choose(straddle);
            assertEquals(2, papers.getOrderCount());

            // the order settings, and their Apply
            options.requireView().findViewById(R.id.btnSettings).performClick();
            assertTrue(waitForOnMain(() -> options.getChildFragmentManager().findFragmentByTag("OrdersSettingFragment") != null));
            DialogFragment settings = (DialogFragment) options.getChildFragmentManager().findFragmentByTag("OrdersSettingFragment");
            assertTrue(waitForOnMain(() -> settings.getView() != null));
            settings.requireView().findViewById(R.id.applyButton).performClick();

            // a confirmation a leg
            List<Dialog> answered = new ArrayList<>();
            for (int leg = 0; leg < 2; leg++) {
                assertTrue(waitForOnMain(() -> confirmation(answered) != null));
                Dialog shown = confirmation(answered);
                answered.add(shown);
                shown.findViewById(R.id.btnPositive).performClick();
            }

            assertTrue(waitForOnMain(() -> newOrders(book, account, before).size() == 2));
            List<StubBook.Order> sent = newOrders(book, account, before);
            List<Integer> instruments = new ArrayList<>();
            for (StubBook.Order order : sent) {
                instruments.add(order.instrumentId);
                assertTrue(order.buy);
                assertEquals(order.reason, StubBook.FILLED, order.status);
            }
            instruments.sort(null);
            assertEquals(List.of(30, 31), instruments);
            for (StubBook.Order order : sent) {
                assertTrue(waitForOnMain(() -> ServerApi.Instance.getExecutor().getDataCache().getPositionsById().containsKey(order.id)));
                assertNotNull(ServerApi.Instance.getExecutor().getDataCache().getPositionsById().get(order.id));
            }
        }
    }
}
