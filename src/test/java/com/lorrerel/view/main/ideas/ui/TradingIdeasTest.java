package com.lorrerel.view.main.ideas.ui;

import static com.lorrerel.Waiting.waitForOnMain;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.lorrerel.LayoutCheck;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.b.format.SubscriptionStatus;
import com.lorrerel.profinanceapi.trading.Account;
import com.lorrerel.stubs.StubBook;
import com.lorrerel.stubs.StubServerData;
import com.lorrerel.stubs.StubTradingServer;
import com.lorrerel.utils.enums.InstrumentType;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.InstrumentGroupView;
import com.lorrerel.view.main.MainActivity;
import com.lorrerel.view.main.TradingUi;
import com.lorrerel.view.main.optionMaster.analysis.PayoffChartTest;
import com.lorrerel.view.main.orders2.OrdersScreenTest;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Trading ideas in the trading UI: the account widget's ideas button lists the server's ideas, each row read as laid out; one opened shows its entry, stop loss and take profit with what its order makes there, and takes the account picked for its order. */
@RunWith(RobolectricTestRunner.class)
public class TradingIdeasTest {

    @After
    public void logout() {
        ServerApi.Instance.getConnectionManager().logout();
    }

    /** The list's rows as its adapter creates and binds them. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static List<View> rows(MainActivity activity) {
        List<View> rows = new ArrayList<>();
        Fragment ideas = activity.getSupportFragmentManager().findFragmentByTag("IdeasFragment");
        if (ideas == null || ideas.getView() == null) return rows;
        RecyclerView list = ideas.requireView().findViewById(R.id.ideasList);
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            rows.add(row.itemView);
        }
        return rows;
    }

    private static List<String> titles(MainActivity activity) {
        List<String> titles = new ArrayList<>();
        for (View row : rows(activity)) titles.add(((TextView) row.findViewById(R.id.txtTitle)).getText().toString());
        return titles;
    }

    private static String text(View view, int id) {
        return view == null ? null : ((TextView) view.findViewById(id)).getText().toString();
    }

    /** A price the view shows (its digits are the symbol's). */
    private static double price(View view, int id) {
        String text = text(view, id);
        return text == null || text.isEmpty() ? Double.NaN : Double.parseDouble(text);
    }

    /** A money amount the view shows (its digits and sign), NaN when it shows none. */
    private static double money(View view, int id) {
        String digits = text(view, id) == null ? "" : text(view, id).replaceAll("[^0-9.-]", "");
        return digits.isEmpty() ? Double.NaN : Double.parseDouble(digits);
    }

    private static View detail(MainActivity activity) {
        Fragment detail = activity.getSupportFragmentManager().findFragmentByTag("IdeasDetailFragment");
        return detail == null ? null : detail.getView();
    }

    @Test
    public void theWidgetsIdeasButtonListsTheServersIdeasAndOneOpenedShowsItsLevels() throws Exception {
        StubTradingServer.shared().getBook().setSystemStatus(1, 1, StubBook.SUBSCRIBED); // the risk disclosure accepted (see below)
        try (ActivityController<MainActivity> c = TradingUi.open()) {
            MainActivity activity = c.get();
            activity.findViewById(R.id.btnIdeas).performClick();
            boolean listed = waitForOnMain(() -> titles(activity).size() == 3);
            assertTrue(titles(activity) + " cached " + ServerApi.Instance.getRepositoryManager().getCache().getTradingSignals().keySet()
                    + " in " + activity.getSupportFragmentManager().getFragments(), listed);
            // newest first
            assertEquals(List.of("ES year-end drift", "ACME after earnings", "EURUSD rebound"), titles(activity));

            // the newest row, as the list shows it
            RecyclerView list = activity.getSupportFragmentManager().findFragmentByTag("IdeasFragment").requireView().findViewById(R.id.ideasList);
            assertTrue(waitForOnMain(() -> list.findViewHolderForAdapterPosition(0) != null));
            // on the phone the oldest idea's detail opens over the list, and back shows the list; the newest row, as laid
            // out there, reads its title, its symbol beside its price, then the time left beside its units
            assertTrue(waitForOnMain(() -> detail(activity) != null));
            activity.onBackPressed();
            assertTrue(waitForOnMain(() -> detail(activity) == null));
            LayoutCheck.settle(1500);
            View row = list.findViewHolderForAdapterPosition(0).itemView;
            assertEquals("the newest idea as laid out is flagged", 0, LayoutCheck.dump("an idea", row));
            TextView lifeTime = row.findViewById(R.id.txtLifeTime), unit = null;
            for (int id : new int[] {R.id.txtSeconds, R.id.txtMinutes, R.id.txtHours, R.id.txtDays}) if (row.findViewById(id).isShown()) unit = row.findViewById(id);
            assertEquals(activity.getString(R.string.trading_ideas_lifetime), lifeTime.getText().toString());
            PayoffChartTest.besideItsName(row.findViewById(R.id.txtSymbolName), row.findViewById(R.id.txtPrice));
            PayoffChartTest.besideItsName(lifeTime, unit);
            int[] title = new int[2], symbol = new int[2], left = new int[2];
            LayoutCheck.assertShown("the title", row.findViewById(R.id.txtTitle)).getLocationInWindow(title);
            row.findViewById(R.id.txtSymbolName).getLocationInWindow(symbol);
            lifeTime.getLocationInWindow(left);
            assertTrue("title, symbol and time left top to bottom", title[1] < symbol[1] && symbol[1] < left[1]);
            // the instrument types' tabs stand above the ideas they choose
            View tabHost = LayoutCheck.assertShown("the tabs", activity.getSupportFragmentManager().findFragmentByTag("IdeasFragment").requireView().findViewById(R.id.tabHost));
            int[] tabsAt = new int[2];
            tabHost.getLocationInWindow(tabsAt);
            assertTrue("the tabs above the ideas", tabsAt[1] + tabHost.getHeight() <= title[1]);
            OrdersScreenTest.tap(activity, row);
            assertTrue(waitForOnMain(() -> price(detail(activity), R.id.txtLimitPrice) == 6140));
            assertEquals(6105, price(detail(activity), R.id.txtStopLoss), 0);
            assertEquals(6210, price(detail(activity), R.id.txtTakeProfit), 0);
            // what its order of one lot makes at its stop loss and take profit, in the account's dollars: the move times
            // the stand-in's lot (a point of ES is worth 50)
            StubServerData.Idea idea = StubServerData.load().ideas.get(2);
            double lot = StubServerData.load().instrument(idea.instrument).lotSize;
            assertTrue(waitForOnMain(() -> money(detail(activity), R.id.txtStopLossPnL) == (idea.stop - idea.entry) * lot));
            assertEquals((idea.target - idea.entry) * lot, money(detail(activity), R.id.txtTakeProfitPnL), 0);
            // as laid out on the phone: its title, and, scrolled to, its side and quantity field, and the order button under them
            LayoutCheck.settle(1500);
            assertEquals("ES year-end drift", LayoutCheck.assertShown("the title", (TextView) detail(activity).findViewById(R.id.txtTitle)).getText().toString());
            ScrollView scroll = detail(activity).findViewById(R.id.containerScroll);
            for (int id : new int[] {R.id.txtSideName, R.id.edQuantity}) {
                scroll.scrollTo(0, detail(activity).findViewById(id).getTop());
                LayoutCheck.settle(100);
                LayoutCheck.assertShown(activity.getResources().getResourceEntryName(id), detail(activity).findViewById(id));
            }
            assertTrue(TradingUi.reads(LayoutCheck.assertShown("the order button", detail(activity).findViewById(R.id.btnSendOrder)), activity.getString(R.string.trading_ideas_place_buy_order)));

            // the instrument-type tabs: all, futures, and the general group (forex and stocks)
            InstrumentGroupView tabs = activity.getSupportFragmentManager().findFragmentByTag("IdeasFragment").requireView().findViewById(R.id.tabHost);
            List<InstrumentType> types = new ArrayList<>();
            for (int i = 0; i < tabs.getTabCount(); i++) types.add((InstrumentType) tabs.getTabAt(i).getTag());
            assertEquals(List.of(InstrumentType.ALL, InstrumentType.FUTURES, InstrumentType.GENERAL), types);
            tabs.getTabAt(types.indexOf(InstrumentType.GENERAL)).select();
            assertTrue(titles(activity).toString(), waitForOnMain(() -> titles(activity).equals(List.of("ACME after earnings", "EURUSD rebound"))));
        }
    }

    /**
     * The list asks to accept the ideas' trading system's risk disclosure until the user has (OK subscribes it at the
     * server); the EURUSD idea's detail then takes the account picked in its account choice for its order, and its order,
     * placed with the place confirmation on, is booked there with the idea's entry, stop loss and take profit.
     */
    @Test
    public void theDisclosureAcceptedAnIdeasOrderTakesTheAccountPicked() throws Exception {
        StubBook book = StubTradingServer.shared().getBook();
        book.setSystemStatus(1, 1, StubBook.NEED_CONFIRMATION); // demo (user 1) has not answered the desk's system
        try (ActivityController<MainActivity> c = TradingUi.open()) {
            MainActivity activity = c.get();
            activity.findViewById(R.id.btnIdeas).performClick();
            String text = book.data.tradingSystem(1).disclosure;
            assertTrue(waitForOnMain(() -> titles(activity).size() == 3 && TradingUi.shown(R.id.txtMessage, text) != null));
            // the list and the idea it opens each ask
            for (Dialog disclosure = TradingUi.shown(R.id.txtMessage, text); disclosure != null; disclosure = TradingUi.shown(R.id.txtMessage, text)) {
                disclosure.findViewById(R.id.btnOk).performClick();
            }
            assertTrue(waitForOnMain(() -> book.systemStatus(1, 1) == StubBook.SUBSCRIBED));
            assertTrue(waitForOnMain(() -> ServerApi.Instance.getRepositoryManager().getCache().getTradingSystems().get(1L).getStatus() == SubscriptionStatus.SUBSCRIBED));

            RecyclerView list = activity.getSupportFragmentManager().findFragmentByTag("IdeasFragment").requireView().findViewById(R.id.ideasList);
            TradingUi.laidOut(list, 20000).findViewHolderForAdapterPosition(2).itemView.performClick();
            assertTrue(waitForOnMain(() -> price(detail(activity), R.id.txtLimitPrice) == 1.084));

            String shown = text(detail(activity), R.id.spAccount);
            Account other = null;
            for (Account account : ServerApi.Instance.getExecutor().getAccountCache().getAccounts()) {
                if (!account.getName().equals(shown)) other = account;
            }
            String picked = other.getName();
            detail(activity).findViewById(R.id.spAccount).performClick();
            TradingUi.choose(picked);
            assertTrue(waitForOnMain(() -> picked.equals(text(detail(activity), R.id.spAccount))));

            // its order, with the place confirmation on (the default), is booked on the account picked
            int count = book.orders(other.getId()).size();
            detail(activity).findViewById(R.id.btnSendOrder).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.findViewById(R.id.passwordInput) != null) {
                ((EditText) dialog.findViewById(R.id.passwordInput)).setText("1111");
                dialog.findViewById(R.id.submitButton).performClick();
                Dialog password = dialog;
                assertTrue(waitForOnMain(() -> ShadowDialog.getLatestDialog() != password));
                dialog = ShadowDialog.getLatestDialog();
            }
            dialog.findViewById(R.id.btnPositive).performClick();
            int id = other.getId();
            assertTrue(waitForOnMain(() -> book.orders(id).size() > count));
            StubBook.Order order = book.orders(id).get(book.orders(id).size() - 1);
            assertEquals(StubBook.LIMIT, order.type);
            assertEquals(price(detail(activity), R.id.txtLimitPrice), order.price, 1e-9);
            assertEquals(price(detail(activity), R.id.txtStopLoss), order.stopLoss, 1e-9);
            assertEquals(price(detail(activity), R.id.txtTakeProfit), order.takeProfit, 1e-9);
            // it expires with the idea (EURUSD's)
            assertEquals(StubServerData.timeMillis(StubServerData.load().ideas.get(0).expiry), order.expireAt);
            book.cancel(order.id, System.currentTimeMillis());
        }
    }

    /** An idea's detail, its view made again when it comes back from the back stack, still lays out the chart's timeframes. */
    @Test
    public void aDetailBackFromTheBackStackStillShowsItsTimeframes() throws Exception {
        StubTradingServer.shared().getBook().setSystemStatus(1, 1, StubBook.SUBSCRIBED);
        try (ActivityController<MainActivity> c = TradingUi.open()) {
            MainActivity activity = c.get();
            activity.findViewById(R.id.btnIdeas).performClick();
            assertTrue(waitForOnMain(() -> titles(activity).size() == 3 && detail(activity) != null));
            LayoutCheck.settle(1500);
            Fragment shown = activity.getSupportFragmentManager().findFragmentByTag("IdeasDetailFragment");
            activity.getSupportFragmentManager().beginTransaction().remove(shown).addToBackStack(null).commit();
            assertTrue(waitForOnMain(() -> detail(activity) == null));
            activity.getSupportFragmentManager().popBackStack();
            assertTrue(waitForOnMain(() -> detail(activity) != null));
            assertEquals(shown, activity.getSupportFragmentManager().findFragmentByTag("IdeasDetailFragment"));
            RecyclerView timeframes = TradingUi.laidOut((RecyclerView) detail(activity).findViewById(R.id.aggregationTypeList), 150);
            assertTrue(timeframes.getChildCount() > 0);
        }
    }

    /** An idea's attachment, opened from its detail, is downloaded from the stand-in's web server and handed to a viewer. */
    @Test
    public void anIdeasAttachmentOpensDownloadedInAViewer() throws Exception {
        StubTradingServer.shared().getBook().setSystemStatus(1, 1, StubBook.SUBSCRIBED);
        StubServerData.Attachment attachment = StubServerData.load().ideas.get(1).attachment;
        try (ActivityController<MainActivity> c = TradingUi.open()) {
            MainActivity activity = c.get();
            activity.findViewById(R.id.btnIdeas).performClick();
            assertTrue(waitForOnMain(() -> titles(activity).size() == 3));
            RecyclerView list = activity.getSupportFragmentManager().findFragmentByTag("IdeasFragment").requireView().findViewById(R.id.ideasList);
            // the ACME idea (the second newest) has the attachment
            TradingUi.laidOut(list, 20000).findViewHolderForAdapterPosition(1).itemView.performClick();
            assertTrue(waitForOnMain(() -> detail(activity) != null
                    && detail(activity).findViewById(R.id.btnAttachmentFile).getVisibility() == View.VISIBLE));
            detail(activity).findViewById(R.id.btnAttachmentFile).performClick();

            assertTrue(waitForOnMain(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null));
            Intent viewer = Shadows.shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, viewer.getAction());
            // the provider's cache path: the file downloaded into the app's cache
            File file = new File(activity.getCacheDir(), viewer.getData().getLastPathSegment());
            assertArrayEquals(Base64.getDecoder().decode(attachment.base64), Files.readAllBytes(file.toPath()));
        }
    }

    /** On a phone held sideways the list is taller than its window: scrolled down by a finger's drag, it stays there while the screen is open. */
    @Test
    @Config(qualifiers = "w640dp-h360dp-land-xhdpi")
    public void theListScrolledDownStaysThere() throws Exception {
        StubTradingServer.shared().getBook().setSystemStatus(1, 1, StubBook.SUBSCRIBED);
        try (ActivityController<MainActivity> c = TradingUi.open()) {
            MainActivity activity = c.get();
            activity.findViewById(R.id.btnIdeas).performClick();
            assertTrue(waitForOnMain(() -> titles(activity).size() == 3 && detail(activity) != null));
            activity.onBackPressed();
            assertTrue(waitForOnMain(() -> detail(activity) == null));
            LayoutCheck.settle(1500);
            RecyclerView list = activity.getSupportFragmentManager().findFragmentByTag("IdeasFragment").requireView().findViewById(R.id.ideasList);
            // a finger drags the list up from its bottom to its top
            int[] xy = new int[2];
            list.getLocationInWindow(xy);
            float x = xy[0] + list.getWidth() / 2f, from = xy[1] + list.getHeight() - 10, to = xy[1] + 10;
            long down = SystemClock.uptimeMillis();
            for (int i = 0; i <= 11; i++) {
                int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
                activity.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 100, action, x, from + (to - from) * i / 10f, 0));
            }
            LayoutCheck.settle(500);
            assertTrue("scrolled down", list.computeVerticalScrollOffset() > 0);
            int scrolled = list.computeVerticalScrollOffset();
            LayoutCheck.settle(3000);
            assertEquals(scrolled, list.computeVerticalScrollOffset());
        }
    }
}
