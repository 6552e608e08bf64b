/*
 * Holds one route record as a mutable set of fields that is sent or received as a Request with
 * message type 105 and read through the Route interface. Plain setters store raw fields such as
 * page, bits, index, text, valid, active, closed, kind, price and matrix. A layer of alias getters
 * then gives those fields route meanings: page serves as route id, trade route id and id; bits
 * serves as route and permission flags; index serves as market and parent id. The derived checks
 * compare mode, kind, bits and the flags byte with the private constants, so they reflect whatever
 * the setters last stored.
 */
package com.lorrerel.profinanceapi.trading;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.lorrerel.profinanceapi.c.assets.Request;
import com.lorrerel.profinanceapi.core.model.Route;

import java.util.List;

public final class HistoryOptions extends Request implements Route {

    static public final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
    public static final Companion companion = new Companion(null);
    // constants
    static private final int MODE_MAIN = 0b001;

    /**
     * These are bit masks tested against the flags byte by hasFlagFirst and hasFlagThird.
     */
    static private final byte FLAG_FIRST = 0b00000001;
    static private final byte TYPE_MAIN = 0b00000001;
    static private final byte FLAG_SECOND = 0b00000010;
    static private final byte FLAG_THIRD = 0b00000100;
    static private final byte FLAG_FOURTH = 0b00001000;

    private byte flags;
    private int mode;
    private int bits;
    private Double price;
    private Integer limit;
    private List<Integer> ids;
    private String text = "";
    private int page;
    private boolean valid;
    private boolean ready;
    /**
     * The index stays -1 until setIndex is called, so getMarketId and getParentId return -1 for a
     * record whose index was never set.
     */
    private int index = -1;
    private boolean hidden;
    private boolean pending;
    private boolean active;
    private boolean done;
    private boolean closed;
    private boolean sent;
    private int kind;
    /**
     * The constructor creates this as 6 rows of 10 flags, but setMatrix may replace it with an
     * array of any shape.
     */
    private boolean[][] matrix;

    public HistoryOptions() {
        // The message type is fixed before any field is filled, and the matrix is allocated at
        // once, so a new record starts with a non-null matrix.
        setMessageType(105);
        this.matrix = new boolean[6][];
        for (byte i = 0; i < 6; i++) {
            this.matrix[i] = new boolean[10];
        }
    }

    public final byte getFlags() {
        return this.flags;
    }

    public final void setFlags(byte flags) {
        this.flags = flags;
    }

    public final void setMode(int mode) {
        this.mode = mode;
    }

    public final void setPrice(Double price) {
        this.price = price;
    }

    public final void setLimit(Integer limit) {
        this.limit = limit;
    }

    /**
     * The caller's list is stored as is, so later changes to that list show through getIds.
     */
    public final void setIds(List<Integer> ids) {
        this.ids = ids;
    }

    public final void setText(String text) {
        Intrinsics.checkNotNullParameter(text, "<set-?>");
        this.text = text;
    }

    public final void setReady(boolean ready) {
        this.ready = ready;
    }

    public final void setMatrix(boolean[][] matrix) {
        Intrinsics.checkNotNullParameter(matrix, "<set-?>");
        this.matrix = matrix;
    }

    public final Integer getLimit() {
        return this.limit;
    }

    public final void setActive(boolean active) {
        this.active = active;
    }

    public final void setBits(int bits) {
        this.bits = bits;
    }

    public final boolean isReady() {
        return this.ready;
    }

    public final void setValid(boolean valid) {
        this.valid = valid;
    }

    public final void setPage(int page) {
        this.page = page;
    }

    public final int getMode() {
        return this.mode;
    }

    public final void setPending(boolean pending) {
        this.pending = pending;
    }

    public final void setIndex(int index) {
        this.index = index;
    }

    public final boolean isActive() {
        return this.active;
    }

    public final void setClosed(boolean closed) {
        this.closed = closed;
    }

    public final void setKind(int kind) {
        this.kind = kind;
    }

    public final boolean isValid() {
        return this.valid;
    }

    public final void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public final boolean isPending() {
        return this.pending;
    }

    public final void setSent(boolean sent) {
        this.sent = sent;
    }

    public final boolean isClosed() {
        return this.closed;
    }

    public final void setDone(boolean done) {
        this.done = done;
    }

    public final boolean isHidden() {
        return this.hidden;
    }

    /**
     * This returns the live array, so writing into it changes this record.
     */
    public final boolean[][] getMatrix() {
        return this.matrix;
    }

    public final String getText() {
        return this.text;
    }

    public final int getBits() {
        return this.bits;
    }

    public final int getPage() {
        return this.page;
    }

    public final int getIndex() {
        return this.index;
    }

    public final boolean isSent() {
        return this.sent;
    }

    public final List<Integer> getIds() {
        return this.ids;
    }

    public final int getKind() {
        return this.kind;
    }

    public final boolean isDone() {
        return this.done;
    }

    public final Double getPrice() {
        return this.price;
    }

    public final boolean isMainMode() {
        return this.mode == MODE_MAIN;
    }

    /**
     * The mask 2 is the value of bit index 1. For example, bits=6 gives 6&2=2 and so true, while
     * bits=4 gives 0 and so false.
     */
    public final boolean isBitTwoSet() {
        return (2 & this.bits) == FLAG_SECOND;
    }

    public final boolean isTypeMain() {
        return this.kind == TYPE_MAIN;
    }

    /**
     * flags & mask is computed as an int and then cast back to byte before the comparison. For
     * example, flags=5 has the values 1 and 4 set, so both hasFlagFirst and hasFlagThird return
     * true.
     */
    public final boolean hasFlagFirst() {
        return (byte) (this.flags & FLAG_FIRST) == FLAG_FIRST;
    }

    public final boolean hasFlagThird() {
        return (byte) (this.flags & FLAG_THIRD) == FLAG_THIRD;
    }

    /** The route id (the page of this route record). */
    public final int getRouteId() {
        return getPage();
    }

    /** The route orders for this route are placed on. */
    public final int getTradeRouteId() {
        return getPage();
    }

    /** The route's flags; bit 2 allows trading (getPermissionFlags). */
    public final int getRouteFlags() {
        return getBits();
    }

    /** Trading is allowed on the route (bit 2 of its flags). */
    public final boolean isTradingEnabled() {
        return isBitTwoSet();
    }

    /** Orders can be placed on the route. */
    public final boolean isOrderable() {
        return isTradable();
    }

    public final boolean isEnabled() {
        return isActive();
    }

    public final boolean isTradable() {
        return isValid();
    }

    public final boolean isOpen() {
        // This negates closed, which starts false, so a fresh record counts as open.
        return !isClosed();
    }

    /** Permission bits of the route; bit 2 allows trading. */
    public final int getPermissionFlags() {
        return getBits();
    }

    /** Per order type, the flags of the route matrix. */
    public final boolean[][] getOrderTypeFlags() {
        boolean[][] matrix = getMatrix();
        // When matrix is null, a new 128 by 16 all-false array is built on each call, and nothing
        // written into it is kept.
        return matrix != null ? matrix : new boolean[128][16];
    }

    /** Fixed order quantity of the route, or null. */
    public final Double getFixedQuantity() {
        return getPrice();
    }

    /** The market (route index) this route belongs to. */
    public final int getMarketId() {
        return getIndex();
    }

    private int priority;

    public final int getPriority() {
        return priority;
    }

    public final void setPriority(int priority) {
        this.priority = priority;
    }

    private boolean defaultValue;

    public final boolean isDefaultValue() {
        return defaultValue;
    }

    public final void setDefaultValue(boolean defaultValue) {
        this.defaultValue = defaultValue;
    }

    /** A news route (a feed): kind 1. */
    @Override
    public final boolean isNewsRoute() {
        // Only kind 1 (TYPE_MAIN) marks the route as news; any other kind, including the default
        // 0, does not.
        return isTypeMain();
    }

    /** The route's name. */
    public final String getName() {
        return getText();
    }

    /** The route id. */
    public final int getId() {
        return getPage();
    }

    public final boolean isDefault() {
        return isDefaultValue();
    }

    /** The route this one belongs to (its index). */
    public final int getParentId() {
        return getIndex();
    }
}
