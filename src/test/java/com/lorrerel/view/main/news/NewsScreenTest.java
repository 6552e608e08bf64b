/*
 * Drives the news screen in the trading UI. It taps the side menu's News entry, reads the rows the
 * NewsFragment's list has laid out, taps a row by its title, and finds the article in the first
 * child of the NewsDetailFragment dialog. The article's HTML is read back through Robolectric's
 * WebView shadow. The colour helpers turn a CSS colour and the backgrounds under a view into a
 * contrast ratio for the readability checks. The second test filters by a feed tab, reopens News
 * from the menu, and checks that the chosen feed and its tabs are kept.
 */
package com.lorrerel.view.main.news;

import static com.lorrerel.Waiting.waitForOnMain;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** News in the trading UI: the side menu's News lists the server's news, a tap shows the article (a dialog on a phone), a feed's tab lists its news. */
@RunWith(RobolectricTestRunner.class)
public class NewsScreenTest {

    @After
    public void logout() {
        // Unlike the other screen tests, this cleanup dismisses no dialogs; it only logs out.
        ServerApi.Instance.getConnectionManager().logout();
    }

    private static List<View> rows(MainActivity activity) {
        // Returns an empty list while the fragment or its view is missing, so polling conditions
        // can call it before the screen exists.
        Fragment news = activity.getSupportFragmentManager().findFragmentByTag("NewsFragment");
        List<View> rows = new ArrayList<>();
        if (news == null || news.getView() == null) return rows;
        RecyclerView list = news.requireView().findViewById(R.id.newsList);
        // Counts only child views attached to the list, not the adapter's item count, so "3 rows"
        // means three rows actually laid out.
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
            // Keeps the last entry with the News id. If there is none, null is passed to tap.
            for (MenuEntry entry : TradingUi.menu(activity)) if (entry.getItemId() == R.id.investing_id_menu_news) news = entry;
            TradingUi.tap(activity, news);
            FragmentManager fm = activity.getSupportFragmentManager();
            // Waits for both the fragment's type and exactly three laid-out rows.
            assertTrue(waitForOnMain(() -> fm.findFragmentByTag("NewsFragment") instanceof NewsFragment && rows(activity).size() == 3));
            List<String> titles = new ArrayList<>();
            for (View row : rows(activity)) titles.add(title(row));
            // The message prints the titles found, which shows what was listed when the check
            // fails.
            assertTrue(titles.toString(), titles.containsAll(List.of("Dollar steady ahead of data", "Acme beats estimates", "Holiday trading hours")));

            OrdersScreenTest.tap(activity, rows(activity).get(titles.indexOf("Holiday trading hours")).findViewById(R.id.newsTitle));
            // Passes only once the dialog's content fragment exists, its title matches, and the
            // HTML last given to the web view through loadDataWithBaseURL holds the article text.
            assertTrue(waitForOnMain(() -> article(fm) != null
                    && "Holiday trading hours".equals(((TextView) article(fm).findViewById(R.id.txtTitle)).getText().toString())
                    && shadowOf((WebView) article(fm).findViewById(R.id.webContent)).getLastLoadDataWithBaseURL().data
                            .contains("Markets close early on 24 December.")));
            // the HTML article loaded, no loading spinner stays shown under it
            assertTrue(article(fm).findViewById(R.id.progressLoad).getVisibility() != View.VISIBLE);
            // the body's text, in the colour the page gives it, reads on the colour under the web view; date, source and title on theirs
            WebView body = article(fm).findViewById(R.id.webContent);
            // The body's colour is the first CSS colour in that HTML, and the web view's own
            // background is tried first as the ground beneath it.
            double bodyContrast = contrast(cssColour(shadowOf(body).getLastLoadDataWithBaseURL().data), body);
            assertTrue("body contrast " + bodyContrast, bodyContrast >= 4.5);
            for (int id : new int[] {R.id.txtDate, R.id.txtSource, R.id.txtTitle}) {
                TextView text = article(fm).findViewById(id);
                // Date, source and title are plain TextViews, so their current text colour is
                // measured over the nearest opaque view background. 4.5 is the pass mark for each.
                double textContrast = contrast(text.getCurrentTextColor(), text);
                assertTrue(LayoutCheck.idName(text) + " contrast " + textContrast, textContrast >= 4.5);
            }

            // closed, the article (still the list's selected row) opens again at the next tap, and so does the first one
            for (String again : List.of("Holiday trading hours", titles.get(0))) {
                // The first pass closes the article opened above. Tapping the row that is still
                // selected must open it again, not be ignored.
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
            // Three tabs and three rows must both be present before measuring.
            assertTrue(waitForOnMain(() -> rows(activity).size() == 3 && tabs(activity).getTabCount() == 3));
            LayoutCheck.settle(1500);
            LayoutCheck.dump("news", activity.getWindow().getDecorView());
            // getLocationInWindow fills an {x, y} pair, and the checks use index 1, the top edge.
            int[] tab = new int[2], list = new int[2];
            LayoutCheck.assertShown("a feed tab", tabs(activity)).getLocationInWindow(tab);
            activity.getSupportFragmentManager().findFragmentByTag("NewsFragment").requireView().findViewById(R.id.newsList).getLocationInWindow(list);
            // The tab strip's bottom must not fall below the list's top, so the tabs never cover
            // the first row.
            assertTrue("feed tabs at " + tab[1] + ", list at " + list[1], tab[1] + tabs(activity).getHeight() <= list[1]);
            TabLayout.Tab notices = null;
            for (int i = 0; i < tabs(activity).getTabCount(); i++) {
                // Each feed tab carries its NewsFeed as its tag, and the tab is chosen by the
                // feed's name.
                if ("Broker notices".equals(((NewsFeed) tabs(activity).getTabAt(i).getTag()).getName())) notices = tabs(activity).getTabAt(i);
            }
            notices.select();
            assertTrue(waitForOnMain(() -> rows(activity).size() == 1 && "Holiday trading hours".equals(title(rows(activity).get(0)))));

            // Tapping News again while it is shown must keep Broker notices selected, so still
            // only its one article is listed.
            TradingUi.tap(activity, news);
            assertTrue(waitForOnMain(() -> rows(activity).size() == 1 && "Holiday trading hours".equals(title(rows(activity).get(0)))));
            // the first tab (all feeds) lists every feed's news again
            assertTrue(waitForOnMain(() -> tabs(activity).getTabCount() == 3));
            // Tab 0 stands for all feeds; selecting it brings back all three rows.
            tabs(activity).getTabAt(0).select();
            assertTrue(waitForOnMain(() -> rows(activity).size() == 3));
        }
    }

    private static NewsFeedView tabs(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentByTag("NewsFragment").requireView().findViewById(R.id.tabHost);
    }

    /** The text colour a page's style gives (CSS #RRGGBB or #RRGGBBAA), as ARGB. */
    public static int cssColour(String html) {
        // Takes the first "color: #" in the page. Group 1 is RRGGBB and the optional group 2 is
        // AA.
        Matcher m = Pattern.compile("color:\\s*#([0-9a-fA-F]{6})([0-9a-fA-F]{2})?").matcher(html);
        assertTrue(html, m.find());
        // Color.parseColor expects AARRGGBB, so the alpha is moved to the front and defaults to
        // ff. For example, "#33669980" becomes "#80336699" and "#336699" becomes "#ff336699".
        return Color.parseColor("#" + (m.group(2) == null ? "ff" : m.group(2)) + m.group(1));
    }

    /** The contrast ratio (WCAG) of a text colour over the first opaque colour under it: a web view's own, then each view's background. */
    public static double contrast(int text, View view) {
        // Views other than web views start from 0, which is fully transparent, so the walk below
        // always runs for them.
        int ground = view instanceof WebView ? shadowOf((WebView) view).getBackgroundColor() : 0;
        // Climbs from the view through its parents until the ground is opaque or the root is
        // passed. Each colour background found replaces the ground, translucent ones included, so
        // one that is not opaque keeps the climb going.
        for (View v = view; Color.alpha(ground) < 255 && v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getBackground() instanceof ColorDrawable) ground = ((ColorDrawable) v.getBackground()).getColor();
        }
        // Fails, naming the view, when no opaque colour lies anywhere under it.
        assertTrue("no ground under " + LayoutCheck.idName(view), Color.alpha(ground) == 255);
        float a = Color.alpha(text) / 255f;
        // Blends a translucent text colour over the ground, channel by channel, as a*text +
        // (1-a)*ground. For example, red 255 at alpha 0.5 over red 0 gives 127.5.
        double l1 = luminance(a * Color.red(text) + (1 - a) * Color.red(ground), a * Color.green(text) + (1 - a) * Color.green(ground),
                a * Color.blue(text) + (1 - a) * Color.blue(ground));
        double l2 = luminance(Color.red(ground), Color.green(ground), Color.blue(ground));
        // The lighter luminance plus 0.05 divided by the darker plus 0.05. Black on white gives
        // 1.05 / 0.05 = 21, and equal colours give 1.
        return (Math.max(l1, l2) + 0.05) / (Math.min(l1, l2) + 0.05);
    }

    private static double luminance(double r, double g, double b) {
        double[] c = {r / 255, g / 255, b / 255};
        // Turns each 0-255 channel into linear light. Values up to 0.03928 are divided by 12.92;
        // larger ones go through the 2.4 power curve.
        for (int i = 0; i < 3; i++) c[i] = c[i] <= 0.03928 ? c[i] / 12.92 : Math.pow((c[i] + 0.055) / 1.055, 2.4);
        // Weights the linear channels, with green counting most and blue least.
        return 0.2126 * c[0] + 0.7152 * c[1] + 0.0722 * c[2];
    }

    /** The user closes the article dialogs shown. */
    private static void closeArticles(FragmentManager fm) {
        for (Fragment dialog : fm.getFragments()) {
            // Cancels each article dialog as a user's back press would, rather than removing the
            // fragment directly.
            if (dialog instanceof DialogFragment && "NewsDetailFragment".equals(dialog.getTag())) ((DialogFragment) dialog).getDialog().cancel();
        }
        // The dismissal runs on the main looper, so it is idled before checking that the fragment
        // is gone.
        ShadowLooper.idleMainLooper();
        assertNull(fm.findFragmentByTag("NewsDetailFragment"));
    }

    /** The view of the article the last dialog shows. */
    private static View article(FragmentManager fm) {
        Fragment dialog = fm.findFragmentByTag("NewsDetailFragment");
        // Returns null while the dialog or its content is not yet added, so the waits can keep
        // polling.
        if (dialog == null || dialog.getChildFragmentManager().getFragments().isEmpty()) return null;
        Fragment content = dialog.getChildFragmentManager().getFragments().get(0);
        // Returns null if the dialog's first child is not the article content.
        return content instanceof NewsContentFragment ? content.getView() : null;
    }
}
