/*
 * Enumerates order lifecycle events with ids 0 to 6, which match declaration order, and decodes
 * ids back through a switch in the Companion.
 */
package com.lorrerel.profinanceapi.b.format;

import kotlin.jvm.internal.DefaultConstructorMarker;


public enum OrderEvent {
    NOTHING(0),
    DELETED(1),
    EXECUTED(2),
    EXPIRED(3),
    CREATED(4),
    MODIFIED(5),
    RESTARTED(6);
    
    public static final OrderEventFactory Companion = new OrderEventFactory(null);
    private final int id;

    private OrderEvent(int i) {
        this.id = i;
    }

    public final int getId() {
        return this.id;
    }

    public static final class OrderEventFactory {
        private OrderEventFactory() {
        }

        public OrderEventFactory(DefaultConstructorMarker marker) {
            this();
        }

        public final OrderEvent fromId(int id) {
            // Each id from 1 to 6 maps to its own constant. An id of 0 and any id outside that
            // range, such as 7 or -1, return NOTHING. A new constant therefore needs its own case
            // here, or its id will decode as NOTHING.
            switch (id) {
                case 1:
                    return OrderEvent.DELETED;
                case 2:
                    return OrderEvent.EXECUTED;
                case 3:
                    return OrderEvent.EXPIRED;
                case 4:
                    return OrderEvent.CREATED;
                case 5:
                    return OrderEvent.MODIFIED;
                case 6:
                    return OrderEvent.RESTARTED;
                default:
                    return OrderEvent.NOTHING;
            }
        }
    }
}
