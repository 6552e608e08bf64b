/*
 * Opens the main activity under Robolectric, waits for the watchlist, taps its search button and
 * picks up the lookup fragment that the watchlist adds as a child under a tag. It then reads the
 * instrument names the results list shows after typing text or choosing a type tab. names lays the
 * list out before reading rows so that view holders exist, and type advances the main looper past
 * the lookup's typing pause so the filter has run before the next check. After each test, dialogs
 * are dismissed and the session logged out.
 */
package com.lorrerel.view.main.lookup;

import static com.lorrerel.Waiting.waitForOnMain;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;
import com.lorrerel.core.menu.DialogManager;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.utils.enums.InstrumentType;
import com.lorrerel.velocity.R;
import com.lorrerel.view.main.MainActivity;
import com.lorrerel.view.main.TradingUi;
import com.lorrerel.view.main.lookup.adapter.DetailsView;
import com.lorrerel.view.main.marketdepth.MarketDepthTest;
import com.lorrerel.view.main.watchlist.WatchlistFragment;
import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Symbol search: text typed into the watchlist's lookup, once the typing pauses, narrows the list to the
 * stand-in's instruments whose name holds it; cleared, the list holds them all again; a type's tab narrows it to that type.
 */
@RunWith(RobolectricTestRunner.class)
public class LookupSearchTest {

    @After
    public void logout() {
        // Closes any dialog this test left open before the connection logs out.
        DialogManager.instance.dismissAll();
        ServerApi.Instance.getConnectionManager().logout();
    }

    private static List<String> names(RecyclerView results) {
        List<String> names = new ArrayList<>();
        // Rows get view holders only once laid out, so the list is first laid out at 1920. A
        // position without a holder, or whose holder is not a DetailsViewHolder, is skipped, so
        // the result can be shorter than getItemCount.
        TradingUi.laidOut(results, 1920);
        for (int i = 0; i < results.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = results.findViewHolderForAdapterPosition(i);
            if (row instanceof DetailsView.DetailsViewHolder) {
                names.add(((TextView) row.itemView.findViewById(R.id.txtInstrumentName)).getText().toString());
            }
        }
        return names;
    }

    /** Types the text and lets the lookup's pause (one second) pass. */
    private static void type(EditText search, String text) {
        search.setText(text);
        // 1100 ms runs 100 ms past the one-second pause, so the delayed filter has run. A shorter
        // idle would leave the previous results in the list.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
    }

    @Test
    public void typedTextNarrowsTheLookupToTheMatchingInstruments() throws Exception {
        try (ActivityController<MainActivity> c = TradingUi.open()) {
            FragmentManager fm = c.get().getSupportFragmentManager();
            assertTrue(waitForOnMain(() -> MarketDepthTest.shown(fm, WatchlistFragment.class) != null));
            WatchlistFragment screen = MarketDepthTest.shown(fm, WatchlistFragment.class);
            screen.requireView().findViewById(R.id.searchView).performClick();
            FragmentManager children = screen.getChildFragmentManager();
            assertTrue(waitForOnMain(() -> children.findFragmentByTag("ActiveTradingLookupFragment") != null));
            LookupFragment lookup = (LookupFragment) children.findFragmentByTag("ActiveTradingLookupFragment");
            RecyclerView results = lookup.requireView().findViewById(R.id.instrumentList);
            // A non-null adapter holding both names shows that the instrument list has loaded, not
            // just that the fragment exists.
            assertTrue(waitForOnMain(() -> results.getAdapter() != null && names(results).containsAll(List.of("EURUSD", "GLBX"))));
            // Taken before any text is typed, so the check after clearing can compare against the
            // full list.
            int all = names(results).size();
            EditText search = lookup.requireView().findViewById(R.id.edSearchView);

            type(search, "usd");
            // Compared as a set because row order is not checked; lower-case "usd" finding
            // upper-case names shows the match ignores case.
            assertTrue(waitForOnMain(() -> new HashSet<>(names(results)).equals(Set.of("EURUSD", "GBPUSD", "USDJPY"))));
            type(search, "glb");
            assertTrue(waitForOnMain(() -> names(results).equals(List.of("GLBX"))));
            type(search, "");
            // Clearing the text must bring back exactly as many rows as before the first filter.
            assertTrue(waitForOnMain(() -> names(results).size() == all));

            // the futures tab narrows the list to the futures, and text narrows it further
            TabLayout tabs = lookup.requireView().findViewById(R.id.tabHost);
            for (int i = 0; i < tabs.getTabCount(); i++) {
                // Each tab carries its InstrumentType as its tag, and == compares the enum
                // constant. Only the futures tab is selected.
                if (tabs.getTabAt(i).getTag() == InstrumentType.FUTURES) tabs.getTabAt(i).select();
            }
            assertTrue(waitForOnMain(() -> new HashSet<>(names(results)).equals(Set.of("ESZ6", "CLF7"))));
            type(search, "cl");
            // "cl" applied inside the futures tab leaves only CLF7, so tab and text filter
            // together.
            assertTrue(waitForOnMain(() -> names(results).equals(List.of("CLF7"))));
        }
    }
}
