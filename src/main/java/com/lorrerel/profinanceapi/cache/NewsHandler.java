package com.lorrerel.profinanceapi.cache;

import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.request.RequestSender;
import com.lorrerel.profinanceapi.b.format.MessageMark;
import com.lorrerel.profinanceapi.b.format.MessageType;
import com.lorrerel.profinanceapi.core.events.NewsCountChangedEvent;
import com.lorrerel.profinanceapi.core.events.NewsListEvent;
import com.lorrerel.profinanceapi.core.events.NewsUpdatedEvent;
import com.lorrerel.profinanceapi.trading.Notification;
import com.lorrerel.profinanceapi.protocol.fields.NotificationRecord;
import com.lorrerel.profinanceapi.c.assets.BrokerMessage;
import com.lorrerel.profinanceapi.c.assets.Message;
import com.lorrerel.profinanceapi.protocol.messages.NewsSync;
import com.lorrerel.profinanceapi.protocol.messages.PendingIds;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Keeps the notifications and unread ids in the shared DataCache in step with broker messages, and
 * tells listeners of each change.
 */
public final class NewsHandler {
    private final DataCache dataCache;
    /** Broker messages waiting for their dialog: welcome messages, urgent notices, and those with answer buttons. */
    private final Queue<BrokerMessage> welcomeQueue = new ConcurrentLinkedQueue<>();
    private final Queue<BrokerMessage> noticeQueue = new ConcurrentLinkedQueue<>();
    private final Queue<BrokerMessage> interactiveQueue = new ConcurrentLinkedQueue<>();

    public final Queue<BrokerMessage> getWelcomeQueue() {
        return welcomeQueue;
    }

    public final Queue<BrokerMessage> getNoticeQueue() {
        return noticeQueue;
    }

    public final Queue<BrokerMessage> getInteractiveQueue() {
        return interactiveQueue;
    }

    /** The answer a message's form gave, sent as the response to that message. */
    public final void sendAnswer(BrokerMessage message, MessageMark responseType, String answer) {
        respond(message.getId(), responseType, answer);
    }

    public NewsHandler(DataCache dataCache) {
        Intrinsics.checkNotNullParameter(dataCache, "dataCache");
        this.dataCache = dataCache;
    }

    public final void registerListener(int idToCallback, Function1<? super Message, Unit> callback) {
        ServerApi.Instance.getAccountService().sendIdWithCallback(idToCallback, callback);
    }

    /**
     * Does nothing for an unknown or already read id. The stored notification is replaced by an
     * updated copy and the id leaves the unread set. Listeners are told, and only then is the read
     * mark sent to the server.
     */
    public final void markAsRead(long id) {
        Notification notification = this.dataCache.getNotifications().get(id);
        if (notification != null) {
            Notification notification2 = notification.isUnread() ? notification : null;
            if (notification2 != null) {
                Notification updated = Notification.copy$default(notification2, 0L, null, null, null, 0, null, false, null, null, null, 1023, null);
                if (updated != null) {
                    updated.setUnread(false);
                    this.dataCache.getNotifications().put(Long.valueOf(id), updated);
                    this.dataCache.getUnreadNotificationIds().remove(Long.valueOf(id));
                    ServerApi.Instance.getEventListener().post(new NewsCountChangedEvent());
                    ServerApi.Instance.getAccountService().sendResponse(id, null, MessageMark.WAS_READ);
                }
            }
        }
    }

    /** A broker message shown in its dialog counts as read. */
    public final void onMessageShown(long id) {
        markAsRead(id);
    }

    public final void markAsShown(long id) {
        onMessageShown(id);
    }

    public final void respond(long notificationId, MessageMark responseType, String answer) {
        Intrinsics.checkNotNullParameter(responseType, "responseType");
        Intrinsics.checkNotNullParameter(answer, "answer");
        ServerApi.Instance.getAccountService().sendResponse(notificationId, answer, responseType);
    }

    /**
     * Only broker notifications and urgent broker messages are handled; other types are ignored.
     */
    public final void onNotification(BrokerMessage message) {
        Intrinsics.checkNotNullParameter(message, "message");
        // Messages with answer buttons, welcome messages and urgent notices are shown in a dialog
        // by the open screen, which drains these queues when told of the trading state.
        Queue<BrokerMessage> queue = !message.getCustomButtons().isEmpty() ? interactiveQueue
                : message.getType() == MessageType.BROKER_WELCOME ? welcomeQueue
                : message.getType() == MessageType.BROKER_URGENT ? noticeQueue : null;
        if (queue != null && message.isUnread()) {
            queue.add(message);
            ServerApi.Instance.getEventListener().post(new com.lorrerel.profinanceapi.models.messages.TradingStateEvent());
        }
        if (message.getType() == MessageType.BROKER_NOTIFICATION || message.getType() == MessageType.BROKER_URGENT) {
            Notification notification = new Notification(message.getNotificationId(), message.getBrokerMessageId(), message.getTitle(), message.getMessage(), message.getProductId(), new Date(message.getDate()), message.isUnread(), message.getDisplayType(), ArraysKt.toList(message.getBrokerResponseCases()), message.getCustomButtons());
            // The unread set grows only the first time an id is seen, so a resent notification
            // does not raise the count twice.
            if (!this.dataCache.getNotifications().containsKey(notification.getNotificationId()) && message.isUnread()) {
                this.dataCache.getUnreadNotificationIds().add(Long.valueOf(notification.getNotificationId()));
                ServerApi.Instance.getEventListener().post(new NewsCountChangedEvent());
            }
            // Stored and announced every time, replacing any earlier version with the same id.
            this.dataCache.getNotifications().put(Long.valueOf(notification.getNotificationId()), notification);
            ServerApi.Instance.getEventListener().post(new NewsUpdatedEvent(notification));
        }
    }

    /**
     * Posts the count event even when no ids arrive.
     */
    public final void onPendingIds(PendingIds message) {
        Intrinsics.checkNotNullParameter(message, "message");
        this.dataCache.getUnreadNotificationIds().addAll(ArraysKt.asList(message.getIds()));
        ServerApi.Instance.getEventListener().post(new NewsCountChangedEvent());
    }

    /**
     * Replaces the whole notification map with the records, while the unread id set is left as it
     * is.
     */
    public final void onSync(NewsSync message) {
        Intrinsics.checkNotNullParameter(message, "message");
        this.dataCache.getNotifications().clear();
        Iterable<NotificationRecord> records = message.getRecords();
        Collection arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(records, 10));
        for (NotificationRecord notificationRecord : records) {
            Notification notification = new Notification(notificationRecord.getNotificationId(), notificationRecord.getBrokerMessageId(), notificationRecord.getTitle(), notificationRecord.getMessage(), notificationRecord.getProductId(), new Date(notificationRecord.getDate()), notificationRecord.isUnread(), notificationRecord.getDisplayType(), ArraysKt.toList(notificationRecord.getBrokerResponseCases()), notificationRecord.getCustomButtons());
            this.dataCache.getNotifications().put(Long.valueOf(notification.getNotificationId()), notification);
            arrayList.add(notification);
        }
        ServerApi.Instance.getEventListener().post(new NewsListEvent((List) arrayList));
    }
}
