/*
 * Immutable event wrapping a single Notification, set once in the constructor and returned
 * unchanged by getNotification; NewsListEvent is the list-carrying counterpart.
 */
package com.lorrerel.profinanceapi.core.events;

import com.lorrerel.profinanceapi.trading.Notification;

/**
 * NewsUpdatedEvent: carries the notification it was posted for.
 */
public final class NewsUpdatedEvent {
    private final Notification notification;

    public NewsUpdatedEvent(Notification notification) {
        this.notification = notification;
    }

    public final Notification getNotification() {
        return notification;
    }
}
