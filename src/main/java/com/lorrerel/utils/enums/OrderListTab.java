/*
 * Three order-list tabs, each tying an integer key to a title string resource and to the id of its
 * slider button, with lookups from either a key or a button id.
 */
package com.lorrerel.utils.enums;

import com.lorrerel.velocity.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum OrderListTab {
    WORKING(0, R.string.ol_active, R.id.orderList_active_button_slider_id),
    FILLED(1, R.string.ol_filled, R.id.orderList_filled_button_slider_id),
    BOOK(2, R.string.ol_all, R.id.orderList_all_button_slider_id);
    
    public static final OrderListTabCompanion Companion = new OrderListTabCompanion(null);
    private final int key;
    /**
     * nameResID is the tab's title string resource; resID is the button view id that fromResId
     * matches against.
     */
    private final int nameResID;
    private final int resID;

    public static final class OrderListTabCompanion {
        private OrderListTabCompanion() {
        }

        public OrderListTabCompanion(DefaultConstructorMarker gVar) {
            this();
        }

        // Falls back to WORKING for an out-of-range index.
        public final OrderListTab fromKey(int i) {
            // Uses the key as an index into values(), which is valid because keys 0, 1 and 2
            // follow declaration order; fromKey(2) returns BOOK.
            if (i >= 0 && i < OrderListTab.values().length) {
                return OrderListTab.values()[i];
            }
            return OrderListTab.WORKING;
        }

        public final OrderListTab fromResId(int i) {
            OrderListTab orNull;
            OrderListTab[] values = OrderListTab.values();
            int length = values.length;
            int i2 = 0;
            while (true) {
                if (i2 >= length) {
                    orNull = null;
                    break;
                }
                OrderListTab obj = values[i2];
                // Returns the first tab whose slider button id equals i; an id that matches no tab
                // falls through to WORKING below instead of null.
                if (obj.getResID() == i) {
                    orNull = obj;
                    break;
                }
                i2++;
            }
            return orNull == null ? OrderListTab.WORKING : orNull;
        }
    }

    private OrderListTab(int i, int i2, int i3) {
        this.key = i;
        this.nameResID = i2;
        this.resID = i3;
    }

    public final int getKey() {
        return this.key;
    }

    public final int getNameResID() {
        return this.nameResID;
    }

    public final int getResID() {
        return this.resID;
    }
}
