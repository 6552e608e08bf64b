package com.lorrerel.investing.ui.menu;

import static com.lorrerel.Waiting.waitForOnMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import com.lorrerel.LayoutCheck;
import com.lorrerel.investing.ui.InvestingActivity;
import com.lorrerel.investing.ui.InvestingUi;
import com.lorrerel.investing.ui.browser.BrowserFragment;
import com.lorrerel.investing.ui.changepassword.ChangePasswordFragment;
import com.lorrerel.investing.ui.discover.DiscoverFragment;
import com.lorrerel.investing.ui.news.list.NewsFragment;
import com.lorrerel.investing.ui.portfolio.PortfolioFragment;
import com.lorrerel.investing.ui.watchlist.WatchlistFragment;
import com.lorrerel.velocity.R;
import com.lorrerel.view.main.help.HelpDialogFragment;
import com.lorrerel.view.main.orders2.OrdersScreenTest;
import com.lorrerel.view.main.settings.SettingsFragment;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Pattern;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The investing "More" screen: each entry the investor gets there opens its screen when tapped, the account's
 * entries (portfolio, watchlist, settings) as well as the bar's and the secondary ones (the lock entry:
 * TradeUnlockTest); news shows the server's news under one News title, with a tapped article over it (support: its
 * help pages are missing);
 * its close entry shows the screen under it again.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreScreenTest {
    private ActivityController<InvestingActivity> controller;

    @Before
    public void signInAndOpen() throws Exception {
        controller = InvestingUi.open("investor", "invest1234");
    }

    @After
    public void closeAndLogout() {
        InvestingUi.close(controller);
    }

    private FragmentManager fragments() {
        return controller.get().getSupportFragmentManager();
    }

    /** The More screen as its bar tab opens it (from the home tab: a tap on the open tab does nothing), as laid out. */
    private RecyclerView openMore() throws Exception {
        InvestingActivity.getBinding(controller.get()).mainMenu.findViewById(R.id.investing_id_menu_portfolio).performClick();
        assertTrue(waitForOnMain(() -> InvestingUi.shown(controller) instanceof PortfolioFragment));
        InvestingActivity.getBinding(controller.get()).mainMenu.findViewById(R.id.investing_id_menu_more).performClick();
        assertTrue(waitForOnMain(() -> InvestingUi.shown(controller) instanceof MoreFragment));
        LayoutCheck.settle(500);
        return (RecyclerView) InvestingUi.shown(controller).requireView();
    }

    /** More's row that the test picks, scrolled to as a user scrolls the list: shown whole across the screen. */
    private static View row(RecyclerView more, String what, Predicate<View> pick) throws Exception {
        for (int i = 0; i < more.getAdapter().getItemCount(); i++) {
            more.scrollToPosition(i);
            LayoutCheck.settle(100);
            View row = more.getLayoutManager().findViewByPosition(i);
            if (row != null && pick.test(row)) return InvestingUi.shownAcross(what, row);
        }
        throw new AssertionError(what + " is not in More");
    }

    private boolean opened(Class<? extends Fragment> screen) {
        return fragments().getFragments().stream().anyMatch(f -> screen.isInstance(f) && f.isAdded());
    }

    @Test
    public void eachEntryOpensItsScreen() throws Exception {
        Map<Integer, Class<? extends Fragment>> screens = new LinkedHashMap<>();
        screens.put(R.id.investing_id_menu_portfolio, PortfolioFragment.class);
        screens.put(R.id.watchlistAction, WatchlistFragment.class);
        screens.put(R.id.settingsList, SettingsFragment.class);
        screens.put(R.id.investing_id_menu_discover, DiscoverFragment.class);
        screens.put(R.id.id_menu_close_all_positions, PortfolioFragment.class);
        screens.put(R.id.id_menu_change_password, ChangePasswordFragment.class);
        screens.put(R.id.id_menu_help, HelpDialogFragment.class);
        for (Map.Entry<Integer, Class<? extends Fragment>> entry : screens.entrySet()) {
            String name = controller.get().getResources().getResourceEntryName(entry.getKey());
            row(openMore(), name, r -> r.getId() == entry.getKey()).performClick();
            assertTrue(name, waitForOnMain(() -> opened(entry.getValue())));
            for (Fragment f : fragments().getFragments()) {
                if (f instanceof DialogFragment) ((DialogFragment) f).dismiss();
            }
            fragments().executePendingTransactions();
        }
    }

    @Test
    public void closingMoreShowsTheScreenUnderIt() throws Exception {
        row(openMore(), controller.get().getString(R.string.investing_menu_title_close_menu)).performClick();
        assertTrue(waitForOnMain(() -> InvestingUi.shown(controller) instanceof PortfolioFragment));
        // and the bar opens More again
        InvestingActivity.getBinding(controller.get()).mainMenu.findViewById(R.id.investing_id_menu_more).performClick();
        assertTrue(waitForOnMain(() -> InvestingUi.shown(controller) instanceof MoreFragment));
    }

    /** The news list of the investing news screen's feeds; null until it shows. */
    private RecyclerView newsList() {
        Fragment shown = InvestingUi.shown(controller);
        if (!(shown instanceof NewsFragment) || shown.getChildFragmentManager().getFragments().isEmpty()) return null;
        View feeds = shown.getChildFragmentManager().getFragments().get(0).getView();
        return feeds == null ? null : feeds.findViewById(R.id.newsList);
    }

    @Test
    public void newsListsTheServersNewsAndATapShowsTheArticle() throws Exception {
        row(openMore(), "news", r -> r.getId() == R.id.investing_id_menu_news).performClick();
        assertTrue(waitForOnMain(() -> newsList() != null && newsList().getAdapter() != null && newsList().getAdapter().getItemCount() == 3));
        RecyclerView list = newsList();
        LayoutCheck.settle(500);
        // one News title stands above the feeds, shown whole
        List<TextView> titles = new ArrayList<>();
        titled(InvestingUi.shown(controller).requireView(), controller.get().getString(R.string.investing_news), titles);
        assertEquals(1, titles.size());
        int[] titleAt = new int[2], listAt = new int[2];
        LayoutCheck.assertShown("the News title", titles.get(0)).getLocationInWindow(titleAt);
        list.getLocationInWindow(listAt);
        assertTrue(titleAt[1] + titles.get(0).getHeight() <= listAt[1]);
        // a finger's tap on the second article's title, as the list lays it out, opens that article
        assertEquals(0, LayoutCheck.dump("news", InvestingUi.shown(controller).requireView()));
        View row = InvestingUi.shownAcross("the news row", list.findViewHolderForAdapterPosition(1).itemView);
        String title = ((TextView) row.findViewById(R.id.newsTitle)).getText().toString();
        OrdersScreenTest.tap(controller.get(), LayoutCheck.assertShown("the article's title", row.findViewById(R.id.newsTitle)));
        assertTrue(waitForOnMain(() -> {
            Fragment dialog = fragments().findFragmentByTag("NewsDetailFragment");
            if (dialog == null || dialog.getChildFragmentManager().getFragments().isEmpty()) return false;
            View article = dialog.getChildFragmentManager().getFragments().get(0).getView();
            return article != null && !title.isEmpty() && title.equals(((TextView) article.findViewById(R.id.txtTitle)).getText().toString());
        }));
    }

    /** The views under this one shown reading the title (with an unread count after it, as the feeds' title may). */
    private static void titled(View view, String title, List<TextView> found) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().toString().matches(Pattern.quote(title) + "( \\(\\d+\\))?")) {
            found.add((TextView) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) titled(((ViewGroup) view).getChildAt(i), title, found);
    }

    /** More's row of that title. */
    private static View row(RecyclerView more, String text) throws Exception {
        return row(more, text, r -> r.findViewById(R.id.txtTitle) instanceof TextView && text.contentEquals(((TextView) r.findViewById(R.id.txtTitle)).getText()));
    }

    @Test
    public void aServerLinkOpensInTheAppsBrowser() throws Exception {
        row(openMore(), "Market analysis").performClick();
        assertTrue(waitForOnMain(() -> InvestingUi.shown(controller) instanceof BrowserFragment));
    }
}
