/*
 * Robolectric tests for the two video lists: one opened from the trading screen's videos button
 * and one from the investing screen's header button. Each test clicks its button and waits until
 * the list fragment, found by its tag, has a view. It then advances the main looper in one-second
 * steps until two rows are bound, checks that the title sits above the rows, and checks the rows'
 * text and icons. The trading test ends by tapping the live row, and the investing test by closing
 * the list. After each test, the shared server connection is logged out.
 */
package com.lorrerel.view.main.youtube;

import static com.lorrerel.Waiting.waitForOnMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import com.lorrerel.LayoutCheck;
import com.lorrerel.investing.ui.InvestingActivity;
import com.lorrerel.investing.ui.InvestingUi;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.velocity.R;
import com.lorrerel.view.main.MainActivity;
import com.lorrerel.view.main.TradingUi;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * The account widget's videos button lists the broker's videos from their pages, the one on air with the live badge; a tap
 * plays it in the app. The investing UI's header button lists them too, under the list's title.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoListTest {

    /**
     * ServerApi.Instance is static and outlives each test's activity, so the session is ended here
     * rather than left for the next test.
     */
    @After
    public void logout() {
        ServerApi.Instance.getConnectionManager().logout();
    }

    @Test
    public void theLiveVideoIsBadgedAndPlaysInTheApp() throws Exception {
        // try-with-resources closes the controller, which tears the activity down even when an
        // assertion fails.
        try (ActivityController<MainActivity> c = TradingUi.open()) {
            MainActivity activity = c.get();
            FragmentManager fm = activity.getSupportFragmentManager();
            // the account widget's videos button, shown whole on a phone, opens the list
            LayoutCheck.settle(500);
            LayoutCheck.assertShown("the videos button", activity.findViewById(R.id.btnYoutube)).performClick();
            // Both the fragment and its view are awaited because requireView() below throws
            // IllegalStateException while the view is still null.
            assertTrue(waitForOnMain(() -> fm.findFragmentByTag("ActiveTradingYoutubeListFragment") != null
                    && fm.findFragmentByTag("ActiveTradingYoutubeListFragment").getView() != null));
            RecyclerView list = fm.findFragmentByTag("ActiveTradingYoutubeListFragment").requireView().findViewById(R.id.list);
            // the list reads the links back each second while their pages load
            assertTrue(waitForOnMain(() -> {
                // Each poll moves the main looper's clock on by one second, which lets the list's
                // once-a-second refresh run. A child count of 2 also means both rows are laid out,
                // so findViewHolderForAdapterPosition returns non-null holders.
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
                return list.getAdapter() != null && list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2;
            }));
            // the dialog's title and close button stand above the list, shown whole as laid out
            View videos = fm.findFragmentByTag("ActiveTradingYoutubeListFragment").requireView();
            // the videos loaded, no "no videos" placeholder stands over them
            assertFalse(videos.findViewById(R.id.placeholder).isShown());
            // getLocationInWindow fills [x, y], so index 1 holds the top edge. A smaller title[1]
            // than rows[1] puts the title above the first row.
            int[] title = new int[2], rows = new int[2];
            LayoutCheck.assertShown("the title", videos.findViewById(R.id.txtTitle)).getLocationInWindow(title);
            LayoutCheck.assertShown("the close button", videos.findViewById(R.id.btnBack));
            list.getLocationInWindow(rows);
            assertTrue(title[1] < rows[1]);
            for (int i = 0; i < 2; i++) LayoutCheck.assertShown("video " + i, list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.txtTitle));
            RecyclerView.ViewHolder live = list.findViewHolderForAdapterPosition(0);
            assertEquals("Markets live", ((TextView) live.itemView.findViewById(R.id.txtTitle)).getText().toString());
            // getCreatedFromResId gives the drawable's source resource id, so the icons are
            // compared by resource: row 0 must carry the stream icon and row 1 the plain video
            // icon.
            assertEquals(R.drawable.ic_youtube_stream, shadowOf(((ImageView) live.itemView.findViewById(R.id.imgStatus)).getDrawable()).getCreatedFromResId());
            assertEquals(R.drawable.ic_youtube_video, shadowOf(((ImageView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.imgStatus)).getDrawable()).getCreatedFromResId());

            live.itemView.performClick();
            // The tap swaps the fragment in main_container. The new fragment is matched by its
            // simple class name, so renaming that class breaks this check.
            assertTrue(waitForOnMain(() -> fm.findFragmentById(R.id.main_container) != null
                    && "ActiveTradingYoutubePlayerFragment".equals(fm.findFragmentById(R.id.main_container).getClass().getSimpleName())));
        }
    }

    /** The investing UI's header videos button, on the portfolio: its list's title and close button on top, then the videos. */
    @Test
    public void theInvestingHeadersButtonListsTheVideos() throws Exception {
        // This controller is opened outside a try-with-resources, so the finally block's
        // InvestingUi.close(c) handles teardown on both success and failure.
        ActivityController<InvestingActivity> c = InvestingUi.open("investor", "invest1234");
        try {
            FragmentManager fm = c.get().getSupportFragmentManager();
            // The header button is polled rather than looked up once, and clicking begins only
            // after it is both present and shown.
            assertTrue(waitForOnMain(() -> c.get().findViewById(R.id.btnHeaderRight) != null && c.get().findViewById(R.id.btnHeaderRight).isShown()));
            LayoutCheck.settle(500);
            LayoutCheck.assertShown("the videos button", c.get().findViewById(R.id.btnHeaderRight)).performClick();
            assertTrue(waitForOnMain(() -> fm.findFragmentByTag("InvestingYoutubeListFragment") != null
                    && fm.findFragmentByTag("InvestingYoutubeListFragment").getView() != null));
            View videos = fm.findFragmentByTag("InvestingYoutubeListFragment").requireView();
            RecyclerView list = videos.findViewById(R.id.list);
            assertTrue(waitForOnMain(() -> {
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
                return list.getAdapter() != null && list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2;
            }));
            // A second settle runs after the rows arrive and before any positions are read.
            LayoutCheck.settle(500);
            // the videos loaded, no "no videos" placeholder stands over them
            assertFalse(videos.findViewById(R.id.placeholder).isShown());
            int[] title = new int[2], close = new int[2], rows = new int[2];
            TextView titleText = LayoutCheck.assertShown("the title", videos.findViewById(R.id.txtTitle));
            titleText.getLocationInWindow(title);
            // The expected title is resolved through the activity's own resources, so the
            // comparison follows whatever locale the test runs in.
            assertEquals(c.get().getString(R.string.fragment_youtube_videos), titleText.getText().toString());
            ImageButton closeButton = LayoutCheck.assertShown("the close button", videos.findViewById(R.id.btnClose));
            closeButton.getLocationInWindow(close);
            assertNotNull(closeButton.getDrawable());
            list.getLocationInWindow(rows);
            // The list's title and its close button must both start above the first row.
            assertTrue(title[1] < rows[1] && close[1] < rows[1]);
            for (int i = 0; i < 2; i++) LayoutCheck.assertShown("video " + i, list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.txtTitle));
            assertEquals("Markets live", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtTitle)).getText().toString());
            closeButton.performClick();
            // Closing must remove the list fragment entirely, not just hide it, because the tag
            // lookup has to return null.
            assertTrue(waitForOnMain(() -> fm.findFragmentByTag("InvestingYoutubeListFragment") == null));
        } finally {
            InvestingUi.close(c);
        }
    }
}
