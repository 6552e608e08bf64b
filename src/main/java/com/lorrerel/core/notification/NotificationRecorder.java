package com.lorrerel.core.notification;

import com.lorrerel.core.cells.EventDetail;
import com.lorrerel.core.cells.EventUpdate;
import com.lorrerel.core.cells.InfoRow;
import com.lorrerel.core.common.events.EventBus;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.b.format.OrderStatus;
import com.lorrerel.profinanceapi.c.assets.ProductUpdateMessage;
import com.lorrerel.profinanceapi.manager.session.TradeEventListener;
import com.lorrerel.profinanceapi.trading.Order;
import com.lorrerel.utils.TradeLabels;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The trading events of this session that the event log, the deal ticket and the event detail
 * screen show: the app's trade listener (MainApp hands it to the trading API), recording each
 * order event that has a status.
 */
public final class NotificationRecorder implements TradeEventListener {
    public static final NotificationRecorder INSTANCE = new NotificationRecorder();

    private final List<EventDetail> items = new CopyOnWriteArrayList<>();
    private final Set<Integer> executions = ConcurrentHashMap.newKeySet();

    private NotificationRecorder() {
    }

    public final List<EventDetail> getItems() {
        return items;
    }

    /** The event is an execution (its order filled in full or in part): a deal ticket may open for it. */
    public final boolean isExecution(EventDetail detail) {
        return executions.contains(detail.getId());
    }

    /**
     * An order is about to go out (kind as the session's trade listener takes it: 0 sent, 1 changed,
     * 2 cancelled): the listener hears of it as when the order manager sends one.
     */
    public final void onOrderPlacing(Order order, BigDecimal previousAmount, int kind) {
        ServerApi.Instance.getSessionRegistry().convert(order, previousAmount, kind);
    }

    /** An order event: recorded under the order's status, with its side, quantity and symbol; the detail screen hears of it. */
    @Override
    public void convert(Order order, BigDecimal previousAmount, int kind) {
        if (order.getStatus() == null) {
            return;
        }
        String symbol = order.getSymbol() == null ? "" : order.getSymbol().getQuotedName();
        String amount = order.getAmount() == null ? "" : order.getAmount().stripTrailingZeros().toPlainString();
        String what = TradeLabels.Companion.getBuySellName(order.getSide()) + " " + amount + " " + symbol;
        EventDetail detail = new EventDetail(items.size() + 1, TradeLabels.Companion.getOrderStatusName(order.getStatus()), what, new ArrayList<InfoRow>());
        items.add(detail);
        if (order.getStatus() == OrderStatus.STATUS_FILLED || order.getStatus() == OrderStatus.STATUS_PART_FILLED) {
            executions.add(detail.getId());
        }
        EventBus.INSTANCE.post(new EventUpdate(detail));
    }

    @Override
    public void updateProduct(ProductUpdateMessage message) {
    }

    /** A new session starts with no events. */
    @Override
    public void reset() {
        items.clear();
        executions.clear();
    }
}
