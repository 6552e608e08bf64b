package com.lorrerel.view.main.algorithm;

import static com.lorrerel.Waiting.waitForOnMain;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.velocity.R;
import com.lorrerel.view.main.MainActivity;
import com.lorrerel.view.main.TradingUi;
import com.lorrerel.view.main.orderentry.OrderEntryFragment;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Most traded (job B7): the side menu's entry opens the stand-in's most traded ranking; a row's trade button opens the
 * order ticket for its instrument.
 */
@RunWith(RobolectricTestRunner.class)
public class MostTradedTest {

    @After
    public void logout() {
        ServerApi.Instance.getConnectionManager().logout();
    }

    @Test
    public void theMenusEntryListsTheRankingAndItsTradeButtonOpensTheTicket() throws Exception {
        try (ActivityController<MainActivity> c = TradingUi.open()) {
            FragmentManager fm = c.get().getSupportFragmentManager();
            TradingUi.tap(c.get(), R.id.id_menu_most_traded);
            assertTrue(waitForOnMain(() -> fm.findFragmentByTag("MostTradedFragment") instanceof AlgorithmFragment));
            Fragment screen = fm.findFragmentByTag("MostTradedFragment");
            assertTrue(screen.requireView().isShown());
            RecyclerView rows = screen.requireView().findViewById(R.id.lstItems);
            assertTrue(waitForOnMain(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0));
            TradingUi.laidOut(rows, 1920);
            InstrumentViewHolder row = (InstrumentViewHolder) rows.findViewHolderForAdapterPosition(0);
            assertFalse(row.getBinding().txtFirstColumn.getText().toString().isEmpty());
            row.getBinding().btnOrderEntry.performClick();
            assertTrue(waitForOnMain(() -> fm.findFragmentByTag("OrderEntryFragment") instanceof OrderEntryFragment));
        }
    }
}
