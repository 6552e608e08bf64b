package com.lorrerel.investing.ui.ideas.view;

import static com.lorrerel.Waiting.waitForOnMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.lorrerel.LayoutCheck;
import com.lorrerel.investing.customView.InvestingAlertButton;
import com.lorrerel.investing.ui.InvestingActivity;
import com.lorrerel.investing.ui.InvestingUi;
import com.lorrerel.investing.ui.ideas.contract.InvestingIdeasDetailFragment;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.stubs.StubBook;
import com.lorrerel.stubs.StubServerData;
import com.lorrerel.stubs.StubTradingServer;
import com.lorrerel.velocity.R;
import com.lorrerel.view.main.TradingUi;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Trading ideas in the investing UI, opened from Discover's "Trading ideas" entry: the list shows the server's ideas
 * newest first, its risk disclosure titled above its text, and an idea sent with a quantity books its order at the stand-in once confirmed; a sell idea's
 * button places a sell order, a buy idea's a buy order.
 */
@RunWith(RobolectricTestRunner.class)
public class InvestingIdeasTest {
    private ActivityController<InvestingActivity> controller;

    @Before
    public void signInAndOpen() throws Exception {
        controller = InvestingUi.open("investor", "invest1234");
    }

    @After
    public void closeAndLogout() {
        InvestingUi.close(controller);
    }

    /** The ideas list as the user opens it: More, Discover, then its "Trading ideas" entry. */
    private RecyclerView openIdeas() throws Exception {
        Fragment discover = InvestingUi.openDiscover(controller);
        InvestingUi.entry(discover.requireView(), discover.getString(R.string.investing_trading_ideas)).performClick();
        assertTrue(waitForOnMain(() -> InvestingUi.shown(controller) instanceof IdeasFragment && InvestingUi.shown(controller).getView() != null));
        RecyclerView list = InvestingUi.shown(controller).requireView().findViewById(R.id.ideasList);
        assertTrue(waitForOnMain(() -> titles(list).size() == 3));
        return list;
    }

    private static List<String> titles(RecyclerView list) {
        return InvestingUi.rows(list, row -> ((TextView) row.itemView.findViewById(R.id.txtTitle)).getText().toString());
    }

    @Test
    public void theIdeasScreenListsTheServersIdeasNewestFirst() throws Exception {
        assertEquals(List.of("ES year-end drift", "ACME after earnings", "EURUSD rebound"), titles(openIdeas()));
    }

    /**
     * The risk disclosure accepted, the ACME idea tapped and sent with quantity 2: the confirmation's OK books the
     * idea's order (entry, stop loss, take profit) at the stand-in.
     */
    @Test
    public void anIdeasOrderIsBookedOnceConfirmed() throws Exception {
        StubBook book = StubTradingServer.shared().getBook();
        int status = book.systemStatus(2, 1);
        try {
            anIdeasOrder(book);
        } finally {
            book.setSystemStatus(2, 1, status);
        }
    }

    private void anIdeasOrder(StubBook book) throws Exception {
        RecyclerView list = openIdeas();
        String text = book.data.tradingSystem(1).disclosure;
        // the disclosure as the phone lays it out: its title first, the message under it
        assertTrue(waitForOnMain(() -> TradingUi.shown(R.id.txtMessage, text) != null));
        LayoutCheck.settle(500);
        Dialog shown = TradingUi.shown(R.id.txtMessage, text);
        TextView heading = LayoutCheck.assertShown("the disclosure's title", shown.findViewById(R.id.txtTitle));
        assertEquals(controller.get().getString(R.string.investing_trading_ideas_risk_disclosure_title), heading.getText().toString());
        int[] above = new int[2], below = new int[2];
        heading.getLocationInWindow(above);
        LayoutCheck.assertShown("the disclosure", shown.findViewById(R.id.txtMessage)).getLocationInWindow(below);
        assertTrue(above[1] + heading.getHeight() <= below[1]);
        for (Dialog disclosure = TradingUi.shown(R.id.txtMessage, text); disclosure != null; disclosure = TradingUi.shown(R.id.txtMessage, text)) {
            disclosure.findViewById(R.id.btnOk).performClick();
        }
        assertTrue(waitForOnMain(() -> book.systemStatus(2, 1) == StubBook.SUBSCRIBED));
        TradingUi.laidOut(list, 20000).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.container).performClick();
        assertTrue(waitForOnMain(() -> InvestingUi.shown(controller) instanceof InvestingIdeasDetailFragment && InvestingUi.shown(controller).getView() != null));
        View detail = InvestingUi.shown(controller).requireView();
        assertEquals(detail.getContext().getString(R.string.investing_trading_ideas_place_sell_order),
                ((InvestingAlertButton) detail.findViewById(R.id.btnSendOrder)).getText());
        // the idea's name; its quote box, opened from its header: the bid's price under its row's title, scrolled to
        assertEquals("Sell into the gap", ((TextView) detail.findViewById(R.id.txtName)).getText().toString());
        assertTrue(waitForOnMain(() -> InvestingUi.shown(controller).getChildFragmentManager().findFragmentByTag("SnapshotFragment") != null));
        View quote = InvestingUi.shown(controller).getChildFragmentManager().findFragmentByTag("SnapshotFragment").requireView();
        quote.findViewById(R.id.btnOpen).performClick();
        LayoutCheck.settle(500);
        View bid = quote.findViewById(R.id.txtValueBidPrice);
        bid.requestRectangleOnScreen(new Rect(0, 0, bid.getWidth(), bid.getHeight()), true);
        LayoutCheck.settle(300);
        LayoutCheck.assertShown("the quote's bid", bid);
        assertEquals(detail.getContext().getString(R.string.bid),
                ((TextView) LayoutCheck.assertShown("the bid's title", ((ViewGroup) bid.getParent()).getChildAt(0))).getText().toString());
        // the order button, under the idea's chart and levels, scrolled to as a user scrolls; the quantity field's hint
        View send = detail.findViewById(R.id.btnSendOrder);
        LayoutCheck.settle(500);
        send.requestRectangleOnScreen(new Rect(0, 0, send.getWidth(), send.getHeight()), true);
        LayoutCheck.settle(300);
        LayoutCheck.assertShown("the idea's order button", send);
        int account = ServerApi.Instance.getExecutor().getDataCache().getLastRecord().getId();
        int before = book.orders(account).size();
        View quantity = detail.findViewById(R.id.edQuantity);
        assertEquals(detail.getContext().getString(R.string.investing_quantity), ((EditText) quantity).getHint().toString());
        assertTrue(quantity.requestFocus());
        ((EditText) quantity).setText("2");
        quantity.clearFocus();
        // the user leaves the app and comes back: the detail, refreshed, keeps the quantity typed
        controller.pause().resume();
        LayoutCheck.settle(1500);
        assertEquals("2", ((EditText) quantity).getText().toString());
        send.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog.findViewById(R.id.passwordInput) != null) {
            ((EditText) dialog.findViewById(R.id.passwordInput)).setText("2222");
            dialog.findViewById(R.id.submitButton).performClick();
            Dialog password = dialog;
            assertTrue(waitForOnMain(() -> ShadowDialog.getLatestDialog() != password && ShadowDialog.getLatestDialog().isShowing()));
            dialog = ShadowDialog.getLatestDialog();
        }
        // the confirmation, as laid out: the order's side, quantity and price, then Discard and Send order
        LayoutCheck.settle(500);
        RecyclerView lines = dialog.findViewById(R.id.list);
        List<String> read = new ArrayList<>();
        for (int i = 0; i < lines.getChildCount(); i++) {
            TextView title = lines.getChildAt(i).findViewById(R.id.txtTitle);
            if (title != null) read.add(LayoutCheck.assertShown("a line", title).getText() + " " + ((TextView) lines.getChildAt(i).findViewById(R.id.txtValue)).getText());
        }
        assertEquals(List.of("Side Sell", "Quantity 2", "Price 183.00 USD"), read);
        assertEquals(detail.getContext().getString(R.string.investing_discard), ((TextView) LayoutCheck.assertShown("Discard", dialog.findViewById(R.id.btnNegative))).getText().toString());
        assertEquals(detail.getContext().getString(R.string.oe_send_order), ((TextView) LayoutCheck.assertShown("Send", dialog.findViewById(R.id.btnPositive))).getText().toString());
        dialog.findViewById(R.id.btnPositive).performClick();
        assertTrue(waitForOnMain(() -> book.orders(account).size() > before));
        StubBook.Order order = book.orders(account).get(book.orders(account).size() - 1);
        StubServerData.Idea idea = book.data.ideas.stream().filter(i -> "ACME after earnings".equals(i.title)).findFirst().get();
        assertEquals(idea.instrument, order.instrumentId);
        assertEquals(idea.buy, order.buy);
        assertEquals(StubBook.LIMIT, order.type);
        assertEquals(2.0, order.quantity, 0.0);
        assertEquals(idea.entry, order.price, 1e-9);
        assertEquals(idea.stop, order.stopLoss, 1e-9);
        assertEquals(idea.target, order.takeProfit, 1e-9);
        // it expires with the idea, and the stand-in keeps it (it is not cancelled as expired)
        assertEquals(StubServerData.timeMillis(idea.expiry), order.expireAt);
        assertNotEquals(StubBook.CANCELED, order.status);
        // what it left working or opened goes, so that no later sign-in meets it
        if (StubBook.NEW.equals(order.status)) book.cancel(order.id, System.currentTimeMillis());
        for (StubBook.Position position : book.positions(account, true)) {
            if (position.orderId == order.id) book.closePosition(position.id, null, System.currentTimeMillis());
        }
        // back in the list, the EURUSD idea buys: its button places a buy order
        controller.get().onBackPressed();
        assertTrue(waitForOnMain(() -> InvestingUi.shown(controller) instanceof IdeasFragment && InvestingUi.shown(controller).getView() != null));
        RecyclerView ideas = InvestingUi.shown(controller).requireView().findViewById(R.id.ideasList);
        assertTrue(waitForOnMain(() -> titles(ideas).size() == 3));
        TradingUi.laidOut(ideas, 20000).findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.container).performClick();
        assertTrue(waitForOnMain(() -> InvestingUi.shown(controller) instanceof InvestingIdeasDetailFragment && InvestingUi.shown(controller).getView() != null));
        assertEquals(detail.getContext().getString(R.string.investing_trading_ideas_place_buy_order),
                ((InvestingAlertButton) InvestingUi.shown(controller).requireView().findViewById(R.id.btnSendOrder)).getText());
    }
}
