package com.lorrerel.investing.ui.operations;

import static com.lorrerel.Waiting.waitForOnMain;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;
import com.lorrerel.investing.ui.InvestingActivity;
import com.lorrerel.investing.ui.InvestingUi;
import com.lorrerel.investing.ui.details.MarketInfoFragment;
import com.lorrerel.investing.ui.portfolio.PortfolioFragment;
import com.lorrerel.stubs.StubBook;
import com.lorrerel.stubs.StubTradingServer;
import com.lorrerel.utils.enums.CalendarPeriod;
import com.lorrerel.velocity.R;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * M6 the operations page of the portfolio: its tab shows the account's operations of the period chosen, as the
 * stand-in books them, and a row shows its details.
 */
@RunWith(RobolectricTestRunner.class)
public class InvestingOperationsTest {
    private ActivityController<InvestingActivity> controller;

    @After
    public void closeAndLogout() {
        if (controller != null) InvestingUi.close(controller);
    }

    private InvestingOperationsFragment operations() {
        Fragment portfolio = InvestingUi.shown(controller);
        if (!(portfolio instanceof PortfolioFragment)) return null;
        for (Fragment page : portfolio.getChildFragmentManager().getFragments()) {
            if (page instanceof InvestingOperationsFragment && page.isResumed()) return (InvestingOperationsFragment) page;
        }
        return null;
    }

    /** The list laid out, so that its rows are children to tap. */
    private static RecyclerView laidOut(RecyclerView rows) {
        rows.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 720, rows.getMeasuredHeight());
        return rows;
    }

    @Test
    public void theOperationsTabListsThePeriodsOperationsAndARowShowsItsDetails() throws Exception {
        controller = InvestingUi.open("investor", "invest1234");
        assertTrue(waitForOnMain(() -> InvestingUi.shown(controller) instanceof PortfolioFragment && InvestingUi.shown(controller).getView() != null));
        TabLayout tabs = InvestingUi.shown(controller).requireView().findViewById(R.id.tabLayout);
        String title = controller.get().getString(R.string.investing_operations);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (title.contentEquals(tabs.getTabAt(i).getText())) tabs.getTabAt(i).view.performClick();
        }
        assertTrue(waitForOnMain(() -> operations() != null));
        InvestingOperationsFragment page = operations();

        page.requireView().findViewById(R.id.btnCalendar).performClick();
        Dialog periods = ShadowDialog.getLatestDialog();
        assertNotNull("the periods did not open", periods);
        RecyclerView choices = laidOut(periods.findViewById(R.id.recyclerView));
        for (int i = 0; i < choices.getChildCount(); i++) {
            TextView choice = choices.getChildAt(i).findViewById(R.id.txtTitle);
            if (CalendarPeriod.LAST_6M.toString().equals(choice.getText().toString())) choices.getChildAt(i).performClick();
        }

        List<StubBook.Operation> booked = StubTradingServer.shared().getBook().operations(2001,
                CalendarPeriod.LAST_6M.getStartDate().getTimeInMillis(), CalendarPeriod.LAST_6M.getEndDate().getTimeInMillis());
        assertFalse(booked.isEmpty());
        RecyclerView list = page.requireView().findViewById(R.id.list);
        assertTrue(waitForOnMain(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == booked.size()));

        laidOut(list).getChildAt(0).performClick();
        assertTrue(waitForOnMain(() -> controller.get().getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof MarketInfoFragment && f.getView() != null)));
    }
}
