/*
 * Models navigation destinations as subclasses of an abstract Screen. Destinations without data
 * are singletons reached through INSTANCE and compare by identity. Destinations that target a
 * record hold one nullable id and define value equality, hashing and a labelled toString over it.
 * Most hold an Integer eventId, while Notification holds a Long id. Each subclass calls the marker
 * constructor with null.
 */
package com.lorrerel.utils.enums;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class Screen {

    private Screen() {
    }

    /**
     * Every subclass in this file passes null here, and the marker argument is never read.
     */
    public Screen(DefaultConstructorMarker gVar) {
        this();
    }

    public static final class Menu extends Screen {
        /**
         * Menu has a single shared instance, a private constructor and no equals override, so Menu
         * screens are compared with == or instanceof.
         */
        public static final Menu INSTANCE = new Menu();

        private Menu() {
            super(null);
        }
    }

    public static final class DealTicket extends Screen {

        /**
         * Optional event id; the no-argument constructor leaves it null.
         */
        private final Integer eventId;

        public DealTicket() {
            // Mask 1 has bit 0 set, so null is stored, and the result equals new DealTicket(null).
            this(null, 1, null);
        }

        public DealTicket(Integer num) {
            super(null);
            this.eventId = num;
        }

        public DealTicket(Integer num, int i, DefaultConstructorMarker gVar) {
            // Bit 0 of i replaces the argument with null; with i = 0 the given num is kept, so (5,
            // 0, null) stores 5.
            this((i & 1) != 0 ? null : num);
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            // The exact-class check rejects other Screen subclasses even when the eventId is the
            // same, so DealTicket(3) differs from Positions(3).
            if (!(obj instanceof DealTicket)) {
                return false;
            }
            // Intrinsics.areEqual treats two nulls as equal and otherwise calls Integer.equals, so
            // DealTicket() equals DealTicket(null) and DealTicket(3) equals DealTicket(3).
            return Intrinsics.areEqual(this.eventId, ((DealTicket) obj).eventId);
        }

        public int hashCode() {
            Integer num = this.eventId;
            // A null eventId hashes to 0; otherwise Integer.hashCode returns the value itself, so
            // DealTicket(42) hashes to 42, which agrees with equals.
            if (num == null) {
                return 0;
            }
            return num.hashCode();
        }

        public String toString() {
            StringBuilder sb = new StringBuilder();
            // Produces, for example, DEALTICKET(eventId=7), or DEALTICKET(eventId=null) when no id
            // is set.
            sb.append("DEALTICKET(eventId=");
            sb.append(this.eventId);
            sb.append(')');
            return sb.toString();
        }
    }

    public static final class Lookup extends Screen {
        public static final Lookup INSTANCE = new Lookup();

        private Lookup() {
            super(null);
        }
    }

    public static final class Watchlist extends Screen {
        public static final Watchlist INSTANCE = new Watchlist();

        private Watchlist() {
            super(null);
        }
    }

    public static final class AccountOrOperations extends Screen {

        /**
         * Nullable event id exposed through getEventId; as in the other data screens, equality and
         * hash depend on it alone.
         */
        private final Integer eventId;

        public AccountOrOperations() {
            this(null, 1, null);
        }

        public AccountOrOperations(Integer num) {
            super(null);
            this.eventId = num;
        }

        public AccountOrOperations(Integer num, int i, DefaultConstructorMarker gVar) {
            this((i & 1) != 0 ? null : num);
        }

        public final Integer getEventId() {
            return this.eventId;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof AccountOrOperations)) {
                return false;
            }
            // Two instances are equal when both ids are null or both hold the same number;
            // AccountOrOperations(9) and WorkingOrders(9) are not equal because of the instanceof
            // check above.
            return Intrinsics.areEqual(this.eventId, ((AccountOrOperations) obj).eventId);
        }

        public int hashCode() {
            Integer num = this.eventId;
            // null and an eventId of 0 both hash to 0, and equals still tells them apart.
            if (num == null) {
                return 0;
            }
            return num.hashCode();
        }

        public String toString() {
            StringBuilder sb = new StringBuilder();
            // For example, ACCOUNT_OR_OPERATIONS(eventId=12).
            sb.append("ACCOUNT_OR_OPERATIONS(eventId=");
            sb.append(this.eventId);
            sb.append(')');
            return sb.toString();
        }
    }

    public static final class OrderHistoryOrFilledOrders extends Screen {

        /**
         * Nullable event id; the default constructor leaves it null.
         */
        private final Integer eventId;

        public OrderHistoryOrFilledOrders() {
            this(null, 1, null);
        }

        public OrderHistoryOrFilledOrders(Integer num) {
            super(null);
            this.eventId = num;
        }

        public OrderHistoryOrFilledOrders(Integer num, int i, DefaultConstructorMarker gVar) {
            // Bit 0 of the mask forces null whatever num is; only a mask with bit 0 clear keeps
            // the supplied value.
            this((i & 1) != 0 ? null : num);
        }

        public final Integer getEventId() {
            return this.eventId;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof OrderHistoryOrFilledOrders)) {
                return false;
            }
            // Value equality on eventId, limited to this exact subclass.
            return Intrinsics.areEqual(this.eventId, ((OrderHistoryOrFilledOrders) obj).eventId);
        }

        public int hashCode() {
            Integer num = this.eventId;
            if (num == null) {
                return 0;
            }
            return num.hashCode();
        }

        public String toString() {
            StringBuilder sb = new StringBuilder();
            // For example, ORDER_HISTORY_OR_FILLED_ORDERS(eventId=null) for a default instance.
            sb.append("ORDER_HISTORY_OR_FILLED_ORDERS(eventId=");
            sb.append(this.eventId);
            sb.append(')');
            return sb.toString();
        }
    }

    public static final class WorkingOrders extends Screen {

        private final Integer eventId;

        public WorkingOrders() {
            this(null, 1, null);
        }

        public WorkingOrders(Integer num) {
            super(null);
            this.eventId = num;
        }

        public WorkingOrders(Integer num, int i, DefaultConstructorMarker gVar) {
            // Other bits set in i have no effect; only bit 0 is tested.
            this((i & 1) != 0 ? null : num);
        }

        public final Integer getEventId() {
            return this.eventId;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof WorkingOrders)) {
                return false;
            }
            return Intrinsics.areEqual(this.eventId, ((WorkingOrders) obj).eventId);
        }

        public int hashCode() {
            Integer num = this.eventId;
            // Equal ids give equal hashes, so two WorkingOrders(4) instances both hash to 4.
            if (num == null) {
                return 0;
            }
            return num.hashCode();
        }

        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("WORKING_ORDERS(eventId=");
            sb.append(this.eventId);
            sb.append(')');
            return sb.toString();
        }
    }

    public static final class Positions extends Screen {

        private final Integer eventId;

        public Positions() {
            this(null, 1, null);
        }

        public Positions(Integer num) {
            super(null);
            // The id is stored exactly as given, so a zero or negative id is kept; no range check
            // is made.
            this.eventId = num;
        }

        public Positions(Integer num, int i, DefaultConstructorMarker gVar) {
            this((i & 1) != 0 ? null : num);
        }

        public final Integer getEventId() {
            return this.eventId;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Positions)) {
                return false;
            }
            return Intrinsics.areEqual(this.eventId, ((Positions) obj).eventId);
        }

        public int hashCode() {
            Integer num = this.eventId;
            if (num == null) {
                return 0;
            }
            return num.hashCode();
        }

        public String toString() {
            StringBuilder sb = new StringBuilder();
            // For example, POSITIONS(eventId=3).
            sb.append("POSITIONS(eventId=");
            sb.append(this.eventId);
            sb.append(')');
            return sb.toString();
        }
    }

    public static final class Notification extends Screen {

        /**
         * A nullable Long id instead of an Integer eventId, so it can hold values beyond the int
         * range.
         */
        private final Long id;

        public Notification() {
            this(null, 1, null);
        }

        public Notification(Long l1) {
            super(null);
            this.id = l1;
        }

        public Notification(Long l1, int i, DefaultConstructorMarker gVar) {
            this((i & 1) != 0 ? null : l1);
        }

        public final Long getId() {
            return this.id;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Notification)) {
                return false;
            }
            // Long.equals needs a Long on both sides, which the field type guarantees;
            // Notification(5L) equals Notification(5L).
            return Intrinsics.areEqual(this.id, ((Notification) obj).id);
        }

        public int hashCode() {
            Long num = this.id;
            // Long.hashCode folds the high and low halves as (int)(v ^ (v >>> 32)): 5L gives 5,
            // 4294967296L gives 1, and null hashes to 0.
            if (num == null) {
                return 0;
            }
            return num.hashCode();
        }

        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("NOTIFICATION(id=");
            sb.append(this.id);
            sb.append(')');
            return sb.toString();
        }
    }

    public static final class Settings extends Screen {
        /**
         * Like the other data-free destinations, Settings has one shared instance, so code can
         * test for it with instanceof or by comparing against INSTANCE.
         */
        public static final Settings INSTANCE = new Settings();

        private Settings() {
            super(null);
        }
    }

    public static final class Trading extends Screen {
        public static final Trading INSTANCE = new Trading();

        private Trading() {
            super(null);
        }
    }

    public static final class Dashboard extends Screen {
        public static final Dashboard INSTANCE = new Dashboard();

        private Dashboard() {
            super(null);
        }
    }

    public static final class Chart extends Screen {
        public static final Chart INSTANCE = new Chart();

        private Chart() {
            super(null);
        }
    }

    public static final class EventLog extends Screen {

        /**
         * Nullable event id with the same null default and value semantics as the other eventId
         * screens.
         */
        private final Integer eventId;

        public EventLog() {
            this(null, 1, null);
        }

        public EventLog(Integer num) {
            super(null);
            this.eventId = num;
        }

        public EventLog(Integer num, int i, DefaultConstructorMarker gVar) {
            this((i & 1) != 0 ? null : num);
        }

        public final Integer getEventId() {
            return this.eventId;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof EventLog)) {
                return false;
            }
            return Intrinsics.areEqual(this.eventId, ((EventLog) obj).eventId);
        }

        public int hashCode() {
            Integer num = this.eventId;
            if (num == null) {
                return 0;
            }
            return num.hashCode();
        }

        public String toString() {
            StringBuilder sb = new StringBuilder();
            // For example, EVENT_LOG(eventId=21).
            sb.append("EVENT_LOG(eventId=");
            sb.append(this.eventId);
            sb.append(')');
            return sb.toString();
        }
    }

    public static final class Accounts extends Screen {
        public static final Accounts INSTANCE = new Accounts();

        private Accounts() {
            super(null);
        }
    }
}
