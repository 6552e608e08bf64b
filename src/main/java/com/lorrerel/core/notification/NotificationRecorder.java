package com.lorrerel.core.notification;

import com.lorrerel.core.cells.EventDetail;

import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.trading.Order;

import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The trading events of this session that the deal ticket and the event detail screen show.
 */
public final class NotificationRecorder {
    public static final NotificationRecorder INSTANCE = new NotificationRecorder();

    private final List<EventDetail> items = new CopyOnWriteArrayList<>();

    private NotificationRecorder() {
    }

    public final List<EventDetail> getItems() {
        return items;
    }

    /**
     * An order is about to go out (kind as the session's trade listener takes it: 0 sent, 1 changed,
     * 2 cancelled): the listener hears of it as when the order manager sends one.
     */
    public final void onOrderPlacing(Order order, BigDecimal previousAmount, int kind) {
        ServerApi.Instance.getSessionRegistry().convert(order, previousAmount, kind);
    }
}
