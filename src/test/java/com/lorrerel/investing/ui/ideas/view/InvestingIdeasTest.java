package com.lorrerel.investing.ui.ideas.view;

import static com.lorrerel.Waiting.waitForOnMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.lorrerel.investing.ui.InvestingActivity;
import com.lorrerel.investing.ui.InvestingRouter;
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
import kotlin.jvm.internal.Reflection;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Trading ideas (H2) in the investing UI: the router's ideas screen lists the server's ideas, newest first. No menu
 * entry of the first commit opens the list (the router's showIdeas is called only by the idea detail, when its idea is
 * gone), so the test calls the router. A tapped idea's detail (H3) is left out: its chart reads the instrument's price
 * type (Instrument.barType), which nothing sets yet.
 */
@RunWith(RobolectricTestRunner.class)
public class InvestingIdeasTest {
    private ActivityController<InvestingActivity> controller;

    @Before
    public void signInAndOpen() throws Exception {
        controller = InvestingUi.open("demo", "demo1234");
    }

    @After
    public void closeAndLogout() {
        InvestingUi.close(controller);
    }

    private RecyclerView list() {
        return InvestingUi.shown(controller) instanceof IdeasFragment && InvestingUi.shown(controller).getView() != null ? InvestingUi.shown(controller).requireView().findViewById(R.id.ideasList) : null;
    }

    /** The list's rows as its adapter creates and binds them. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        RecyclerView list = list();
        if (list == null || list.getAdapter() == null) return titles;
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            titles.add(((TextView) row.itemView.findViewById(R.id.txtTitle)).getText().toString());
        }
        return titles;
    }

    @Test
    public void theIdeasScreenListsTheServersIdeasNewestFirst() throws Exception {
        InvestingRouter router = controller.get().getScope().get(Reflection.getOrCreateKotlinClass(InvestingRouter.class), null, null);
        router.showIdeas();
        assertTrue(titles().toString(), waitForOnMain(() -> titles().size() == 3));
        assertEquals(List.of("ES year-end drift", "ACME after earnings", "EURUSD rebound"), titles());

    }

    /**
     * H3 (investing): the risk disclosure accepted, the ACME idea opened from the list and sent with quantity 2: the
     * confirmation sheet shows, and its OK books the idea's order (entry, stop loss, take profit) at the stand-in.
     */
    @Test
    public void anIdeasOrderIsBookedOnceConfirmed() throws Exception {
        StubBook book = StubTradingServer.shared().getBook();
        InvestingRouter router = controller.get().getScope().get(Reflection.getOrCreateKotlinClass(InvestingRouter.class), null, null);
        router.showIdeas();
        assertTrue(waitForOnMain(() -> titles().size() == 3));
        String text = book.data.tradingSystem(1).disclosure;
        for (Dialog disclosure = TradingUi.shown(R.id.txtMessage, text); disclosure != null; disclosure = TradingUi.shown(R.id.txtMessage, text)) {
            disclosure.findViewById(R.id.btnOk).performClick();
        }
        assertTrue(waitForOnMain(() -> book.systemStatus(1, 1) == StubBook.SUBSCRIBED));
        RecyclerView list = list();
        TradingUi.laidOut(list, 20000).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.container).performClick();
        assertTrue(waitForOnMain(() -> InvestingUi.shown(controller) instanceof InvestingIdeasDetailFragment && InvestingUi.shown(controller).getView() != null));
        View detail = InvestingUi.shown(controller).requireView();
        int account = ServerApi.Instance.getExecutor().getDataCache().getLastRecord().getId();
        int before = book.orders(account).size();
        View quantity = detail.findViewById(R.id.edQuantity);
        assertTrue(quantity.requestFocus());
        ((EditText) quantity).setText("2");
        quantity.clearFocus();
        detail.findViewById(R.id.btnSendOrder).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog.findViewById(R.id.passwordInput) != null) {
            ((EditText) dialog.findViewById(R.id.passwordInput)).setText("1111");
            dialog.findViewById(R.id.submitButton).performClick();
            Dialog password = dialog;
            assertTrue(waitForOnMain(() -> ShadowDialog.getLatestDialog() != password && ShadowDialog.getLatestDialog().isShowing()));
            dialog = ShadowDialog.getLatestDialog();
        }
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
        if (StubBook.NEW.equals(order.status)) book.cancel(order.id, System.currentTimeMillis());
    }
}
