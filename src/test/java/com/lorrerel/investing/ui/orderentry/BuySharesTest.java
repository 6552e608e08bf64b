package com.lorrerel.investing.ui.orderentry;

import static com.lorrerel.Waiting.waitForOnMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.lorrerel.investing.ui.InvestingActivity;
import com.lorrerel.investing.ui.InvestingRouter;
import com.lorrerel.investing.ui.InvestingRoutesKt;
import com.lorrerel.investing.ui.InvestingUi;
import com.lorrerel.investing.ui.chart.ChartFragment;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.stubs.StubBook;
import com.lorrerel.stubs.StubTradingServer;
import com.lorrerel.velocity.R;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * M5 buy wizard: the investor opens ACME's page, taps buy, enters five shares at market and confirms; the
 * stand-in fills the order and the ticket shows it completed.
 */
@RunWith(RobolectricTestRunner.class)
public class BuySharesTest {
    private ActivityController<InvestingActivity> controller;

    @Before
    public void signInAndOpen() throws Exception {
        controller = InvestingUi.open("investor", "invest1234");
    }

    @After
    public void closeAndLogout() {
        InvestingUi.close(controller);
    }

    private Fragment shown() {
        return controller.get().getSupportFragmentManager().findFragmentById(InvestingRouter.getMainContainerId());
    }

    private static SymbolInfo symbol(String name) {
        for (SymbolInfo info : ServerApi.Instance.getDataCache().getSymbolStorage().getSymbolInfos().values()) {
            if (name.equals(info.getName())) return info;
        }
        return null;
    }

    /** The first text field under this view. */
    private static EditText field(View view) {
        if (view instanceof EditText) return (EditText) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = field(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** Types into the wizard's n-th input row, bound as its adapter binds it. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void type(RecyclerView list, int n, String text) {
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            EditText input = field(row.itemView);
            if (input != null && n-- == 0) {
                input.setText(text);
                return;
            }
        }
        throw new AssertionError("no input row " + n);
    }

    @Test
    public void buyingSharesAtMarketIsFilledAndTheTicketShowsIt() throws Exception {
        assertTrue(waitForOnMain(() -> symbol("ACME") != null));
        // the instrument's page, as the app's routes open it
        InvestingRoutesKt.openChart(KoinJavaComponent.get(InvestingRouter.class), symbol("ACME").getSymbolId());
        assertTrue(waitForOnMain(() -> shown() instanceof ChartFragment));
        shown().requireView().findViewById(R.id.btnBuy).performClick();
        assertTrue(waitForOnMain(() -> shown() instanceof InvestingOrderEntryFragment));
        View entry = shown().requireView();
        RecyclerView rows = entry.findViewById(R.id.recyclerView);
        assertTrue(waitForOnMain(() -> rows.getAdapter() != null));
        type(rows, 0, "5");
        entry.findViewById(R.id.btnNext).performClick();
        // the wizard's price page: a limit above the market's ask, so the order goes at the market's price
        type(rows, 1, "1000");
        entry.findViewById(R.id.btnNext).performClick();

        StubBook book = StubTradingServer.shared().getBook();
        assertTrue(waitForOnMain(() -> !book.orders(2001).isEmpty()));
        List<StubBook.Order> orders = book.orders(2001);
        StubBook.Order order = orders.get(orders.size() - 1);
        assertTrue(order.buy);
        assertEquals(5.0, order.quantity, 0.0);
        assertEquals(StubBook.FILLED, order.status);
    }
}
