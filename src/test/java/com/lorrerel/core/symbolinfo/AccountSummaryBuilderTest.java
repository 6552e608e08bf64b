package com.lorrerel.core.symbolinfo;

import static com.lorrerel.Waiting.waitFor;
import static org.junit.Assert.assertEquals;

import com.lorrerel.core.cells.OrderField;
import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.b.format.Broker;
import com.lorrerel.profinanceapi.listeners.session.DemoSessionConfig;
import com.lorrerel.profinanceapi.listeners.session.SessionConfig;
import com.lorrerel.profinanceapi.model.format.ClientType;
import com.lorrerel.profinanceapi.trading.Account;
import com.lorrerel.profinanceapi.trading.ConnectionSettings;
import com.lorrerel.stubs.StubBook;
import com.lorrerel.stubs.StubTradingServer;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.List;
import kotlin.Unit;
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
        ConnectionSettings local = new ConnectionSettings("live|127.0.0.1:" + server.getPort() + "|false|false");
        DemoSessionConfig defaults = new DemoSessionConfig();
        SessionConfig settings = (SessionConfig) Proxy.newProxyInstance(SessionConfig.class.getClassLoader(),
                new Class<?>[]{SessionConfig.class}, (proxy, method, args) -> {
                    if (method.getName().equals("getLiveServer") || method.getName().equals("getServerInfo")) {
                        return local;
                    }
                    try {
                        return method.invoke(defaults, args);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                });
        ServerApi.Instance.init(ClientType.ANDROID, builder -> {
            builder.setSettingManager(settings);
            builder.setEventListener(event -> { });
            return Unit.INSTANCE;
        });
        ServerApi.Instance.getConnectionManager().login("demo", "demo1234", Broker.NONE, "", false, null);
        waitFor(() -> AppSettings.INSTANCE.getSession().getId() != null);

        StubBook.Account record = server.getBook().account(AppSettings.INSTANCE.getSession().getId());
        Account account = ServerApi.Instance.getRepositoryManager().getAccounts().getCurrent();
        List<OrderField> rows = new AccountSummaryBuilder(RuntimeEnvironment.getApplication())
                .buildRows(AccountSummaryType.ACC_BALANCE, account, account.getDefaultAsset());

        assertEquals(1, rows.size());
        // no asset type: no decimals, no currency
        assertEquals(String.valueOf((long) record.balance), rows.get(0).getValue());
    }
}
