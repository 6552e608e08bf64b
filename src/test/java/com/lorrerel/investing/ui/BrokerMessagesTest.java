package com.lorrerel.investing.ui;

import static com.lorrerel.Waiting.waitForOnMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.lorrerel.LayoutCheck;
import com.lorrerel.core.menu.DialogManager;
import android.widget.ImageButton;
import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.stubs.StubBook;
import com.lorrerel.stubs.StubServerData;
import com.lorrerel.stubs.StubTradingServer;
import com.lorrerel.velocity.R;
import com.lorrerel.view.main.MainActivity;
import com.lorrerel.view.main.TradingUi;
import com.lorrerel.view.main.news.NewsScreenTest;
import java.util.ArrayList;
import java.util.List;
import org.jsoup.Jsoup;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Broker messages on entry: a message the server holds for the user is shown when the investing
 * UI (or the trading UI) opens, and the reaction the user taps goes back to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class BrokerMessagesTest {

    /** demo's welcome message unread at the stand-in, as a first sign-in finds it (a case before may have answered it). */
    @Before
    public void welcomeUnread() throws Exception {
        StubTradingServer.shared().getBook().markUnread(301);
    }

    @Test
    public void theMessageHeldForTheUserIsShownOnEntryAndItsReactionSent() throws Exception {
        ActivityController<InvestingActivity> controller = InvestingUi.open("demo", "demo1234");
        try {
            // the stand-in's welcome message for demo (stub-server.json, brokerMessages 301), with its two reactions
            List<RecyclerView> buttons = new ArrayList<>();
            assertTrue(waitForOnMain(() -> {
                for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                    RecyclerView list = dialog.isShowing() ? dialog.findViewById(R.id.customButtonList) : null;
                    if (list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 2) buttons.add(list);
                }
                return !buttons.isEmpty();
            }));
            RecyclerView list = buttons.get(0);
            // the message's reactions and its close button (with its art) shown whole as laid out
            LayoutCheck.settle(1500);
            LayoutCheck.assertShown("the reactions", list);
            assertNotNull(((ImageButton) LayoutCheck.assertShown("the close button", list.getRootView().findViewById(R.id.closeButton))).getDrawable());
            // its reactions stand in for Cancel and OK: neither is shown
            assertFalse(list.getRootView().findViewById(R.id.cancelButton).isShown());
            assertFalse(list.getRootView().findViewById(R.id.okButton).isShown());
            RecyclerView.ViewHolder first = list.getAdapter().createViewHolder(list, 0);
            list.getAdapter().bindViewHolder(first, 0);
            assertEquals("I have read it", ((TextView) first.itemView).getText().toString());
            first.itemView.performClick();
            StubBook book = StubTradingServer.shared().getBook();
            assertTrue(waitForOnMain(() -> "read".equals(book.messageAnswer(301))));
        } finally {
            InvestingUi.close(controller);
        }
    }

    @Test
    public void theTradingUiShowsTheWelcomeMessageOnEntryReadablyAndSendsItsReaction() throws Exception {
        try (ActivityController<MainActivity> ui = TradingUi.open()) {
            // the welcome message (301) in its dialog on top of the trading UI, as its window lays it out on the phone
            Dialog[] shown = new Dialog[1];
            assertTrue(waitForOnMain(() -> (shown[0] = TradingUi.shown(R.id.txtTitle, "Welcome to investing")) != null));
            LayoutCheck.settle(1500);
            View window = shown[0].getWindow().getDecorView();
            assertEquals("the welcome message as laid out is flagged", 0, LayoutCheck.dump("broker message", window));
            WebView text = window.findViewById(R.id.webMessage);
            View sep = window.findViewById(R.id.toolbarSeparator), line = window.findViewById(R.id.line);
            // the test host lays no web view out (it stays 0 x 0): the room its window leaves it, between the lines, across the dialog
            assertTrue(text.isShown() && line.getTop() - sep.getBottom() >= text.getMinimumHeight() && text.getMeasuredWidth() == line.getWidth());
            // its text, in the colour its page gives it, reads on the colour under the web view; its title on its own ground
            String page = shadowOf(text).getLastLoadDataWithBaseURL().data;
            assertTrue(page, page.contains("Please confirm that you have read the risk disclosure"));
            double textContrast = NewsScreenTest.contrast(NewsScreenTest.cssColour(page), text);
            assertTrue("text contrast " + textContrast, textContrast >= 4.5);
            TextView title = LayoutCheck.assertShown("the title", window.findViewById(R.id.txtTitle));
            double titleContrast = NewsScreenTest.contrast(title.getCurrentTextColor(), title);
            assertTrue("title contrast " + titleContrast, titleContrast >= 4.5);
            // its first reaction, shown whole, tapped: the stand-in has the answer
            RecyclerView reactions = window.findViewById(R.id.customButtonList);
            TextView read = LayoutCheck.assertShown("the first reaction", (TextView) reactions.findViewHolderForAdapterPosition(0).itemView);
            assertEquals("I have read it", read.getText().toString());
            read.performClick();
            StubBook book = StubTradingServer.shared().getBook();
            assertTrue(waitForOnMain(() -> "read".equals(book.messageAnswer(301))));
            assertFalse(shown[0].isShowing());
        } finally {
            ServerApi.Instance.getConnectionManager().logout();
        }
    }

    /** A plain-text welcome message that names a placeholder in angle brackets shows its text as written in the trading UI. */
    @Test
    public void aPlainTextMessageShowsItsAngleBracketsAsWritten() throws Exception {
        StubBook book = StubTradingServer.shared().getBook();
        StubServerData.BrokerNotice notice = new StubServerData.BrokerNotice();
        notice.id = 399;
        notice.user = 1;
        notice.type = "WELCOME";
        notice.time = "2026-12-14T11:00:00Z";
        notice.title = "Transfers";
        notice.text = "Quote <account number> on every transfer.";
        synchronized (book) {
            book.data.brokerMessages.add(notice);
        }
        try (ActivityController<MainActivity> ui = TradingUi.open()) {
            Dialog[] shown = new Dialog[1];
            assertTrue(waitForOnMain(() -> (shown[0] = TradingUi.shown(R.id.txtTitle, "Transfers")) != null));
            String page = shadowOf((WebView) shown[0].findViewById(R.id.webMessage)).getLastLoadDataWithBaseURL().data;
            assertEquals(notice.text, Jsoup.parse(page).body().text());
        } finally {
            synchronized (book) {
                book.data.brokerMessages.remove(notice);
            }
            DialogManager.instance.dismissAll();
            ServerApi.Instance.getConnectionManager().logout();
        }
    }
}
