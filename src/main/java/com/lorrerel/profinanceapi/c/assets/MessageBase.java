/*
 * Base for messages whose data lives in plain Java fields rather than in the field set: account,
 * instrument, operation and order ids, symbol, price, amounts, type codes, status, product type,
 * side, created time, comment, platform, and a string map of extra data. Three getters,
 * getInstrumentIndex, getMultiplier and getCategory, return other members' values, so their
 * results change whenever those members are set.
 */
package com.lorrerel.profinanceapi.c.assets;

import com.lorrerel.profinanceapi.b.format.ProductType;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Fields shared by order and operation messages, filled by MarketOperationMapper.
 */
public class MessageBase extends Message {
    /**
     * There is no no-argument constructor, so every subclass has to pass a code through super.
     */
    public MessageBase(int code) {
        setMessageType(code);
    }

    /**
     * Every boxed field below starts null, so each getter returns null until its matching setter
     * runs.
     */
    private Integer accountId;
    private Integer instrumentId;
    private Long operationId;
    private Long orderId;
    private String symbol;
    private Long quantityId;
    private Double price;
    private Integer operationType;
    private Integer orderType;
    private Integer status;
    private ProductType productType;
    /**
     * Starts as an empty LinkedHashMap, so iteration follows insertion order; setExtraData can
     * replace it, including with null.
     */
    private Map<String, String> extraData = new LinkedHashMap<>();

    public final Integer getAccountId() {
        return accountId;
    }

    public final void setAccountId(Integer accountId) {
        this.accountId = accountId;
    }

    public final Integer getInstrumentId() {
        return instrumentId;
    }

    public final void setInstrumentId(Integer instrumentId) {
        this.instrumentId = instrumentId;
    }

    public final Long getOperationId() {
        return operationId;
    }

    public final void setOperationId(Long operationId) {
        this.operationId = operationId;
    }

    public final Long getOrderId() {
        return orderId;
    }

    public final void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public final String getSymbol() {
        return symbol;
    }

    public final void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public final Long getQuantityId() {
        return quantityId;
    }

    public final void setQuantityId(Long quantityId) {
        this.quantityId = quantityId;
    }

    public final Double getPrice() {
        return price;
    }

    public final void setPrice(Double price) {
        this.price = price;
    }

    public final Integer getOperationType() {
        return operationType;
    }

    public final void setOperationType(Integer operationType) {
        this.operationType = operationType;
    }

    /**
     * No setter here takes an Integer; setOrderType further down accepts any Number.
     */
    public final Integer getOrderType() {
        return orderType;
    }

    public final Integer getStatus() {
        return status;
    }

    public final void setStatus(Integer status) {
        this.status = status;
    }

    public final ProductType getProductType() {
        return productType;
    }

    public final void setProductType(ProductType productType) {
        this.productType = productType;
    }

    public final Map<String, String> getExtraData() {
        return extraData;
    }

    public final void setExtraData(Map<String, String> extraData) {
        // Replaces the map reference rather than copying its entries, so later changes to the
        // passed map show through getExtraData.
        this.extraData = extraData;
    }

    public final void setOrderType(Number orderType) {
        // Narrowed with intValue, so 2.9 becomes 2 and a Long beyond the int range wraps; null
        // stays null.
        this.orderType = orderType == null ? null : orderType.intValue();
    }

    /** The account id, as the operation merges it (its instrument index). */
    public final Integer getInstrumentIndex() {
        // Returns accountId, not instrumentId, so setAccountId also changes this value.
        return accountId;
    }

    private String comment;

    public final String getComment() {
        return comment;
    }

    public final void setComment(String comment) {
        this.comment = comment;
    }

    /** The order type, as the operation merges it (its multiplier). */
    public final Integer getMultiplier() {
        // Returns the same value as getOrderType, so setOrderType drives both.
        return orderType;
    }

    private Integer side;

    public final Integer getSide() {
        return side;
    }

    public final void setSide(Integer side) {
        this.side = side;
    }

    /**
     * Boxed, so it is null until set; this class does not fix its unit.
     */
    private Long createdTime;

    public final Long getCreatedTime() {
        return createdTime;
    }

    public final void setCreatedTime(Long createdTime) {
        this.createdTime = createdTime;
    }

    /**
     * amount and grossAmount are separate fields, and nothing here derives one from the other.
     */
    private Double amount;

    public final Double getAmount() {
        return amount;
    }

    public final void setAmount(Double amount) {
        this.amount = amount;
    }

    private Double grossAmount;

    public final Double getGrossAmount() {
        return grossAmount;
    }

    public final void setGrossAmount(Double grossAmount) {
        this.grossAmount = grossAmount;
    }

    private Double exchangeRate;

    public final Double getExchangeRate() {
        return exchangeRate;
    }

    public final void setExchangeRate(Double exchangeRate) {
        this.exchangeRate = exchangeRate;
    }

    /** The product type, as the operation merges it (its category). */
    public final ProductType getCategory() {
        // Returns the productType field, so it follows setProductType.
        return productType;
    }

    private Byte platform;

    /** The client panel (platform) the message came from, by its code. */
    public final Byte getPlatform() {
        return platform;
    }

    public final void setPlatform(Byte platform) {
        this.platform = platform;
    }
}
