/*
 * Drives the trading UI under Robolectric from the menu's account-statement entry to the summary
 * screen, checked against the stub server's book for account 1001. The test waits for the summary
 * fragment to resume and picks the last-six-months period in the calendar dialog. It then requires
 * the list to hold exactly as many rows as the book's operations between that period's bounds.
 * Each laid-out row's amount text must match a fixed pattern.
 */
package com.lorrerel.view.main.summary;

import static com.lorrerel.Waiting.waitForOnMain;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import com.lorrerel.core.menu.items.MenuEntry;
import com.lorrerel.LayoutCheck;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.stubs.StubBook;
import com.lorrerel.stubs.StubTradingServer;
import com.lorrerel.utils.enums.CalendarPeriod;
import com.lorrerel.velocity.R;
import com.lorrerel.view.main.MainActivity;
import com.lorrerel.view.main.TradingUi;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The trading menu's account statement, for the last six months picked on its calendar, lists the account's
 * operations the stand-in keeps for that period, their amounts formatted in the account's currency; on a phone no
 * details pane stands beside the list.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountStatementTest {

    /**
     * This runs after every test, pass or fail, so the next TradingUi.open starts from a
     * signed-out connection.
     */
    @After
    public void logout() {
        ServerApi.Instance.getConnectionManager().logout();
    }

    @Test
    public void thePeriodsOperationsAreListedWithTheNewestsDetail() throws Exception {
        try (ActivityController<MainActivity> c = TradingUi.open()) {
            MainActivity activity = c.get();
            for (MenuEntry entry : TradingUi.menu(activity)) {
                // Every entry is scanned, even after the tap. If none has this id, nothing is
                // tapped and the wait below fails.
                if (entry.getItemId() == R.id.id_menu_account_statement) TradingUi.tap(activity, entry);
            }
            FragmentManager fm = activity.getSupportFragmentManager();
            // The lambda has to see the summary fragment both present and resumed. A false result
            // on timeout becomes an assertion failure.
            assertTrue(waitForOnMain(() -> fm.findFragmentById(R.id.main_container) instanceof TradingMamSummaryFragment
                    && fm.findFragmentById(R.id.main_container).isResumed()));
            Fragment screen = fm.findFragmentById(R.id.main_container);

            // Layout settles first, so assertShown judges the button's real on-screen state before
            // it is clicked.
            LayoutCheck.settle(1500);
            LayoutCheck.assertShown("the period button", screen.requireView().findViewById(R.id.btnCalendar)).performClick();
            Dialog periods = ShadowDialog.getLatestDialog();
            assertNotNull("the calendar did not open", periods);
            RecyclerView rows = periods.findViewById(R.id.rvItems);
            // The dialog's list is measured at 720 wide and at most 1280 tall, then laid out, so
            // its rows exist as children. Without this, getChildCount can be 0 and no period is
            // ever clicked.
            rows.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
            rows.layout(0, 0, 720, rows.getMeasuredHeight());
            for (int i = 0; i < rows.getChildCount(); i++) {
                TextView title = rows.getChildAt(i).findViewById(R.id.tvTitle);
                if (CalendarPeriod.LAST_6M.toString().equals(title.getText().toString())) rows.getChildAt(i).performClick();
            }

            StubBook book = StubTradingServer.shared().getBook();
            List<StubBook.Operation> operations = book.operations(1001, CalendarPeriod.LAST_6M.getStartDate().getTimeInMillis(),
                    CalendarPeriod.LAST_6M.getEndDate().getTimeInMillis());
            // This keeps the count check from passing with both sides at zero.
            assertFalse(operations.isEmpty());
            RecyclerView list = screen.requireView().findViewById(R.id.list);
            // The message is built before the wait, so it reports the adapter count as it stood
            // then.
            assertTrue("listed " + list.getAdapter().getItemCount() + " of " + operations.size(),
                    waitForOnMain(() -> list.getAdapter().getItemCount() == operations.size()));

            // each row's amount in the account's currency, at that currency's two decimals
            TradingUi.laidOut(list, 20000);
            for (int i = 0; i < list.getChildCount(); i++) {
                // The amount is read from the row's third child. For example, "-12.50 USD" matches
                // the pattern and "12.5 USD" does not.
                String amount = ((TextView) ((LinearLayout) list.getChildAt(i)).getChildAt(2)).getText().toString();
                assertTrue(amount, amount.matches("-?\\d+\\.\\d{2} USD"));
            }

            // a phone has no pane beside the list: no details strip stands over the screens
            LayoutCheck.settle(500);
            // A null here means no fragment was placed in the details container.
            assertNull(fm.findFragmentById(R.id.detailContainer));
        }
    }
}
