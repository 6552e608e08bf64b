package com.lorrerel.view.main.notifications;

import static com.lorrerel.Waiting.waitForOnMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.lorrerel.LayoutCheck;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.stubs.StubBook;
import com.lorrerel.stubs.StubServerData;
import com.lorrerel.stubs.StubTradingServer;
import com.lorrerel.velocity.R;
import com.lorrerel.view.main.MainActivity;
import com.lorrerel.view.main.TradingUi;
import com.lorrerel.view.main.notifications.slider.NotificationsSliderDialog;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Notifications: the trading UI's account widget opens the notification pager on the broker's notifications
 * (the stand-in's two for demo, stub-server.json 302 and 303); its arrow turns to the next page, and a page shown
 * counts as read at the server; on the last page it turns back to the first.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationsSliderTest {

    @After
    public void logout() {
        ServerApi.Instance.getConnectionManager().logout();
    }

    @Test
    public void theWidgetsNotificationsButtonPagesThroughTheBrokersNotifications() throws Exception {
        StubBook book = StubTradingServer.shared().getBook();
        List<StubServerData.BrokerNotice> unread = book.unreadMessages(1);
        try (ActivityController<MainActivity> c = TradingUi.open()) {
            FragmentManager fm = c.get().getSupportFragmentManager();
            fm.findFragmentById(R.id.accountInfoWidget).requireView().findViewById(R.id.btnNotifications).performClick();
            assertTrue(waitForOnMain(() -> "1 / 2".equals(count(fm))));
            // the buttons above the page, with their art, as laid out
            LayoutCheck.settle(1500);
            assertNotNull(((ImageButton) LayoutCheck.assertShown("the next button", slider(fm).requireView().findViewById(R.id.btnRight))).getDrawable());
            // the newest notification's page: its title, date and message shown whole, top down
            ViewGroup pages = (ViewGroup) ((ViewGroup) slider(fm).requireView().findViewById(R.id.pager)).getChildAt(0);
            View page = null;
            for (int i = 0; i < pages.getChildCount(); i++) if (pages.getChildAt(i).getLeft() == 0) page = pages.getChildAt(i);
            TextView title = LayoutCheck.assertShown("the title", page.findViewById(R.id.txtTitle));
            assertEquals("Early close", title.getText().toString());
            View date = LayoutCheck.assertShown("the date", page.findViewById(R.id.txtDate));
            View text = LayoutCheck.assertShown("the message", page.findViewById(R.id.txtMessage));
            assertTrue(title.getBottom() <= date.getTop() && date.getBottom() <= text.getTop());
            // a tap on the page count, which takes no tap itself, reaches no screen under the notifications
            assertEquals(List.of(), TradingUi.reachedUnder(c.get(), fm.findFragmentByTag("NotificationsFragment"), slider(fm).requireView().findViewById(R.id.txtCount)));

            slider(fm).requireView().findViewById(R.id.btnRight).performClick();
            assertTrue(waitForOnMain(() -> "2 / 2".equals(count(fm))));
            // the older notification, on the second page, is read now
            assertTrue(waitForOnMain(() -> book.unreadMessages(1).stream().noneMatch(message -> message.id == 302)));
            // on the last page the arrow turns back to the first
            slider(fm).requireView().findViewById(R.id.btnRight).performClick();
            assertTrue(waitForOnMain(() -> "1 / 2".equals(count(fm))));
        } finally {
            // the pages shown are read at the stand-in: unread again, as later tests find them
            unread.forEach(message -> book.markUnread(message.id));
        }
    }

    /** The pager the notifications screen shows, once its view is there. */
    private static NotificationsSliderDialog slider(FragmentManager fm) {
        Fragment screen = fm.findFragmentByTag("NotificationsFragment");
        if (screen == null || !screen.isAdded()) return null;
        for (Fragment child : screen.getChildFragmentManager().getFragments()) {
            if (child instanceof NotificationsSliderDialog && child.getView() != null) return (NotificationsSliderDialog) child;
        }
        return null;
    }

    private static String count(FragmentManager fm) {
        NotificationsSliderDialog slider = slider(fm);
        return slider == null ? null : ((TextView) slider.requireView().findViewById(R.id.txtCount)).getText().toString();
    }
}
