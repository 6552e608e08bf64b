/*
 * Lists what can be done to an order, STOP with id 0 and REMOVE with id 1, and decodes saved ids
 * back through the Companion.
 */
package com.lorrerel.profinanceapi.b.format;

import kotlin.jvm.internal.DefaultConstructorMarker;


public enum OrderAction {
    STOP(0),
    REMOVE(1);
    
    public static final OrderActionFactory Companion = new OrderActionFactory(null);
    private final int id;

    private OrderAction(int i) {
        this.id = i;
    }

    public final int getId() {
        return this.id;
    }

    public static final class OrderActionFactory {
        private OrderActionFactory() {
        }

        public OrderActionFactory(DefaultConstructorMarker marker) {
            this();
        }

        /** The same as fromId: the constant of the saved setting's id. */
        public final OrderAction fromValue(int id) {
            return fromId(id);
        }

        /**
         * Only id 1 gives REMOVE. An id of 0 and any other id, such as 2 or -1, fall back to STOP,
         * so an unexpected value decodes as STOP and the result is never null.
         */
        public final OrderAction fromId(int id) {
            if (id != 0 && id == OrderAction.REMOVE.getId()) {
                return OrderAction.REMOVE;
            }
            return OrderAction.STOP;
        }
    }
}
