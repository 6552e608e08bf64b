/*
 * Places a market buy through the app's own order manager against the stub trading server, then
 * checks that its events appear in the event log opened from the menu. On a phone the log fills
 * main_container, its newest row names the buy, and a tap on that row opens the deal ticket. With
 * the tablet qualifier an EventDetailFragment sits in detailContainer and updates when the new
 * event arrives. buyOne records which positions the buy opened, and the @After method closes
 * exactly those before logging out.
 */
package com.lorrerel.view.main.events;

import static com.lorrerel.Waiting.waitForOnMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import com.lorrerel.core.menu.items.MenuEntry;
import com.lorrerel.core.notification.NotificationRecorder;
import com.lorrerel.LayoutCheck;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.trading.Account;
import com.lorrerel.profinanceapi.trading.Order;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.profinanceapi.b.format.ClientPanel;
import com.lorrerel.profinanceapi.b.format.ProductType;
import com.lorrerel.stubs.StubBook;
import com.lorrerel.stubs.StubTradingServer;
import com.lorrerel.velocity.R;
import com.lorrerel.view.main.MainActivity;
import com.lorrerel.view.main.TradingUi;
import com.lorrerel.view.main.dealticket.DealTicketFragment;
import com.lorrerel.view.main.eventdetail.EventDetailFragment;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** An order's events stand in the menu's event log, and a tap on one shows its detail (on a tablet, a pane beside it). */
@RunWith(RobolectricTestRunner.class)
public class EventLogTest {

    /** The positions the test's buys opened at the stand-in: closed after it, so that no other test sees their moving result. */
    private final List<StubBook.Position> opened = new ArrayList<>();

    @After
    public void logout() throws Exception {
        // Only positions that buyOne saw appear after its submit are closed; positions that
        // existed before the test stay open.
        for (StubBook.Position position : opened) {
            StubTradingServer.shared().getBook().closePosition(position.id, null, System.currentTimeMillis());
        }
        ServerApi.Instance.getConnectionManager().logout();
    }

    @Test
    public void anOrdersEventShowsItsDetail() throws Exception {
        try (ActivityController<MainActivity> c = TradingUi.open()) {
            MainActivity activity = c.get();
            SymbolInfo symbol = buyOne();
            openEventLog(activity);
            FragmentManager fm = activity.getSupportFragmentManager();
            // openEventLog taps the menu entry, but the fragment transaction completes later,
            // hence the wait.
            assertTrue(waitForOnMain(() -> fm.findFragmentById(R.id.main_container) instanceof EventFragment));
            RecyclerView list = fm.findFragmentById(R.id.main_container).requireView().findViewById(R.id.eventList);
            assertTrue(waitForOnMain(() -> list.getChildCount() > 0));
            // on a phone the log fills the screen: its title and its first row shown whole
            LayoutCheck.settle(1500);
            LayoutCheck.assertShown("the title", fm.findFragmentById(R.id.main_container).requireView().findViewById(R.id.txtEventTitle));
            LayoutCheck.assertShown("the first event", list.findViewHolderForAdapterPosition(0).itemView);
            // the newest event, the list scrolled down to it
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            // The scroll only takes effect after a layout pass, so a second settle comes before
            // the last holder is looked up.
            LayoutCheck.settle(200);
            RecyclerView.ViewHolder last = list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1);
            // The expected text is the localized oe_buy string, the amount 1 that matches
            // BigDecimal.ONE in buyOne, and the symbol's quoted name, joined by single spaces.
            String what = activity.getString(R.string.oe_buy) + " 1 " + symbol.getQuotedName();
            assertEquals(what, ((TextView) last.itemView.findViewById(R.id.txtDate)).getText().toString());

            last.itemView.performClick();
            // Tapping the event row opens a DealTicketFragment that is found by its tag, not by a
            // container id.
            assertTrue(waitForOnMain(() -> fm.findFragmentByTag("DealTicketFragment") instanceof DealTicketFragment));
            Fragment ticket = fm.findFragmentByTag("DealTicketFragment");
            RecyclerView rows = ticket.requireView().findViewById(R.id.lstDealTicketContainer);
            // The ticket's rows are filled after its view exists, so the test waits for at least
            // one child before reading the first.
            assertTrue(waitForOnMain(() -> rows.getChildCount() > 0));
            // the ticket's first row: the event's status and what happened (the adapter gives its text views the row's ids)
            assertTrue(texts(rows.getChildAt(0)).contains(what));
        }
    }

    /** On a tablet the event log stands beside a detail pane, which shows each new event as it comes. */
    @Test
    @Config(qualifiers = "sw720dp-land")
    public void onATabletTheDetailPaneShowsTheNewEvent() throws Exception {
        try (ActivityController<MainActivity> c = TradingUi.open()) {
            MainActivity activity = c.get();
            openEventLog(activity);
            FragmentManager fm = activity.getSupportFragmentManager();
            // On sw720dp-land the detail pane is present as soon as the log opens, before any buy
            // is made.
            assertTrue(waitForOnMain(() -> fm.findFragmentById(R.id.detailContainer) instanceof EventDetailFragment));
            TextView title = fm.findFragmentById(R.id.detailContainer).requireView().findViewById(R.id.txtEventTitle);

            SymbolInfo symbol = buyOne();
            String what = activity.getString(R.string.oe_buy) + " 1 " + symbol.getQuotedName();
            TextView comment = fm.findFragmentById(R.id.detailContainer).requireView().findViewById(R.id.txtComment);
            // contentEquals compares against the CharSequence directly; the wait ends once the
            // pane's comment shows the new buy.
            assertTrue(waitForOnMain(() -> what.contentEquals(comment.getText())));
            // The title only has to be non-empty; its exact text is not checked.
            assertTrue(title.getText().length() > 0);
        }
    }

    /** A market order to buy one of the first position's symbol, sent as the ticket sends it, until it is filled and its fill recorded. */
    private SymbolInfo buyOne() throws Exception {
        // The account is the data cache's last record, and its id scopes both the book's position
        // lookups and the order.
        Account account = ServerApi.Instance.getExecutor().getDataCache().getLastRecord();
        StubBook book = StubTradingServer.shared().getBook();
        // Snapshot of the account's positions at the book, compared after the fill to find what
        // this buy opened; the comparison uses StubBook.Position equality through List.contains.
        List<StubBook.Position> held = book.positions(account.getId(), true);
        // The symbol is the first value of the positions-by-key map, so an empty map makes
        // Iterator.next throw NoSuchElementException here.
        SymbolInfo symbol = ServerApi.Instance.getExecutor().getDataCache().getPositionsByKey().values().iterator().next();
        // The cache's position count before the submit; the wait below needs it to grow.
        int positions = ServerApi.Instance.getExecutor().getDataCache().getPositionsById().size();
        Order order = new Order(symbol.getSymbolId());
        order.setInstrument(symbol);
        order.setAccountId(account.getId());
        order.setProductType(ProductType.GENERAL);
        order.setClientPanel(ClientPanel.values()[0]);
        order.setOrderType(1);
        order.setAmount(BigDecimal.ONE);
        ServerApi.Instance.getExecutor().getOrderManager().submitOrder(order);
        // Both conditions must hold: the cache holds more positions than before, and the recorder
        // holds at least one execution.
        assertTrue(waitForOnMain(() -> ServerApi.Instance.getExecutor().getDataCache().getPositionsById().size() > positions
                && NotificationRecorder.INSTANCE.getItems().stream().anyMatch(NotificationRecorder.INSTANCE::isExecution)));
        // Positions present after the fill but absent from the snapshot are the ones this buy
        // opened.
        for (StubBook.Position position : book.positions(account.getId(), true)) if (!held.contains(position)) opened.add(position);
        return symbol;
    }

    private static void openEventLog(MainActivity activity) {
        // Every menu entry is scanned, and each one with the event-log id is tapped; the loop does
        // not stop at the first match.
        for (MenuEntry entry : TradingUi.menu(activity)) {
            if (entry.getItemId() == R.id.id_menu_event_log) TradingUi.tap(activity, entry);
        }
    }

    /**
     * Collects the text of the view and of all its descendants depth-first, parent before
     * children, so a row can be searched without knowing its view ids.
     */
    private static java.util.List<String> texts(android.view.View view) {
        java.util.List<String> texts = new java.util.ArrayList<>();
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((android.view.ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }
}
