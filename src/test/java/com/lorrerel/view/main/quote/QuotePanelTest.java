package com.lorrerel.view.main.quote;

import static com.lorrerel.Waiting.waitForOnMain;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import com.lorrerel.core.menu.DialogManager;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.b.format.ClientPanel;
import com.lorrerel.profinanceapi.model.symbol.SymbolId;
import com.lorrerel.stubs.StubServerData;
import com.lorrerel.velocity.R;
import com.lorrerel.view.main.MainActivity;
import com.lorrerel.view.main.TradingUi;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The quote panel (job B3): the ticket of a symbol that a data-source product covers shows the panel; for a symbol
 * outside demo's products (the stand-in's futures product) its open button shows why its data is blocked.
 */
@RunWith(RobolectricTestRunner.class)
public class QuotePanelTest {

    @After
    public void logout() {
        DialogManager.instance.dismissAll();
        ServerApi.Instance.getConnectionManager().logout();
    }

    /** The quote panel of the symbol's ticket, as the watchlist's order-entry action opens it (see PlaceOrderTest). */
    private static Fragment panel(ActivityController<MainActivity> c, SymbolId symbolId) throws Exception {
        FragmentManager fm = c.get().getSupportFragmentManager();
        c.get().getMainNavigator().showOrderEntry(symbolId, ClientPanel.MOB_WL_OE, null, null, null, null, null,
                null, null, "WatchlistFragment", null, null);
        assertTrue(waitForOnMain(() -> fm.findFragmentByTag("OrderEntryFragment") != null
                && fm.findFragmentByTag("OrderEntryFragment").getView() != null));
        FragmentManager ticket = fm.findFragmentByTag("OrderEntryFragment").getChildFragmentManager();
        waitForOnMain(() -> ticket.findFragmentByTag("SnapshotFragment") != null && ticket.findFragmentByTag("SnapshotFragment").getView() != null);
        return ticket.findFragmentByTag("SnapshotFragment");
    }

    @Test
    public void aSymbolOutsideTheUsersProductsShowsItsBlockingReason() throws Exception {
        try (ActivityController<MainActivity> c = TradingUi.open()) {
            // the index future: only the futures product covers it, which demo does not hold
            StubServerData.Instrument future = StubServerData.load().instrument("ESZ6");
            Fragment quote = panel(c, new SymbolId(future.route, future.id));
            assertNotNull(quote);
            quote.requireView().findViewById(R.id.btnOpen).performClick();
            String reason = c.get().getString(R.string.fragment_data_source_not_allowed_for_instrument);
            assertTrue(waitForOnMain(() -> ShadowDialog.getShownDialogs().stream().anyMatch(dialog -> dialog.isShowing()
                    && dialog.findViewById(R.id.txtMessage) instanceof TextView
                    && ((TextView) dialog.findViewById(R.id.txtMessage)).getText().toString().contains(reason))));
        }
    }
}
