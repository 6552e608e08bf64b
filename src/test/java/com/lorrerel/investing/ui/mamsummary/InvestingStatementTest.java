package com.lorrerel.investing.ui.mamsummary;

import static com.lorrerel.Waiting.waitForOnMain;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.lorrerel.investing.ui.InvestingActivity;
import com.lorrerel.investing.ui.InvestingRouter;
import com.lorrerel.investing.ui.InvestingUi;
import com.lorrerel.investing.ui.details.MarketInfoFragment;
import com.lorrerel.investing.ui.portfolio.PortfolioFilter;
import com.lorrerel.stubs.StubBook;
import com.lorrerel.stubs.StubTradingServer;
import com.lorrerel.utils.enums.CalendarPeriod;
import com.lorrerel.velocity.R;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * M6 the investing statement: the portfolio's account page, for the last six months picked on its calendar,
 * lists the investor's operations the stand-in keeps for that period, their amounts formatted in the account's
 * currency; a row's tap shows its sheet.
 */
@RunWith(RobolectricTestRunner.class)
public class InvestingStatementTest {
    private ActivityController<InvestingActivity> controller;

    @After
    public void closeAndLogout() {
        if (controller != null) InvestingUi.close(controller);
    }

    private MamSummaryFragment account() {
        Fragment portfolio = InvestingUi.shown(controller);
        for (Fragment page : portfolio == null ? java.util.Collections.<Fragment>emptyList()
                : portfolio.getChildFragmentManager().getFragments()) {
            if (page instanceof MamSummaryFragment && page.isResumed()) return (MamSummaryFragment) page;
        }
        return null;
    }

    /** The list laid out, so that its rows are children to tap. */
    @Test
    public void thePeriodsOperationsAreListedAndARowShowsItsSheet() throws Exception {
        controller = InvestingUi.open("investor", "invest1234");
        ((InvestingRouter) KoinJavaComponent.get(InvestingRouter.class)).showPortfolio(new PortfolioFilter.AccountFilter());
        assertTrue(waitForOnMain(() -> account() != null));
        MamSummaryFragment screen = account();

        InvestingUi.pickPeriod(screen.requireView(), CalendarPeriod.LAST_6M);

        List<StubBook.Operation> operations = StubTradingServer.shared().getBook().operations(2001,
                CalendarPeriod.LAST_6M.getStartDate().getTimeInMillis(), CalendarPeriod.LAST_6M.getEndDate().getTimeInMillis());
        assertFalse(operations.isEmpty());
        RecyclerView list = screen.requireView().findViewById(R.id.list);
        assertTrue("listed " + (list.getAdapter() == null ? 0 : list.getAdapter().getItemCount()) + " of " + operations.size(),
                waitForOnMain(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == operations.size()));

        // each row's amount in the account's currency, at that currency's two decimals (issue 24: raw doubles)
        for (int i = 0; i < InvestingUi.laidOut(list).getChildCount(); i++) {
            String amount = ((TextView) ((android.widget.LinearLayout) list.getChildAt(i)).getChildAt(2)).getText().toString();
            assertTrue(amount, amount.matches("-?\\d+\\.\\d{2} USD"));
        }

        InvestingUi.laidOut(list).getChildAt(0).performClick();
        assertTrue(waitForOnMain(() -> screen.getChildFragmentManager().findFragmentByTag("InvestingInfoFragment") instanceof MarketInfoFragment
                && screen.getChildFragmentManager().findFragmentByTag("InvestingInfoFragment").getView() != null));
        View sheet = screen.getChildFragmentManager().findFragmentByTag("InvestingInfoFragment").requireView();
        assertTrue(((RecyclerView) sheet.findViewById(R.id.list)).getAdapter().getItemCount() > 0);
    }
}
