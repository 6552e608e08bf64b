package com.lorrerel.core.symbolinfo;

import static org.junit.Assert.assertEquals;

import com.lorrerel.core.cells.OrderField;
import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.profinanceapi.ApiSession;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.trading.Account;
import com.lorrerel.stubs.StubBook;
import com.lorrerel.stubs.StubTradingServer;
import java.util.List;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The account summary's figures (account widget, account details) for demo's account signed in to
 * the stand-in server: the balance row carries the balance of the account's record.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSummaryBuilderTest {

    @Test
    public void theBalanceRowShowsTheSignedInAccountsBalance() throws Exception {
        StubTradingServer server = StubTradingServer.shared();
        ApiSession.signIn(server);

        StubBook.Account record = server.getBook().account(AppSettings.INSTANCE.getSession().getId());
        Account account = ServerApi.Instance.getRepositoryManager().getAccounts().getCurrent();
        List<OrderField> rows = new AccountSummaryBuilder(RuntimeEnvironment.getApplication())
                .buildRows(AccountSummaryType.ACC_BALANCE, account, account.getDefaultAsset());

        assertEquals(1, rows.size());
        // in the account's currency, with its decimals
        assertEquals(String.format(Locale.US, "%.2f %s", record.balance, record.data.currency), rows.get(0).getValue());
    }
}
