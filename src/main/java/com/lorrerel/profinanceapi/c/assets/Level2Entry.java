package com.lorrerel.profinanceapi.c.assets;

import com.lorrerel.profinanceapi.model.symbol.SymbolId;
import com.lorrerel.profinanceapi.protocol.fields.FieldId;
import com.lorrerel.profinanceapi.trading.MarketOperation;

import java.util.Date;

/**
 * Protocol message, code 102.
 */
public final class Level2Entry extends Message {
    public static final Companion Companion = new Companion();
    /** A depth level's side as the depth rows and their orders carry it (Companion's bid and ask). */
    public static final int BUY = 0;
    public static final int SELL = 1;

    /** The sides of a depth level: bid 0, ask 1. */
    public static final class Companion {
        private Companion() {
        }

        public final Byte getBid() {
            return (byte) 0;
        }

        public final Byte getAsk() {
            return (byte) 1;
        }
    }

    public Level2Entry() {
        setMessageType(102);
    }

    /** The level's side (BUY 0, SELL 1); -1 while no side is set. */
    public final int getSide() {
        Byte side = getFieldValue(FieldId.FIELD_SIDE);
        return side == null ? -1 : side;
    }

    public final boolean isDeleted() {
        return getUnnecessaryFieldValue(FieldId.FIELD_DELETED, false);
    }

    public final String getKey() {
        return getFieldValue(FieldId.FIELD_KEY);
    }

    public final void setPrice(double value) {
        setFieldValue(FieldId.FIELD_PRICE, value);
    }

    public final void setDeleted(boolean value) {
        setFieldValue(FieldId.FIELD_DELETED, value);
    }

    public final void setKey(String value) {
        setFieldValue(FieldId.FIELD_KEY, value);
    }

    public final void setInstrumentIndex(int value) {
        setFieldValue(FieldId.FIELD_INSTRUMENT_INDEX, value);
    }

    public final Double getPrice() {
        return getFieldValue(FieldId.FIELD_PRICE);
    }

    public final Long getSymbolId() {
        return getFieldValue(FieldId.FIELD_SYMBOL_ID);
    }

    public final void setSymbolId(long symbolId) {
        setFieldValue(FieldId.FIELD_SYMBOL_ID, symbolId);
    }

    public final double getSize() {
        return getUnnecessaryFieldValue(FieldId.FIELD_SIZE, 0.0);
    }

    public final void setSize(double size) {
        setFieldValue(FieldId.FIELD_SIZE, size);
    }

    /** The route the level comes from: the reference cache relates it to the routes that show it. */
    public final Integer getInstrumentKey() {
        return getFieldValue(FieldId.FIELD_ROUTE_ID);
    }

    public final void setSide(Byte side) {
        setFieldValue(FieldId.FIELD_SIDE, side);
    }

    public final void setSide(int side) {
        setFieldValue(FieldId.FIELD_SIDE, (byte) side);
    }

    /*
     * The market depth screen merges the account's own orders into the book as levels of their
     * own: these members carry the order behind such a level.
     */
    private Date time;
    private boolean cancellable;
    private String id;
    private int orderType;
    private MarketOperation operation;
    private boolean own;
    private boolean auction;
    private SymbolId orderSymbolId;

    public final Date getTime() {
        return time;
    }

    public final void setTime(Date time) {
        this.time = time;
    }

    public final boolean isCancellable() {
        return cancellable;
    }

    public final void setCancellable(boolean cancellable) {
        this.cancellable = cancellable;
    }

    /** The own order's id ("OrderID_" + order id), else the level's key. */
    public final String getId() {
        return id != null ? id : String.valueOf(getKey());
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final int getOrderType() {
        return orderType;
    }

    public final void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public final MarketOperation getOperation() {
        return operation;
    }

    public final void setOperation(MarketOperation operation) {
        this.operation = operation;
    }

    public final boolean isOwn() {
        return own;
    }

    public final void setOwn(boolean own) {
        this.own = own;
    }

    /** A level at the auction price (the quote's auction price stands in for its price). */
    public final boolean isAuction() {
        return auction;
    }

    public final void setAuction(boolean auction) {
        this.auction = auction;
    }

    /** A level without a price: it cannot be opened in the order entry. */
    public final boolean isNoValue() {
        Double price = getPrice();
        return !auction && (price == null || price.isNaN());
    }

    public final void setSymbolId(SymbolId symbolId) {
        this.orderSymbolId = symbolId;
    }
}
