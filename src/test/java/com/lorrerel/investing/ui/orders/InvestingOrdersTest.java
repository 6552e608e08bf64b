package com.lorrerel.investing.ui.orders;

import static com.lorrerel.Waiting.waitForOnMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.lorrerel.investing.trades.OrderListAdapter;
import com.lorrerel.investing.ui.InvestingActivity;
import com.lorrerel.investing.ui.InvestingRouter;
import com.lorrerel.investing.ui.InvestingUi;
import com.lorrerel.investing.ui.details.MarketInfoFragment;
import com.lorrerel.investing.ui.portfolio.PortfolioFilter;
import com.lorrerel.stubs.StubBook;
import com.lorrerel.stubs.StubServerData;
import com.lorrerel.stubs.StubTradingServer;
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
 * M6 the investing orders page of the portfolio: it lists the investor's working limit order at its price, whose info
 * button shows the order's sheet (its price at the top) and whose cancel button, once confirmed on the investing sheet, cancels it at the
 * stand-in (the row leaves the list).
 */
@RunWith(RobolectricTestRunner.class)
public class InvestingOrdersTest {
    private ActivityController<InvestingActivity> controller;
    private StubBook.Order order;

    @After
    public void closeAndLogout() throws Exception {
        if (controller != null) InvestingUi.close(controller);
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

        row(order.id).getBinding().infoButton.performClick();
        assertTrue(waitForOnMain(() -> sheet() != null));
        assertTrue(((TextView) sheet().requireView().findViewById(R.id.txtSymbolName)).getText().toString().contains("ACME"));
        assertEquals(order.price, price(sheet().requireView().findViewById(R.id.txtLeftFieldDescription)), 1e-9);
        assertTrue(((RecyclerView) sheet().requireView().findViewById(R.id.list)).getAdapter().getItemCount() > 0);
        ((MarketInfoFragment) sheet()).dismiss();

        row(order.id).getBinding().cancelButton.performClick();
        Dialog confirmation = ShadowDialog.getLatestDialog();
        assertTrue(confirmation != null && confirmation.isShowing());
        confirmation.findViewById(R.id.btnPositive).performClick();

        assertTrue(waitForOnMain(() -> StubBook.CANCELED.equals(order.status)));
        assertTrue(waitForOnMain(() -> row(order.id) == null));
    }
}
