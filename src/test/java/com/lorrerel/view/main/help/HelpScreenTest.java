/*
 * Opens the help dialog from the trading UI's menu and checks its introduction pager on a phone
 * layout. pages() is polled until the HelpDialogFragment's pager has more than one page. After the
 * layout settles, the first page's picture and the page-indicator dots are measured.
 */
package com.lorrerel.view.main.help;

import static com.lorrerel.Waiting.waitForOnMain;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import com.lorrerel.LayoutCheck;
import com.lorrerel.core.menu.items.MenuEntry;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.velocity.R;
import com.lorrerel.view.main.MainActivity;
import com.lorrerel.view.main.TradingUi;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Help: the trading UI's menu entry Help opens the help dialog with its image pages. */
@RunWith(RobolectricTestRunner.class)
public class HelpScreenTest {

    @After
    public void logout() {
        // Logging out after each test means the next one starts with a new session.
        ServerApi.Instance.getConnectionManager().logout();
    }

    @Test
    public void theMenusHelpOpensTheHelpPages() throws Exception {
        try (ActivityController<MainActivity> c = TradingUi.open()) {
            MainActivity activity = c.get();
            for (MenuEntry entry : TradingUi.menu(activity)) {
                // Every entry with the help id is tapped; the loop does not stop after the first.
                if (entry.getItemId() == R.id.id_menu_help) TradingUi.tap(activity, entry);
            }
            assertTrue(waitForOnMain(() -> pages(activity.getSupportFragmentManager().findFragmentByTag("HelpFragment")) > 1));
            // on a phone the first page's picture fills most of the pager, and the shown page's dot is larger than the next one's
            LayoutCheck.settle(1500);
            View help = activity.getSupportFragmentManager().findFragmentByTag("HelpFragment").requireView();
            ViewPager pager = help.findViewById(R.id.pagerIntroduction);
            View picture = LayoutCheck.assertShown("the first page's picture", pager.getChildAt(0).findViewById(R.id.imgOnboard));
            // For example, a pager 1000 px tall needs a picture taller than 500 px.
            assertTrue(picture.getHeight() > pager.getHeight() / 2);
            ViewGroup dots = help.findViewById(R.id.viewPagerCountDots);
            // The first dot marks the shown page and must be wider than the second dot.
            assertTrue(dots.getChildAt(0).isShown() && dots.getChildAt(0).getWidth() > dots.getChildAt(1).getWidth());
        }
    }

    private static int pages(Fragment help) {
        // Returns 0 while the tagged fragment is absent, of another type, or still without a view,
        // so the poll keeps asking instead of throwing.
        if (!(help instanceof HelpDialogFragment) || help.getView() == null) return 0;
        ViewPager pager = help.requireView().findViewById(R.id.pagerIntroduction);
        // A pager that has no adapter yet also counts as 0 pages.
        return pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
    }
}
