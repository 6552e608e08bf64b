package com.lorrerel.view.main.orderentry;

import static com.lorrerel.Waiting.waitForOnMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.FragmentManager;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.b.format.ClientPanel;
import com.lorrerel.profinanceapi.model.symbol.SymbolId;
import com.lorrerel.profinanceapi.trading.Position;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.stubs.StubBook;
import com.lorrerel.stubs.StubTradingServer;
import com.lorrerel.velocity.R;
import com.lorrerel.view.main.MainActivity;
import com.lorrerel.view.main.TradingUi;
import com.lorrerel.utils.extension.InstrumentExtensionsKt;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Placing an order (D1) through the trading UI's ticket, signed in to the stand-in as demo: the
 * watchlist's order-entry action opens the ticket for EURUSD, built from demo's account limits (its
 * risk plan); Send asks for the trade password while trading is locked (A15), then for the
 * confirmation the place-confirmation setting asks for (J2); the stand-in fills the market order and
 * the app holds the new position.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaceOrderTest {

    @After
    public void lockAndLogout() {
        ServerApi.Instance.getExecutor().getPasswordController().setTradeAllowed(false);
        ServerApi.Instance.getConnectionManager().logout();
    }

    private static Dialog shownDialog(Dialog other) {
        Dialog latest = ShadowDialog.getLatestDialog();
        return latest != null && latest != other && latest.isShowing() ? latest : null;
    }

    private static List<Long> openPositions(StubBook book, int accountId, int instrumentId) {
        List<Long> ids = new ArrayList<>();
        for (StubBook.Position position : book.positions(accountId, true)) {
            if (position.instrumentId == instrumentId) ids.add(position.id);
        }
        return ids;
    }

    /** The ticket for EURUSD as the watchlist row's order-entry action opens it (WatchlistPresenter.onSwipeAction ORDER_ENTRY). */
    private static OrderEntryFragment openTicket(MainActivity activity, SymbolInfo symbol) throws Exception {
        FragmentManager fm = activity.getSupportFragmentManager();
        activity.getMainNavigator().showOrderEntry(symbol.getSymbolId(), ClientPanel.MOB_WL_OE, null, null, null, null, null,
                null, null, "WatchlistFragment", null, null);
        assertTrue(waitForOnMain(() -> fm.findFragmentByTag("OrderEntryFragment") instanceof OrderEntryFragment));
        return (OrderEntryFragment) fm.findFragmentByTag("OrderEntryFragment");
    }

    @Test
    public void aMarketOrderFromTheTicketIsFilledAndHeld() throws Exception {
        StubBook book = StubTradingServer.shared().getBook();
        try (ActivityController<MainActivity> c = TradingUi.open()) {
            MainActivity activity = c.get();
            int account = ServerApi.Instance.getExecutor().getDataCache().getLastRecord().getId();
            List<Long> before = openPositions(book, account, 1);
            SymbolInfo eurusd = ServerApi.Instance.getExecutor().getDataCache().getSymbolsById().get(new SymbolId(1, 1L));

            OrderEntryFragment ticket = openTicket(activity, eurusd);
            // the order types the ticket offers: those the instrument's route takes (its trading details)
            assertEquals(Arrays.asList(1, 3, 2, 4, 5), InstrumentExtensionsKt.buildOrderTypeLists(eurusd).getSecond());

            assertFalse(ServerApi.Instance.getExecutor().getPasswordController().isTradeAllowed());
            ticket.requireView().findViewById(R.id.btnSendOrder).performClick();
            assertTrue(waitForOnMain(() -> shownDialog(null) != null));
            Dialog password = shownDialog(null);
            ((EditText) password.findViewById(R.id.passwordInput)).setText("1111");
            password.findViewById(R.id.submitButton).performClick();
            assertTrue(waitForOnMain(() -> shownDialog(password) != null));
            assertTrue(ServerApi.Instance.getExecutor().getPasswordController().isTradeAllowed());

            Dialog confirmation = shownDialog(password);
            assertEquals(activity.getString(R.string.oe_placing_order), ((TextView) confirmation.findViewById(R.id.txtTitle)).getText().toString());
            // the order and the account it is for (demo has two)
            String message = ((TextView) confirmation.findViewById(R.id.txtMessage)).getText().toString();
            assertTrue(message, message.contains(" " + eurusd.getName() + " "));
            String accountName = ServerApi.Instance.getExecutor().getDataCache().getLastRecord().getName();
            assertFalse(accountName.isEmpty());
            assertTrue(message, message.endsWith(activity.getString(R.string.oe_confirm_for) + " " + accountName + "?"));
            assertTrue(openPositions(book, account, 1).equals(before));
            confirmation.findViewById(R.id.btnPositive).performClick();

            assertTrue(waitForOnMain(() -> openPositions(book, account, 1).size() == before.size() + 1));
            List<Long> after = openPositions(book, account, 1);
            after.removeAll(before);
            long filled = after.get(0);
            assertTrue(waitForOnMain(() -> ServerApi.Instance.getExecutor().getDataCache().getPositionsById().containsKey(filled)));
            Position held = ServerApi.Instance.getExecutor().getDataCache().getPositionsById().get(filled);
            assertNotNull(held);
            assertEquals(eurusd.getSymbolId(), held.getSymbolId());
        }
    }
}
