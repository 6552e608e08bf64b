package com.lorrerel.core.notification;

import com.lorrerel.core.cells.EventDetail;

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
}
