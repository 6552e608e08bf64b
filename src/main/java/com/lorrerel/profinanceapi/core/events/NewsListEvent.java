/*
 * Immutable event carrying a list of notifications; the constructor keeps the caller's list
 * reference, so later changes to that list show through getNotifications.
 */
package com.lorrerel.profinanceapi.core.events;

import com.lorrerel.profinanceapi.trading.Notification;

/**
 * NewsListEvent: carries the notifications it was posted for.
 */
public final class NewsListEvent {
    private final java.util.List<Notification> notifications;

    public NewsListEvent(java.util.List<Notification> notifications) {
        this.notifications = notifications;
    }

    public final java.util.List<Notification> getNotifications() {
        return notifications;
    }
}
