package com.lorrerel.investing.ui.operations;

import static com.lorrerel.Waiting.waitForOnMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.lorrerel.LayoutCheck;
import com.lorrerel.investing.ui.InvestingActivity;
import com.lorrerel.investing.ui.InvestingUi;
import com.lorrerel.investing.ui.details.MarketInfoFragment;
import com.lorrerel.investing.ui.portfolio.PortfolioFragment;
import com.lorrerel.stubs.StubBook;
import com.lorrerel.stubs.StubTradingServer;
import com.lorrerel.utils.enums.CalendarPeriod;
import com.lorrerel.velocity.R;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The operations page of the portfolio: its tab shows the page in the pager (no window of its own over it) and the
 * account's operations of the period chosen, as the stand-in books them, and a row shows its details; with no
 * operation in the period (today's set aside) it shows its empty-page line under its period.
 */
@RunWith(RobolectricTestRunner.class)
public class InvestingOperationsTest {
    private ActivityController<InvestingActivity> controller;
    /** The investor's operations of today, set a year back for the test (a user with none today); put back after. */
    private final List<StubBook.Operation> setAside = new ArrayList<>();
    private static final long YEAR = 365L * 86_400_000L;

    @After
    public void closeAndLogout() throws Exception {
        if (controller != null) InvestingUi.close(controller);
        putBack();
    }

    private void putBack() throws Exception {
        synchronized (StubTradingServer.shared().getBook()) {
            for (StubBook.Operation operation : setAside) operation.time += YEAR;
        }
        setAside.clear();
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
    @Test
    public void theOperationsTabListsThePeriodsOperationsAndARowShowsItsDetails() throws Exception {
        StubBook book = StubTradingServer.shared().getBook();
        synchronized (book) {
            for (StubBook.Operation operation : book.operations(2001, CalendarPeriod.TODAY.getStartDate().getTimeInMillis() - 86_400_000L, Long.MAX_VALUE)) {
                operation.time -= YEAR;
                setAside.add(operation);
            }
        }
        controller = InvestingUi.open("investor", "invest1234");
        assertTrue(waitForOnMain(() -> InvestingUi.shown(controller) instanceof PortfolioFragment && InvestingUi.shown(controller).getView() != null));
        InvestingUi.homeTab(controller, R.string.investing_operations, InvestingOperationsFragment.class);
        InvestingOperationsFragment page = operations();
        // the page stands in the pager, with no window of its own over the screen
        LayoutCheck.settle(1000);
        assertSame(controller.get().getWindow().getDecorView(), LayoutCheck.topRoot());
        LayoutCheck.assertShown("the page's period", page.requireView().findViewById(R.id.btnCalendar));
        // none today: the page's empty line, shown under its period
        View placeholder = page.requireView().findViewById(R.id.placeholder);
        assertTrue(waitForOnMain(() -> placeholder.getVisibility() == View.VISIBLE));
        LayoutCheck.settle(500);
        TextView empty = LayoutCheck.assertShown("the empty page's line", placeholder.findViewById(R.id.id_placeholder_text));
        assertEquals(controller.get().getString(R.string.investing_placeholder_operations), InvestingUi.word(empty));
        View period = page.requireView().findViewById(R.id.btnCalendar);
        int[] periodAt = new int[2], emptyAt = new int[2];
        period.getLocationInWindow(periodAt);
        empty.getLocationInWindow(emptyAt);
        assertTrue(periodAt[1] + period.getHeight() <= emptyAt[1]);
        putBack();

        InvestingUi.pickPeriod(page.requireView(), CalendarPeriod.LAST_6M);

        List<StubBook.Operation> booked = StubTradingServer.shared().getBook().operations(2001,
                CalendarPeriod.LAST_6M.getStartDate().getTimeInMillis(), CalendarPeriod.LAST_6M.getEndDate().getTimeInMillis());
        assertFalse(booked.isEmpty());
        RecyclerView list = page.requireView().findViewById(R.id.list);
        assertTrue(waitForOnMain(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == booked.size()));

        InvestingUi.laidOut(list).getChildAt(0).performClick();
        assertTrue(waitForOnMain(() -> controller.get().getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof MarketInfoFragment && f.getView() != null)));
    }
}
