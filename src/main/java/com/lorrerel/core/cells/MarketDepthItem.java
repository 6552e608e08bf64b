/*
 * Mutable record for a market depth entry. It holds a price, a size and a maxSize, an integer
 * side, an order flag with its id and short type name, optional preformatted price and size text,
 * and an isOpenInOE flag. Every field has a setter, and equals, hashCode and toString cover all
 * ten fields, so an item's equality changes whenever a setter runs. The no-argument constructor
 * goes through the mask constructor to give every field its default.
 */
package com.lorrerel.core.cells;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MarketDepthItem {
    /**
     * The only field whose default is true; the others default to zero, false or the empty string.
     */
    private boolean isOpenInOE;
    private boolean isOrder;
    private double maxSize;
    private long orderId;
    private String orderTypeShortName;
    private double price;
    private String priceString;
    private int side;
    private double size;
    private String sizeString;

    public MarketDepthItem() {
        // Mask 1023 has all ten low bits set, so every argument passed here is replaced: the
        // numbers become 0, isOrder becomes false, the three strings become "" and isOpenInOE
        // becomes true.
        this(0.0d, 0.0d, 0.0d, 0, false, 0, null, null, null, false, 1023, null);
    }

    public MarketDepthItem(double price, double size, double maxSize, int side, boolean isOrder, long orderId, String orderTypeShortName, String priceString, String sizeString, boolean isOpenInOE) {
        // orderTypeShortName must be non-null, while priceString and sizeString may be null;
        // equals and hashCode handle those two as nullable.
        Intrinsics.checkNotNullParameter(orderTypeShortName, "orderTypeShortName");
        this.price = price;
        this.size = size;
        this.maxSize = maxSize;
        this.side = side;
        this.isOrder = isOrder;
        this.orderId = orderId;
        this.orderTypeShortName = orderTypeShortName;
        this.priceString = priceString;
        this.sizeString = sizeString;
        this.isOpenInOE = isOpenInOE;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MarketDepthItem)) {
            return false;
        }
        MarketDepthItem marketDepthItem = (MarketDepthItem) other;
        // Double.compare is used instead of ==, so NaN equals NaN and 0.0 differs from -0.0, which
        // keeps equals consistent with Double.hashCode.
        if (Double.compare(this.price, marketDepthItem.price) != 0) {
            return false;
        }
        if (Double.compare(this.size, marketDepthItem.size) != 0) {
            return false;
        }
        if (Double.compare(this.maxSize, marketDepthItem.maxSize) != 0) {
            return false;
        }
        if (this.side != marketDepthItem.side) {
            return false;
        }
        if (this.isOrder != marketDepthItem.isOrder) {
            return false;
        }
        if (this.orderId != marketDepthItem.orderId) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.orderTypeShortName, (Object) marketDepthItem.orderTypeShortName)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.priceString, (Object) marketDepthItem.priceString)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.sizeString, (Object) marketDepthItem.sizeString)) {
            return false;
        }
        return this.isOpenInOE == marketDepthItem.isOpenInOE;
    }

    public final double getMaxSize() {
        return this.maxSize;
    }

    public final long getOrderId() {
        return this.orderId;
    }

    public final String getOrderTypeShortName() {
        return this.orderTypeShortName;
    }

    public final double getPrice() {
        return this.price;
    }

    public final String getPriceString() {
        return this.priceString;
    }

    public final int getSide() {
        return this.side;
    }

    public final double getSize() {
        return this.size;
    }

    public final String getSizeString() {
        return this.sizeString;
    }

    @Override
    public int hashCode() {
        // Fields are combined in declaration order with the usual multiply-by-31 step; isOrder and
        // isOpenInOE add 1 for true and 0 for false.
        int result = ((((((Double.hashCode(this.price) * 31) + Double.hashCode(this.size)) * 31) + Double.hashCode(this.maxSize)) * 31) + Integer.hashCode(this.side)) * 31;
        boolean z = this.isOrder;
        if (z) {
            z = true;
        }
        int result2 = (((((result + (z ? 1 : 0)) * 31) + Long.hashCode(this.orderId)) * 31) + this.orderTypeShortName.hashCode()) * 31;
        String str = this.priceString;
        int i = 0;
        // A null priceString or sizeString adds 0, which matches equals treating two nulls as
        // equal.
        int result3 = (result2 + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.sizeString;
        if (str2 != null) {
            i = str2.hashCode();
        }
        int result4 = (result3 + i) * 31;
        boolean z2 = this.isOpenInOE;
        return result4 + (z2 ? 1 : z2 ? 1 : 0);
    }

    public final boolean isOpenInOE() {
        return this.isOpenInOE;
    }

    public final boolean isOrder() {
        return this.isOrder;
    }

    /**
     * Changing any field changes hashCode, so an item should not be updated while it serves as a
     * key in a hash-based set or map.
     */
    public final void setMaxSize(double maxSize) {
        this.maxSize = maxSize;
    }

    public final void setOpenInOE(boolean isOpenInOE) {
        this.isOpenInOE = isOpenInOE;
    }

    public final void setOrder(boolean isOrder) {
        this.isOrder = isOrder;
    }

    public final void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public final void setOrderTypeShortName(String orderTypeShortName) {
        // A null value throws here, so the non-null rule set by the constructor still holds after
        // updates.
        Intrinsics.checkNotNullParameter(orderTypeShortName, "<set-?>");
        this.orderTypeShortName = orderTypeShortName;
    }

    public final void setPrice(double price) {
        this.price = price;
    }

    public final void setPriceString(String priceString) {
        this.priceString = priceString;
    }

    public final void setSide(int side) {
        this.side = side;
    }

    public final void setSize(double size) {
        this.size = size;
    }

    public final void setSizeString(String sizeString) {
        this.sizeString = sizeString;
    }

    @Override
    public String toString() {
        // The label printed for orderId is "orderID".
        return "MarketDepthItem(price=" + this.price + ", size=" + this.size + ", maxSize=" + this.maxSize + ", side=" + this.side + ", isOrder=" + this.isOrder + ", orderID=" + this.orderId + ", orderTypeShortName=" + this.orderTypeShortName + ", priceString=" + this.priceString + ", sizeString=" + this.sizeString + ", isOpenInOE=" + this.isOpenInOE + ')';
    }

    // Each set bit in mask replaces the matching argument with its default value.
    public MarketDepthItem(double price, double size, double maxSize, int side, boolean isOrder, long orderId, String orderTypeShortName, String priceString, String sizeString, boolean isOpenInOE, int mask, DefaultConstructorMarker marker) {
        // Each argument has one bit, from 1 for price up to 512 for isOpenInOE. For example, mask
        // 2 | 64 = 66 defaults only size to 0.0 and orderTypeShortName to "", and keeps the rest
        // as passed.
        this((mask & 1) != 0 ? 0.0d : price, (mask & 2) != 0 ? 0.0d : size, (mask & 4) != 0 ? 0.0d : maxSize, (mask & 8) != 0 ? 0 : side, (mask & 16) != 0 ? false : isOrder, (mask & 32) != 0 ? 0L : orderId, (mask & 64) != 0 ? "" : orderTypeShortName, (mask & 128) != 0 ? "" : priceString, (mask & 256) != 0 ? "" : sizeString, (mask & 512) != 0 ? true : isOpenInOE);
    }
}
