package com.lorrerel.profinanceapi.cache;

import static com.lorrerel.Waiting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lorrerel.profinanceapi.ApiSession;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.b.format.ClientPanel;
import com.lorrerel.profinanceapi.b.format.OrderStatus;
import com.lorrerel.profinanceapi.b.format.ProductType;
import com.lorrerel.profinanceapi.trading.Account;
import com.lorrerel.profinanceapi.trading.Order;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.stubs.StubTradingServer;
import java.math.BigDecimal;
import java.util.Collections;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Below the screens: a limit order away from the market stays working in the order cache,
 * with the stop loss the ticket set, a change of its price (OrderManager.sendOrderUpdate, as the modify ticket sends it) reaches the server,
 * and the cancel-all menu's call (OrderManager.refreshOrders with its panel) takes it off the cache.
 */
public class WorkingOrdersTest {
    private static StubTradingServer server;

    @BeforeClass
    public static void start() throws Exception {
        server = StubTradingServer.start(0);
        ApiSession.signIn(server);
    }

    @AfterClass
    public static void stop() throws Exception {
        ServerApi.Instance.getConnectionManager().logout();
        server.close();
    }

    private static Order working(long excluded) {
        for (Order order : ServerApi.Instance.getExecutor().getDataCache().getOrdersDictionary().values()) {
            if (order.getStatus() == OrderStatus.STATUS_NEW && order.getId() != excluded) return order;
        }
        return null;
    }

    @Test
    public void aLimitOrderStaysWorkingIsModifiedAndIsCancelledByCancelAll() throws Exception {
        DataCache cache = ServerApi.Instance.getExecutor().getDataCache();
        OrderManager orders = ServerApi.Instance.getExecutor().getOrderManager();
        Account account = cache.getLastRecord();
        SymbolInfo symbol = cache.getPositionsByKey().values().iterator().next();
        ServerApi.Instance.getExecutor().getSubscriptionManager().subscribeQuotes(symbol.getSymbolId(), this, null);
        assertTrue(waitFor(() -> !Double.isNaN(symbol.getQuote().getRawAsk())));
        // a sell limit at twice the bid can't fill
        BigDecimal limit = BigDecimal.valueOf(symbol.getQuote().getRawBid() * 2).setScale(2, BigDecimal.ROUND_DOWN);
        Order order = new Order(symbol.getSymbolId());
        order.setInstrument(symbol);
        order.setAccountId(account.getId());
        order.setProductType(ProductType.GENERAL);
        order.setClientPanel(ClientPanel.values()[0]);
        order.setSide(1);
        order.setOrderType(3);
        order.setLimitPrice(limit);
        order.setAmount(BigDecimal.ONE);
        order.setOrderAmount(BigDecimal.ONE);
        // the ticket's stop loss goes out with the order
        order.setStopLossPrice(limit.add(BigDecimal.TEN));
        orders.submitOrder(order);
        assertTrue(waitFor(() -> working(-1) != null));
        Order placed = working(-1);
        // the working order shows the quantity the report carries, and it is not taken for an investing order
        assertEquals(0, placed.getQuantity().compareTo(BigDecimal.ONE));
        assertFalse(placed.isInvestingOrder());
        assertEquals(limit.add(BigDecimal.TEN).doubleValue(), server.getBook().order(placed.getId()).stopLoss, 0.0);

        BigDecimal higher = limit.add(BigDecimal.ONE);
        Order changed = new Order(placed);
        changed.setLimitPrice(higher);
        orders.sendOrderUpdate(changed);
        // the server's book holds the new price, and the change adds no second working order
        assertTrue(waitFor(() -> server.getBook().order(placed.getId()).price == higher.doubleValue()));
        assertEquals(null, working(placed.getId()));

        Order current = cache.getOrdersDictionary().get(placed.getId());
        current.setClientPanel(ClientPanel.MOB_CANCEL_ALL_ORDERS);
        orders.refreshOrders(Collections.singletonList(current));
        assertTrue(waitFor(() -> !cache.getOrdersDictionary().containsKey(placed.getId())));
        ServerApi.Instance.getExecutor().getSubscriptionManager().unsubscribeQuotes(symbol.getSymbolId(), this);
    }
}
