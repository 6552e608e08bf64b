package com.lorrerel.investing.ui.positions;

import static com.lorrerel.Waiting.waitForOnMain;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.lorrerel.investing.common.adapters.PositionItemDelegate;
import com.lorrerel.investing.ui.InvestingActivity;
import com.lorrerel.investing.ui.InvestingUi;
import com.lorrerel.investing.ui.details.MarketInfoFragment;
import com.lorrerel.investing.ui.portfolio.PortfolioFragment;
import com.lorrerel.stubs.StubBook;
import com.lorrerel.stubs.StubServerData;
import com.lorrerel.stubs.StubTradingServer;
import com.lorrerel.velocity.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * M6 the investing positions: the investor's open position (a market buy the stand-in filled) is listed on the
 * portfolio's first page; its info button shows the position's detail sheet.
 */
@RunWith(RobolectricTestRunner.class)
public class InvestingPositionsTest {
    private ActivityController<InvestingActivity> controller;
    private StubBook.Position position;

    @Before
    public void buyAndOpen() throws Exception {
        StubBook book = StubTradingServer.shared().getBook();
        StubServerData.Instrument instrument = StubServerData.load().instrument("EURUSD");
        StubBook.Order order = new StubBook.Order();
        order.accountId = 2001;
        order.instrumentId = instrument.id;
        order.buy = true;
        order.type = StubBook.MARKET;
        order.quantity = instrument.minQty;
        book.submit(order, System.currentTimeMillis());
        for (StubBook.Position open : book.positions(2001, true)) {
            if (open.orderId == order.id) position = open;
        }
        controller = InvestingUi.open("investor", "invest1234");
    }

    @After
    public void closeAndLogout() throws Exception {
        InvestingUi.close(controller);
        if (position != null && position.isOpen()) {
            StubTradingServer.shared().getBook().closePosition(position.id, null, System.currentTimeMillis());
        }
    }

    @Test
    public void thePortfolioListsThePositionWhoseInfoShowsItsSheet() throws Exception {
        assertTrue(position != null);
        assertTrue(waitForOnMain(() -> InvestingUi.shown(controller) instanceof PortfolioFragment));
        assertTrue(waitForOnMain(() -> positions() != null));
        RecyclerView list = positions().requireView().findViewById(R.id.positionsList);
        assertTrue(waitForOnMain(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0));
        // the position's row, as the list binds it
        RecyclerView.Adapter adapter = list.getAdapter();
        PositionItemDelegate.PositionViewHolder row = null;
        for (int i = 0; row == null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            if (holder instanceof PositionItemDelegate.PositionViewHolder
                    && ((PositionItemDelegate.PositionViewHolder) holder).getItem().getPosition().getId() == position.id) {
                row = (PositionItemDelegate.PositionViewHolder) holder;
            }
        }
        assertTrue(row != null);
        row.getBinding().infoButton.performClick();
        assertTrue(waitForOnMain(() -> controller.get().getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof MarketInfoFragment && f.isAdded())));
    }

    private PositionsFragment positions() {
        for (Fragment page : InvestingUi.shown(controller).getChildFragmentManager().getFragments()) {
            if (page instanceof PositionsFragment && page.getView() != null) return (PositionsFragment) page;
        }
        return null;
    }
}
