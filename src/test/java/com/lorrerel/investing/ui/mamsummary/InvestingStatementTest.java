package com.lorrerel.investing.ui.mamsummary;

import static com.lorrerel.Waiting.waitForOnMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.lorrerel.LayoutCheck;
import com.lorrerel.investing.ui.InvestingActivity;
import com.lorrerel.investing.ui.InvestingUi;
import com.lorrerel.investing.ui.details.MarketInfoFragment;
import com.lorrerel.investing.ui.operations.InvestingOperationsFragment;
import com.lorrerel.investing.ui.portfolio.PortfolioFragment;
import com.lorrerel.stubs.StubBook;
import com.lorrerel.stubs.StubServerData;
import com.lorrerel.stubs.StubTradingServer;
import com.lorrerel.utils.enums.CalendarPeriod;
import com.lorrerel.velocity.R;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The investing statement: Home's Account tab lists today's operations, a trade of the investor's own among them, each
 * time the tab is shown (the first answer came before the page listened, and a page left listened no more).
 * The page shows the balance under its title and, for the last six
 * months picked on its calendar, under the column titles, lists the investor's operations the stand-in keeps for that period, their amounts formatted in the account's
 * currency; a row's tap shows its sheet.
 */
@RunWith(RobolectricTestRunner.class)
public class InvestingStatementTest {
    private ActivityController<InvestingActivity> controller;
    private double balance = Double.NaN;

    @After
    public void closeAndLogout() throws Exception {
        if (controller != null) InvestingUi.close(controller);
        // the trade's result taken back: the balance as the next test of I-2001 meets it
        if (!Double.isNaN(balance)) StubTradingServer.shared().getBook().account(2001).balance = balance;
    }

    private MamSummaryFragment account() {
        Fragment portfolio = InvestingUi.shown(controller);
        for (Fragment page : portfolio == null ? java.util.Collections.<Fragment>emptyList()
                : portfolio.getChildFragmentManager().getFragments()) {
            if (page instanceof MamSummaryFragment && page.isResumed()) return (MamSummaryFragment) page;
        }
        return null;
    }

    private static int[] xy(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at;
    }

    /** Both shown whole as laid out, the second below the first. */
    private static void below(View upper, View lower) {
        LayoutCheck.assertShown("the upper", upper);
        LayoutCheck.assertShown("the lower", lower);
        assertTrue(xy(upper)[1] + upper.getHeight() <= xy(lower)[1]);
    }

    /** The list laid out, so that its rows are children to tap. */
    @Test
    public void thePeriodsOperationsAreListedAndARowShowsItsSheet() throws Exception {
        // a trade of the investor's own before this sign-in: 3 INIT bought and sold at the stand-in, the newest of today's
        // operations
        StubBook book = StubTradingServer.shared().getBook();
        balance = book.account(2001).balance;
        StubBook.Order order = new StubBook.Order();
        order.accountId = 2001;
        order.instrumentId = StubServerData.load().instrument("INIT").id;
        order.buy = true;
        order.type = StubBook.MARKET;
        order.quantity = 3;
        assertNull(book.closePosition(book.position(book.submit(order, System.currentTimeMillis()).id).id, null, System.currentTimeMillis()));
        List<StubBook.Operation> today = book.operations(2001,
                CalendarPeriod.TODAY.getStartDate().getTimeInMillis(), CalendarPeriod.TODAY.getEndDate().getTimeInMillis());
        StubBook.Operation trade = today.get(today.size() - 1);
        controller = InvestingUi.open("investor", "invest1234");
        assertTrue(waitForOnMain(() -> InvestingUi.shown(controller) instanceof PortfolioFragment));

        // Home's Account tab tapped, then Operations and Account again: today's rows each time, the trade's first, read as
        // the phone lays it out under the column titles, the loading indicator gone
        for (int shown = 0; shown < 2; shown++) {
            if (shown > 0) InvestingUi.homeTab(controller, R.string.investing_operations, InvestingOperationsFragment.class);
            InvestingUi.homeTab(controller, R.string.oe_account, MamSummaryFragment.class);
            View page = account().requireView();
            RecyclerView rows = page.findViewById(R.id.list);
            assertTrue("shown " + shown, waitForOnMain(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == today.size()));
            LayoutCheck.settle(1500);
            assertFalse(page.findViewById(R.id.progressLoad).isShown());
            assertEquals("the Account page as laid out is flagged", 0, LayoutCheck.dump("account " + shown, page));
            ViewGroup row = (ViewGroup) rows.getChildAt(0);
            below(page.findViewById(R.id.txtOperationType), row.getChildAt(0));
            assertEquals(controller.get().getString(R.string.account_statement_trading), InvestingUi.word((TextView) row.getChildAt(0)));
            String amount = InvestingUi.word((TextView) row.getChildAt(2));
            assertEquals(amount, trade.amount, Double.parseDouble(amount.replace(" USD", "")), 0.005);
        }
        MamSummaryFragment screen = account();

        InvestingUi.pickPeriod(screen.requireView(), CalendarPeriod.LAST_6M);

        List<StubBook.Operation> operations = StubTradingServer.shared().getBook().operations(2001,
                CalendarPeriod.LAST_6M.getStartDate().getTimeInMillis(), CalendarPeriod.LAST_6M.getEndDate().getTimeInMillis());
        assertFalse(operations.isEmpty());
        RecyclerView list = screen.requireView().findViewById(R.id.list);
        assertTrue("listed " + (list.getAdapter() == null ? 0 : list.getAdapter().getItemCount()) + " of " + operations.size(),
                waitForOnMain(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == operations.size()));

        // as the phone lays the page out, with no other window over it: the balance under its title, then the column
        // titles over the list, a row's operation type and amount each in its title's column
        LayoutCheck.settle(1500);
        assertSame(controller.get().getWindow().getDecorView(), LayoutCheck.topRoot());
        View page = screen.requireView();
        below(page.findViewById(R.id.txtTitleBalance), page.findViewById(R.id.txt_balance));
        below(page.findViewById(R.id.txt_balance), page.findViewById(R.id.txtOperationType));
        ViewGroup first = (ViewGroup) list.getChildAt(0);
        below(page.findViewById(R.id.txtOperationType), first.getChildAt(0));
        below(page.findViewById(R.id.txtValue), first.getChildAt(2));
        assertEquals(xy(page.findViewById(R.id.txtOperationType))[0], xy(first.getChildAt(0))[0]);
        assertEquals(xy(page.findViewById(R.id.txtValue))[0] + page.findViewById(R.id.txtValue).getWidth(), xy(first.getChildAt(2))[0] + first.getChildAt(2).getWidth());

        // each row's amount in the account's currency, at that currency's two decimals (not raw doubles)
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
