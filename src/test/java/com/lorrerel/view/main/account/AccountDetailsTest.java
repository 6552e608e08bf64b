package com.lorrerel.view.main.account;

import static com.lorrerel.Waiting.waitForOnMain;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;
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
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * F1/F2: the trading header's account widget shows the signed-in account's balance as the stand-in keeps it;
 * a tap on it opens the account details, whose balance and margin sections carry the stand-in's figures.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountDetailsTest {

    @After
    public void logout() {
        ServerApi.Instance.getConnectionManager().logout();
    }

    /** The shown list's rows, each "title=value" (a section header as "[title]"). */
    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (Object item : ((ListAdapter<?, ?>) list.getAdapter()).getCurrentList()) {
            if (item instanceof AccountListItem.GroupHeaderItem) {
                rows.add("[" + ResourceStrings.instance.getString(((AccountListItem.GroupHeaderItem) item).getGroup().getStrResId()) + "]");
            } else {
                AccountListItem.AccountCardItem card = (AccountListItem.AccountCardItem) item;
                rows.add(card.getRow().getTitle() + "=" + card.getRow().getValue());
            }
        }
        return rows;
    }

    @Test
    public void theWidgetShowsTheBalanceAndOpensTheDetails() throws Exception {
        try (ActivityController<MainActivity> c = TradingUi.open()) {
            MainActivity activity = c.get();
            FragmentManager fm = activity.getSupportFragmentManager();
            int id = ServerApi.Instance.getRepositoryManager().getAccounts().getCurrent().getId();
            StubBook book = StubTradingServer.shared().getBook();
            StubBook.Account account = book.account(id);
            String balance = String.valueOf((long) account.balance);
            TextView figure = fm.findFragmentById(R.id.accountInfoWidget).requireView().findViewById(R.id.txtAccountInfoValue);
            assertTrue(figure.getText().toString(), waitForOnMain(() -> balance.equals(figure.getText().toString())));

            fm.findFragmentById(R.id.accountInfoWidget).requireView().findViewById(R.id.btnAccountWidget).performClick();
            assertTrue(waitForOnMain(() -> fm.findFragmentByTag("AccountDetailsFragment") != null
                    && fm.findFragmentByTag("AccountDetailsFragment").isResumed()));
            RecyclerView list = fm.findFragmentByTag("AccountDetailsFragment").requireView().findViewById(R.id.moreInfoList);
            long available = (long) book.available(account, System.currentTimeMillis());
            String summary = "[" + ResourceStrings.instance.getString(AccountSection.ACCOUNT_SUMMARY.getStrResId()) + "]";
            assertTrue(waitForOnMain(() -> rows(list).contains(summary)));
            List<String> shown = rows(list);
            assertTrue(shown.toString(), shown.contains(ResourceStrings.instance.getString(R.string.acc_balance) + "=" + balance));
            assertTrue(shown.toString(), shown.contains(ResourceStrings.instance.getString(R.string.acc_available_funds) + "=" + available));
            assertTrue(shown.toString(), shown.contains(ResourceStrings.instance.getString(R.string.margin_available) + "=" + available));
            long used = (long) book.usedMargin(account, System.currentTimeMillis());
            assertTrue(shown.toString(), shown.contains(ResourceStrings.instance.getString(R.string.init_margin_req) + "=" + used));
        }
    }
}
