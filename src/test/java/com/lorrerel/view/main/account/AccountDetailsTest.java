/*
 * Checks that the trading header's account widget shows the current account's balance exactly as
 * StubBook holds it, and that tapping the widget opens the account details with matching figures.
 * The test signs in through TradingUi.open and looks up the current account in the book by its id.
 * It then waits for the widget text, clicks the widget and waits for the details fragment to
 * resume. The details list is flattened into "title=value" strings by rows and compared through
 * near, so figures that move with prices can still match. Layout checks on the settled views come
 * last.
 */
package com.lorrerel.view.main.account;

import static com.lorrerel.Waiting.waitForOnMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;
import com.lorrerel.LayoutCheck;
import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.core.symbolinfo.AccountSection;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.stubs.StubBook;
import com.lorrerel.stubs.StubTradingServer;
import com.lorrerel.velocity.R;
import com.lorrerel.view.main.MainActivity;
import com.lorrerel.view.main.TradingUi;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The trading header's account widget shows the signed-in account's balance as the stand-in keeps it;
 * a tap on it opens the account details, whose balance and margin sections carry the stand-in's figures.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountDetailsTest {

    /**
     * Ends the session TradingUi.open started, so each test signs in again.
     */
    @After
    public void logout() {
        ServerApi.Instance.getConnectionManager().logout();
    }

    /** The shown list's rows, each "title=value" (a section header as "[title]"). */
    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        // Reads the adapter's submitted list rather than the bound views, so rows not yet laid out
        // still count.
        for (Object item : ((ListAdapter<?, ?>) list.getAdapter()).getCurrentList()) {
            // Headers become "[title]" from their group's string resource; any other item is cast
            // to AccountCardItem, and a different item type would throw ClassCastException.
            if (item instanceof AccountListItem.GroupHeaderItem) {
                rows.add("[" + ResourceStrings.instance.getString(((AccountListItem.GroupHeaderItem) item).getGroup().getStrResId()) + "]");
            } else {
                AccountListItem.AccountCardItem card = (AccountListItem.AccountCardItem) item;
                rows.add(card.getRow().getTitle() + "=" + card.getRow().getValue());
            }
        }
        return rows;
    }

    /** A row of the title shows the figure in the account's currency, as near as prices that move between the two reads allow. */
    private static boolean near(List<String> rows, String title, double figure) {
        for (String row : rows) {
            // For example, title "Balance" and row "Balance=1234.56 USD": the substring between
            // "=" and " USD" is "1234.56", which matches if it is within 1 of the figure. Rows in
            // another currency never match, and a non-numeric value throws NumberFormatException.
            if (row.startsWith(title + "=") && row.endsWith(" USD")
                    && Math.abs(Double.parseDouble(row.substring(title.length() + 1, row.length() - 4)) - figure) < 1) return true;
        }
        return false;
    }

    @Test
    public void theWidgetShowsTheBalanceAndOpensTheDetails() throws Exception {
        try (ActivityController<MainActivity> c = TradingUi.open()) {
            MainActivity activity = c.get();
            FragmentManager fm = activity.getSupportFragmentManager();
            // The app's current account id picks the same account's record from the book.
            int id = ServerApi.Instance.getRepositoryManager().getAccounts().getCurrent().getId();
            StubBook book = StubTradingServer.shared().getBook();
            StubBook.Account account = book.account(id);
            // Locale.US fixes the decimal point, so a balance of 1000 in USD gives "1000.00 USD",
            // which the widget must show character for character.
            String balance = String.format(Locale.US, "%.2f %s", account.balance, account.data.currency);
            TextView figure = fm.findFragmentById(R.id.accountInfoWidget).requireView().findViewById(R.id.txtAccountInfoValue);
            // The widget fills in only after account data arrives, so the text is polled rather
            // than read once.
            assertTrue(figure.getText().toString(), waitForOnMain(() -> balance.equals(figure.getText().toString())));
            View widget = fm.findFragmentById(R.id.accountInfoWidget).requireView().findViewById(R.id.btnAccountWidget);
            widget.performClick();
            assertTrue(waitForOnMain(() -> fm.findFragmentByTag("AccountDetailsFragment") != null
                    && fm.findFragmentByTag("AccountDetailsFragment").isResumed()));
            RecyclerView list = fm.findFragmentByTag("AccountDetailsFragment").requireView().findViewById(R.id.moreInfoList);
            // Taken at this moment; prices may move before the list is read, which is why near
            // allows a gap under 1.
            double available = book.available(account, System.currentTimeMillis());
            String summary = "[" + ResourceStrings.instance.getString(AccountSection.ACCOUNT_SUMMARY.getStrResId()) + "]";
            // The summary header appearing marks the list as populated before the snapshot is
            // taken.
            assertTrue(waitForOnMain(() -> rows(list).contains(summary)));
            List<String> shown = rows(list);
            assertTrue(shown.toString(), shown.contains(ResourceStrings.instance.getString(R.string.acc_balance) + "=" + balance));
            assertTrue(shown.toString(), near(shown, ResourceStrings.instance.getString(R.string.acc_available_funds), available));
            // Margin available is expected to equal available funds.
            assertTrue(shown.toString(), near(shown, ResourceStrings.instance.getString(R.string.margin_available), available));
            double used = book.usedMargin(account, System.currentTimeMillis());
            assertTrue(shown.toString(), near(shown, ResourceStrings.instance.getString(R.string.init_margin_req), used));
            // as the phone lays them out: the widget's balance on one line, the widget tapped around it; the details' account
            // name, projected balance, then the list's rows, each value readable
            LayoutCheck.settle(1500);
            assertEquals(1, LayoutCheck.assertShown("the balance", figure).getLineCount());
            assertTrue(widget.getHeight() + " px high", LayoutCheck.assertShown("the account widget", widget).getHeight() >= figure.getHeight());
            View details = fm.findFragmentByTag("AccountDetailsFragment").requireView();
            assertEquals(account.data.name, LayoutCheck.assertShown("the account", (TextView) details.findViewById(R.id.txtAccount)).getText().toString());
            LayoutCheck.assertShown("the projected balance", details.findViewById(R.id.txtValuePendingCash));
            // At least three rows are required, so the next loop's three getChildAt calls find
            // views.
            assertTrue(list.getChildCount() + " rows shown", list.getChildCount() > 2);
            for (int i = 0; i < 3; i++) LayoutCheck.assertShown("row " + i, list.getChildAt(i));
            for (int i = 0; i < list.getChildCount(); i++) {
                // Each value's text colour must differ from white.
                assertNotEquals("row " + i + "'s value, white on white", Color.WHITE, ((TextView) list.getChildAt(i).findViewById(R.id.txtValue)).getCurrentTextColor());
            }
        }
    }
}
