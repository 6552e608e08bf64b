/*
 * Runs ServerApi against a StubTradingServer, with every event the API posts collected into one
 * list. It walks the session through logon, a wrong password, an unreachable server, quotes, an
 * order and its trade, closing positions and an account close request. All tests share one
 * ServerApi and one server, so each test logs in on its own and waits with waitFor. Tests that
 * look for events clear the list first. The unreachable-server test swaps in proxied settings and
 * re-initialises ServerApi with the working ones afterwards.
 */
package com.lorrerel.profinanceapi.connection;

import static com.lorrerel.Waiting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lorrerel.profinanceapi.ApiSession;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.b.format.Broker;
import com.lorrerel.profinanceapi.listeners.session.SessionConfig;
import com.lorrerel.profinanceapi.manager.event.EventBus;
import com.lorrerel.profinanceapi.model.format.ClientType;
import com.lorrerel.profinanceapi.model.events.ConnectionEvent;
import com.lorrerel.profinanceapi.model.events.AlertUpdateEvent;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.profinanceapi.trading.Account;
import com.lorrerel.profinanceapi.trading.Order;
import com.lorrerel.profinanceapi.b.format.ProductType;
import com.lorrerel.profinanceapi.b.format.ClientPanel;
import com.lorrerel.profinanceapi.core.events.TradeEvent;
import com.lorrerel.profinanceapi.core.events.OrderFilledEvent;
import com.lorrerel.profinanceapi.trading.Trade;
import com.lorrerel.profinanceapi.model.events.ConnectionState;
import com.lorrerel.profinanceapi.b.format.ErrorCode;
import com.lorrerel.stubs.StubTradingServer;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import kotlin.Unit;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The trading session against the stand-in server on 127.0.0.1: the logon of ConnectionManager and
 * PFixConnector (and a wrong password's error), a quote subscription into QuoteManager, and an order
 * whose execution OrderManager and the trades take in.
 */
public class LogonTest {
    private static StubTradingServer server;
    /**
     * Events arrive while tests stream over the list inside waitFor. A CopyOnWriteArrayList lets
     * both happen without a ConcurrentModificationException.
     */
    private static final List<Object> events = new CopyOnWriteArrayList<>();

    @BeforeClass
    public static void start() throws Exception {
        server = StubTradingServer.start(0);
        SessionConfig settings = ApiSession.localSettings(server);
        // EventBus is taken as a functional interface here, so each event posted goes straight
        // into the list.
        EventBus bus = events::add;
        // init takes a Kotlin function literal, so the Java lambda has to return Unit.INSTANCE.
        ServerApi.Instance.init(ClientType.ANDROID, builder -> {
            builder.setSettingManager(settings);
            builder.setEventListener(bus);



            return Unit.INSTANCE;
        });
    }

    @AfterClass
    public static void stop() throws Exception {
        ServerApi.Instance.getConnectionManager().logout();
        server.close();
    }

    @Test
    public void logonReachesTheConnectedStateWithTheInstrumentsLoaded() throws Exception {
        ServerApi.Instance.getConnectionManager().login("demo", "demo1234", Broker.NONE, "", false, null);
        // Logon completes asynchronously. The assertion fails if waitFor returns false instead of
        // seeing isConnected turn true.
        assertTrue(waitFor(() -> ServerApi.Instance.getConnectionManager().isConnected()));
        // Being connected is not enough: instruments must be loaded into the data cache both by id
        // and by key.
        assertFalse(ServerApi.Instance.getExecutor().getDataCache().getEntriesById().isEmpty());
        assertFalse(ServerApi.Instance.getExecutor().getDataCache().getPositionsByKey().isEmpty());
    }

    @Test
    public void aWrongPasswordEndsInTheErrorTheCodeReports() throws Exception {
        // Cleared first so only events from this logon attempt can match.
        events.clear();
        ServerApi.Instance.getConnectionManager().login("demo", "wrong", Broker.NONE, "", false, null);
        // The refusal shows up as a ConnectionEvent with state CONNECTION_LOST and the invalid
        // user/password code, not as an exception from login.
        assertTrue(waitFor(() -> events.stream().anyMatch(e -> e instanceof ConnectionEvent
                && ((ConnectionEvent) e).getState() == ConnectionState.CONNECTION_LOST
                && ((ConnectionEvent) e).getError() == ErrorCode.ERROR_INVALID_USER_PASSWORD_COMBINATION)));
        assertFalse(ServerApi.Instance.getConnectionManager().isConnected());
    }

    @Test
    public void aServerThatCannotBeReachedEndsInTheErrorTheCodeReports() throws Exception {
        // Binding a ServerSocket to port 0 and closing it at once yields a local port with nothing
        // listening, so connecting there is refused.
        int port;
        try (java.net.ServerSocket closed = new java.net.ServerSocket(0)) {
            port = closed.getLocalPort();
        }
        SessionConfig reachable = ApiSession.localSettings(server);
        com.lorrerel.profinanceapi.trading.ConnectionSettings nowhere =
                new com.lorrerel.profinanceapi.trading.ConnectionSettings("live|127.0.0.1:" + port + "|false|false");
        // A dynamic Proxy answers getLiveServer and getServerInfo with the unreachable settings
        // and forwards every other call to the working settings, so only the server address
        // changes.
        SessionConfig unreachable = (SessionConfig) java.lang.reflect.Proxy.newProxyInstance(SessionConfig.class.getClassLoader(),
                new Class<?>[]{SessionConfig.class}, (proxy, method, args) -> method.getName().equals("getLiveServer")
                        || method.getName().equals("getServerInfo") ? nowhere : method.invoke(reachable, args));
        events.clear();
        try {
            // A second init installs the proxied settings, which the login below uses.
            ServerApi.Instance.init(ClientType.ANDROID, builder -> {
                builder.setSettingManager(unreachable);
                builder.setEventListener(events::add);
                return Unit.INSTANCE;
            });
            ServerApi.Instance.getConnectionManager().login("demo", "demo1234", Broker.NONE, "", false, null);
            // With nothing listening, the logon cannot go out, and this is reported as
            // CONNECTION_LOST with ERROR_SENDING_LOGON.
            assertTrue(waitFor(() -> events.stream().anyMatch(e -> e instanceof ConnectionEvent
                    && ((ConnectionEvent) e).getState() == ConnectionState.CONNECTION_LOST
                    && ((ConnectionEvent) e).getError() == ErrorCode.ERROR_SENDING_LOGON)));
            assertFalse(ServerApi.Instance.getConnectionManager().isConnected());
        } finally {
            // Done in finally so later tests get the working server back even when an assertion
            // above fails. The event listener is registered again along with the settings.
            ServerApi.Instance.init(ClientType.ANDROID, builder -> {
                builder.setSettingManager(reachable);
                builder.setEventListener(events::add);
                return Unit.INSTANCE;
            });
        }
    }

    @Test
    public void aQuoteSubscriptionDeliversUpdatesIntoQuoteManager() throws Exception {
        ServerApi.Instance.getConnectionManager().login("demo", "demo1234", Broker.NONE, "", false, null);
        assertTrue(waitFor(() -> ServerApi.Instance.getConnectionManager().isConnected()));
        // Takes whichever instrument the map yields first; any loaded symbol serves.
        SymbolInfo symbol = ServerApi.Instance.getExecutor().getDataCache().getPositionsByKey().values().iterator().next();
        events.clear();
        // The test object itself is the subscriber, and the same object is passed to
        // unsubscribeQuotes at the end.
        ServerApi.Instance.getExecutor().getSubscriptionManager().subscribeQuotes(symbol.getSymbolId(), this, null);
        // NaN is treated as no price yet, so both bid and ask turning non-NaN shows an update
        // reached the symbol's quote.
        assertTrue(waitFor(() -> !Double.isNaN(symbol.getQuote().getRawBid()) && !Double.isNaN(symbol.getQuote().getRawAsk())));
        // Reference equality: the event must carry the very quote object the symbol holds.
        assertTrue(waitFor(() -> events.stream().anyMatch(e -> e instanceof AlertUpdateEvent && ((AlertUpdateEvent) e).getQuote() == symbol.getQuote())));
        ServerApi.Instance.getExecutor().getSubscriptionManager().unsubscribeQuotes(symbol.getSymbolId(), this);
    }

    @Test
    public void anOrderIsAnsweredByAnExecutionThatOrderManagerAndThePositionsTakeIn() throws Exception {
        ServerApi.Instance.getConnectionManager().login("demo", "demo1234", Broker.NONE, "", false, null);
        assertTrue(waitFor(() -> ServerApi.Instance.getConnectionManager().isConnected()));
        Account account = ServerApi.Instance.getExecutor().getDataCache().getLastRecord();
        SymbolInfo symbol = ServerApi.Instance.getExecutor().getDataCache().getPositionsByKey().values().iterator().next();
        events.clear();
        Order order = new Order(symbol.getSymbolId());
        order.setInstrument(symbol);
        order.setAccountId(account.getId());
        order.setProductType(ProductType.GENERAL);
        order.setClientPanel(ClientPanel.values()[0]);
        order.setSide(0);
        order.setOrderType(1);
        order.setAmount(java.math.BigDecimal.ONE);
        order.setOrderAmount(java.math.BigDecimal.ONE);
        ServerApi.Instance.getExecutor().getOrderManager().submitOrder(order);
        // The fill is seen only through events, as an OrderFilledEvent whose order has this
        // symbol.
        assertTrue(waitFor(() -> events.stream().anyMatch(e -> e instanceof OrderFilledEvent
                && ((OrderFilledEvent) e).getOrder().getSymbolId().equals(symbol.getSymbolId()))));
        // The order id taken from the filled event picks this order's trade out of any other
        // trades in the list.
        long orderId = events.stream().filter(e -> e instanceof OrderFilledEvent).map(e -> ((OrderFilledEvent) e).getOrder())
                .filter(o -> o.getSymbolId().equals(symbol.getSymbolId())).findFirst().get().getId();
        // the trade of this order: the sign-in's own trades may still come in after the events were cleared
        assertTrue(waitFor(() -> events.stream().anyMatch(e -> e instanceof TradeEvent && ((TradeEvent) e).getTrade().getOrderId() == orderId)));
        Trade trade = events.stream().filter(e -> e instanceof TradeEvent).map(e -> ((TradeEvent) e).getTrade())
                .filter(t -> t.getOrderId() == orderId).findFirst().get();
        assertEquals(symbol.getSymbolId(), trade.getSymbolId());
        assertEquals(0, trade.getAmount().compareTo(java.math.BigDecimal.ONE));
        // The cache must hold the same Trade object the event carried, found by the trade id.
        assertTrue(((java.util.Map<?, ?>) ServerApi.Instance.getExecutor().getDataCache().getTradeRecordsById()).get(trade.getId()) == trade);
        // the trade is kept by its id among the trades; the symbols by tradable id hold only symbols
        assertFalse(((java.util.Map<?, ?>) ServerApi.Instance.getExecutor().getDataCache().getSymbolByTradableId()).containsValue(trade));
        // getEntriesByAlt maps the trade id to that same Trade as well.
        assertTrue(ServerApi.Instance.getExecutor().getDataCache().getEntriesByAlt().get(trade.getId()) == trade);
        // Positions are keyed by the opening trade's id, so this trade's id finds the position it
        // opened.
        com.lorrerel.profinanceapi.trading.Position position = ServerApi.Instance.getExecutor().getDataCache().getPositionsById().get(trade.getId());
        assertTrue(position.isOpen());
        assertEquals(account.getId(), position.getAccountId());
        assertEquals(0, position.getAmount().compareTo(java.math.BigDecimal.ONE));
        // A zero delta means the open price must equal the fill price exactly.
        assertEquals(trade.getPrice().doubleValue(), position.getOpenPrice(), 0.0);
    }

    @Test
    public void closingAllPositionsTakesThemOutOfTheOpenPositions() throws Exception {
        ServerApi.Instance.getConnectionManager().login("demo", "demo1234", Broker.NONE, "", false, null);
        assertTrue(waitFor(() -> ServerApi.Instance.getConnectionManager().isConnected()));
        Account account = ServerApi.Instance.getExecutor().getDataCache().getLastRecord();
        SymbolInfo symbol = ServerApi.Instance.getExecutor().getDataCache().getPositionsByKey().values().iterator().next();
        // demo holds positions from the sign-in: wait for the two new ones on top of them
        int held = ServerApi.Instance.getExecutor().getDataCache().getPositionsById().size();
        for (int i = 0; i < 2; i++) {
            Order order = new Order(symbol.getSymbolId());
            order.setInstrument(symbol);
            order.setAccountId(account.getId());
            order.setProductType(ProductType.GENERAL);
            order.setClientPanel(ClientPanel.values()[0]);
            order.setOrderType(1);
            order.setAmount(java.math.BigDecimal.ONE);
            ServerApi.Instance.getExecutor().getOrderManager().submitOrder(order);
            // A new local per pass, because the lambda can only capture effectively final values.
            int opened = held + i + 1;
            assertTrue(waitFor(() -> ServerApi.Instance.getExecutor().getDataCache().getPositionsById().size() >= opened));
            Thread.sleep(5);
        }
        // Every cached position goes into one group close, including those held from the sign-in,
        // so the wait below needs all of them closed.
        ServerApi.Instance.getAccountService().sendPositionsGroup(
                new java.util.ArrayList<>(ServerApi.Instance.getExecutor().getDataCache().getPositionsById().values()), ClientPanel.values()[0]);
        assertTrue(waitFor(() -> ServerApi.Instance.getExecutor().getDataCache().getPositionsById().isEmpty()));
    }

    @Test
    public void aCloseAccountRequestIsHeldUntilItIsWithdrawn() throws Exception {
        ServerApi.Instance.getConnectionManager().login("demo", "demo1234", Broker.NONE, "", false, null);
        assertTrue(waitFor(() -> ServerApi.Instance.getConnectionManager().isConnected()));
        Account account = ServerApi.Instance.getExecutor().getDataCache().getLastRecord();
        // The close request shows up as a RowEntry.Submitted status. Its request id is what
        // cancelCloseRequest needs, and once the request is withdrawn the status goes back to
        // null.
        ServerApi.Instance.getAccountService().sendCloseRequest();
        assertTrue(waitFor(() -> account.getCloseStatus() instanceof com.lorrerel.profinanceapi.b.format.RowEntry.Submitted));
        ServerApi.Instance.getAccountService().cancelCloseRequest(
                ((com.lorrerel.profinanceapi.b.format.RowEntry.Submitted) account.getCloseStatus()).getRequestId());
        assertTrue(waitFor(() -> account.getCloseStatus() == null));
    }
}
