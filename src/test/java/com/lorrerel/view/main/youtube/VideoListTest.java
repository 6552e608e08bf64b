package com.lorrerel.view.main.youtube;

import static com.lorrerel.Waiting.waitForOnMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.TextView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import com.lorrerel.LayoutCheck;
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

/** H6: the account widget's videos button lists the broker's videos from their pages, the one on air with the live badge; a tap plays it in the app. */
@RunWith(RobolectricTestRunner.class)
public class VideoListTest {

    @After
    public void logout() {
        ServerApi.Instance.getConnectionManager().logout();
    }

    @Test
    public void theLiveVideoIsBadgedAndPlaysInTheApp() throws Exception {
        try (ActivityController<MainActivity> c = TradingUi.open()) {
            MainActivity activity = c.get();
            FragmentManager fm = activity.getSupportFragmentManager();
            // the account widget's videos button, shown whole on a phone, opens the list
            LayoutCheck.settle(500);
            LayoutCheck.assertShown("the videos button", activity.findViewById(R.id.btnYoutube)).performClick();
            assertTrue(waitForOnMain(() -> fm.findFragmentByTag("ActiveTradingYoutubeListFragment") != null
                    && fm.findFragmentByTag("ActiveTradingYoutubeListFragment").getView() != null));
            RecyclerView list = fm.findFragmentByTag("ActiveTradingYoutubeListFragment").requireView().findViewById(R.id.list);
            // the list reads the links back each second while their pages load
            assertTrue(waitForOnMain(() -> {
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
                return list.getAdapter() != null && list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2;
            }));
            // the dialog's title and close button stand above the list, shown whole as laid out
            View videos = fm.findFragmentByTag("ActiveTradingYoutubeListFragment").requireView();
            int[] title = new int[2], rows = new int[2];
            LayoutCheck.assertShown("the title", videos.findViewById(R.id.txtTitle)).getLocationInWindow(title);
            LayoutCheck.assertShown("the close button", videos.findViewById(R.id.btnBack));
            list.getLocationInWindow(rows);
            assertTrue(title[1] < rows[1]);
            for (int i = 0; i < 2; i++) LayoutCheck.assertShown("video " + i, list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.txtTitle));
            RecyclerView.ViewHolder live = list.findViewHolderForAdapterPosition(0);
            assertEquals("Markets live", ((TextView) live.itemView.findViewById(R.id.txtTitle)).getText().toString());
            assertEquals(R.drawable.ic_youtube_stream, shadowOf(((ImageView) live.itemView.findViewById(R.id.imgStatus)).getDrawable()).getCreatedFromResId());
            assertEquals(R.drawable.ic_youtube_video, shadowOf(((ImageView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.imgStatus)).getDrawable()).getCreatedFromResId());

            live.itemView.performClick();
            assertTrue(waitForOnMain(() -> fm.findFragmentById(R.id.main_container) != null
                    && "ActiveTradingYoutubePlayerFragment".equals(fm.findFragmentById(R.id.main_container).getClass().getSimpleName())));
        }
    }
}
