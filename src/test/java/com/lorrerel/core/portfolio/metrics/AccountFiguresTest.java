/*
 * One StubTradingServer serves the whole class and signs in again before each test. The first test
 * checks that AppSettings' account info carries the balance of the server's account record. It
 * also checks how the growth table's balance cell formats a value with that account's currency.
 * The second feeds a ValueInPortfolioComparator rows built from the account's equity minus balance
 * and from position swaps.
 */
package com.lorrerel.core.portfolio.metrics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.profinanceapi.ApiSession;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.model.trading.AccountInfo;
import com.lorrerel.profinanceapi.trading.Position;
import com.lorrerel.profinanceapi.trading.Quote;
import com.lorrerel.profinanceapi.trading.TimestampedValue;
import com.lorrerel.stubs.StubBook;
import com.lorrerel.stubs.StubTradingServer;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The portfolio's account figures for an account signed in to the stand-in server: the balance and
 * currency its account record carries, the growth table's balance cell, and the cash row valued as
 * equity minus balance against the positions' swaps.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountFiguresTest {
    private static StubTradingServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubTradingServer.start(0);
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.close();
    }

    @Before
    public void signIn() throws Exception {
        // Signing in before each test puts the server's account info into AppSettings.
        ApiSession.signIn(server);
    }

    @Test
    public void theSignedInAccountsBalanceAndCurrencyFillTheGrowthTablesBalanceCell() {
        StubBook.Account account = server.getBook().account(AppSettings.INSTANCE.getSession().getId());
        AccountInfo info = AppSettings.INSTANCE.getAccountInfo();
        // A delta of 0.0 means the balance must match exactly.
        assertEquals(account.balance, info.getBalance(), 0.0);

        TimestampedValue point = new TimestampedValue();
        point.setValue(1234.567);
        // 1234.567 becomes "1234.56": two decimals with the third cut off, then a space and the
        // currency.
        String text = new PortfolioGrowthRowFactory(RuntimeEnvironment.getApplication())
                .createRow(PortfolioSortKey.PORTFOLIO_BALANCE, point).getText();
        // two decimals, cut rather than rounded, then the account's currency
        assertEquals("1234.56 " + account.data.currency, text);
    }

    @Test
    public void theCashRowSortsByEquityLessBalanceAgainstThePositionsSwaps() {
        AccountInfo info = AppSettings.INSTANCE.getAccountInfo();
        // Equity 10500 and balance 10000 give a cash value of 500.
        double cash = info.getEquity() - info.getBalance();
        Quote cashRow = new Quote();
        Quote above = new Quote();
        above.setInstrument(new com.lorrerel.profinanceapi.model.symbol.SymbolId(1, 1L));
        Position gain = new Position(above.getInstrument());
        // A swap 5 above the cash value makes this row compare greater, so the cash row sorts
        // before it.
        gain.setSwap(cash + 5);
        above.setDetail(gain);
        Quote noPosition = new Quote();
        noPosition.setInstrument(new com.lorrerel.profinanceapi.model.symbol.SymbolId(1, 2L));

        ValueInPortfolioComparator<Quote> comparator = new ValueInPortfolioComparator<>();
        assertTrue(comparator.compare(cashRow, above) < 0);
        // a row without a position counts as 0.0
        assertEquals(Double.compare(cash, 0.0), Integer.signum(comparator.compare(cashRow, noPosition)));
    }
}
