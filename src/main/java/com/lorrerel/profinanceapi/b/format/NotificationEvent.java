/*
 * Distinguishes two notification events by integer id and decodes ids through the Companion.
 */
package com.lorrerel.profinanceapi.b.format;

import kotlin.jvm.internal.DefaultConstructorMarker;


public enum NotificationEvent {
    PLACE_ORDER_NOTIFY(0),
    NOTIFY(1);
    
    public static final NotificationEventFactory Companion = new NotificationEventFactory(null);
    private final int id;

    private NotificationEvent(int i) {
        this.id = i;
    }

    public final int getId() {
        return this.id;
    }

    public static final class NotificationEventFactory {
        private NotificationEventFactory() {
        }

        public NotificationEventFactory(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Only id 1 yields NOTIFY. An id of 0 and every unknown id, such as 2 or -1, fall back to
         * PLACE_ORDER_NOTIFY, so the result is never null.
         */
        public final NotificationEvent fromId(int id) {
            if (id != 0 && id == NotificationEvent.NOTIFY.getId()) {
                return NotificationEvent.NOTIFY;
            }
            return NotificationEvent.PLACE_ORDER_NOTIFY;
        }
    }
}
