package com.lorrerel.view.main.news;

import static com.lorrerel.Waiting.waitForOnMain;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;
import com.lorrerel.LayoutCheck;
import com.lorrerel.core.menu.items.MenuEntry;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.trading.NewsFeed;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.NewsFeedView;
import com.lorrerel.view.main.MainActivity;
import com.lorrerel.view.main.TradingUi;
import com.lorrerel.view.main.news.content.NewsContentFragment;
import com.lorrerel.view.main.orders2.OrdersScreenTest;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** News (H1) in the trading UI: the side menu's News lists the server's news, a tap shows the article (a dialog on a phone), a feed's tab lists its news. */
@RunWith(RobolectricTestRunner.class)
public class NewsScreenTest {

    @After
    public void logout() {
        ServerApi.Instance.getConnectionManager().logout();
    }

    private static List<View> rows(MainActivity activity) {
        Fragment news = activity.getSupportFragmentManager().findFragmentByTag("NewsFragment");
        List<View> rows = new ArrayList<>();
        if (news == null || news.getView() == null) return rows;
        RecyclerView list = news.requireView().findViewById(R.id.newsList);
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.newsTitle)).getText().toString();
    }

    @Test
    public void theMenusNewsListsTheServersNewsAndATapShowsTheArticle() throws Exception {
        try (ActivityController<MainActivity> c = TradingUi.open()) {
            MainActivity activity = c.get();
            MenuEntry news = null;
            for (MenuEntry entry : TradingUi.menu(activity)) if (entry.getItemId() == R.id.investing_id_menu_news) news = entry;
            TradingUi.tap(activity, news);
            FragmentManager fm = activity.getSupportFragmentManager();
            assertTrue(waitForOnMain(() -> fm.findFragmentByTag("NewsFragment") instanceof NewsFragment && rows(activity).size() == 3));
            List<String> titles = new ArrayList<>();
            for (View row : rows(activity)) titles.add(title(row));
            assertTrue(titles.toString(), titles.containsAll(List.of("Dollar steady ahead of data", "Acme beats estimates", "Holiday trading hours")));

            OrdersScreenTest.tap(activity, rows(activity).get(titles.indexOf("Holiday trading hours")).findViewById(R.id.newsTitle));
            assertTrue(waitForOnMain(() -> article(fm) != null
                    && "Holiday trading hours".equals(((TextView) article(fm).findViewById(R.id.txtTitle)).getText().toString())
                    && shadowOf((WebView) article(fm).findViewById(R.id.webContent)).getLastLoadDataWithBaseURL().data
                            .contains("Markets close early on 24 December.")));

            // closed, the article (still the list's selected row) opens again at the next tap, and so does the first one
            for (String again : List.of("Holiday trading hours", titles.get(0))) {
                closeArticles(fm);
                OrdersScreenTest.tap(activity, rows(activity).get(titles.indexOf(again)).findViewById(R.id.newsTitle));
                assertTrue(again, waitForOnMain(() -> article(fm) != null
                        && again.equals(((TextView) article(fm).findViewById(R.id.txtTitle)).getText().toString())));
            }
        }
    }

    @Test
    public void aFeedTabListsThatFeedsNewsOnly_andNewsOpenedAgainKeepsTheFeed() throws Exception {
        try (ActivityController<MainActivity> c = TradingUi.open()) {
            MainActivity activity = c.get();
            MenuEntry news = null;
            for (MenuEntry entry : TradingUi.menu(activity)) if (entry.getItemId() == R.id.investing_id_menu_news) news = entry;
            TradingUi.tap(activity, news);
            assertTrue(waitForOnMain(() -> rows(activity).size() == 3 && tabs(activity).getTabCount() == 3));
            LayoutCheck.settle(1500);
            LayoutCheck.dump("news", activity.getWindow().getDecorView());
            int[] tab = new int[2], list = new int[2];
            LayoutCheck.assertShown("a feed tab", tabs(activity)).getLocationInWindow(tab);
            activity.getSupportFragmentManager().findFragmentByTag("NewsFragment").requireView().findViewById(R.id.newsList).getLocationInWindow(list);
            assertTrue("feed tabs at " + tab[1] + ", list at " + list[1], tab[1] + tabs(activity).getHeight() <= list[1]);
            TabLayout.Tab notices = null;
            for (int i = 0; i < tabs(activity).getTabCount(); i++) {
                if ("Broker notices".equals(((NewsFeed) tabs(activity).getTabAt(i).getTag()).getName())) notices = tabs(activity).getTabAt(i);
            }
            notices.select();
            assertTrue(waitForOnMain(() -> rows(activity).size() == 1 && "Holiday trading hours".equals(title(rows(activity).get(0)))));

            TradingUi.tap(activity, news);
            assertTrue(waitForOnMain(() -> rows(activity).size() == 1 && "Holiday trading hours".equals(title(rows(activity).get(0)))));
            // the first tab (all feeds) lists every feed's news again
            assertTrue(waitForOnMain(() -> tabs(activity).getTabCount() == 3));
            tabs(activity).getTabAt(0).select();
            assertTrue(waitForOnMain(() -> rows(activity).size() == 3));
        }
    }

    private static NewsFeedView tabs(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentByTag("NewsFragment").requireView().findViewById(R.id.tabHost);
    }

    /** The user closes the article dialogs shown. */
    private static void closeArticles(FragmentManager fm) {
        for (Fragment dialog : fm.getFragments()) {
            if (dialog instanceof DialogFragment && "NewsDetailFragment".equals(dialog.getTag())) ((DialogFragment) dialog).getDialog().cancel();
        }
        ShadowLooper.idleMainLooper();
        assertNull(fm.findFragmentByTag("NewsDetailFragment"));
    }

    /** The view of the article the last dialog shows. */
    private static View article(FragmentManager fm) {
        Fragment dialog = fm.findFragmentByTag("NewsDetailFragment");
        if (dialog == null || dialog.getChildFragmentManager().getFragments().isEmpty()) return null;
        Fragment content = dialog.getChildFragmentManager().getFragments().get(0);
        return content instanceof NewsContentFragment ? content.getView() : null;
    }
}
