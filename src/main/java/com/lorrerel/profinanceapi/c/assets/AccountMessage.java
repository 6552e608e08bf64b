/*
 * Carries an account record that marks itself as message type 88 on construction. Many of its
 * fields are boxed so that null can mean "not sent", while accountId, counterId,
 * accountOperationId and id default to 0. Besides the account settings, it holds operation values
 * (amount, profit, quantity, value date, description) and a live list of assets. getState falls
 * back to the status when no state has been set, and getValueDate rebuilds a Date from stored
 * epoch milliseconds.
 */
package com.lorrerel.profinanceapi.c.assets;

import com.lorrerel.profinanceapi.b.format.ProductType;
import java.util.Date;

/**
 * Account record (code 88), built by AccountRecordFactory; AccountStatement reads the operation fields of the same record.
 */
public final class AccountMessage extends Message {
    /**
     * A primitive int, so an unset account id reads as 0 and cannot be told apart from a real 0.
     */
    private int accountId;
    private Integer groupId;
    private Integer userId;
    private String comment;
    private long counterId;
    /**
     * Stored and returned as the same Date object, so changes a caller makes to it show in the
     * record, unlike getValueDate.
     */
    private Date creationDate;
    private long accountOperationId;
    private Double balance;
    private Date openDate;
    private Double credit;
    private Integer status;
    private ProductType productType;
    private String currency;
    private Byte tradingMode;
    private Integer riskPlanId;
    private Byte clientType;
    private String customParameters;
    /**
     * isRemoved and isRemoval both read this one flag.
     */
    private boolean removed;
    private Integer accountTypeId;
    private Boolean flag;
    private Long linkedId;
    private Integer state;
    private String typeKey;
    private Double amount;
    private Double profit;
    /**
     * Kept as epoch milliseconds; the getter wraps it in a Date while the setter takes a Long.
     */
    private Long valueDate;
    private String description;
    private long id;

    public AccountMessage() {
        // The type code is set here, so a new record reports 88 before any field is filled.
        setMessageType(88);
    }

    /** The account's holdings the record carries, one element each: the assets of the account's asset map. */
    private final java.util.List<com.lorrerel.profinanceapi.trading.Asset> assets = new java.util.ArrayList<>();

    /**
     * Returns the live list itself; there is no setter, so assets are added by mutating this list.
     */
    public final java.util.List<com.lorrerel.profinanceapi.trading.Asset> getAssets() {
        return assets;
    }

    public final int getAccountId() {
        return accountId;
    }

    public final void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public final Integer getGroupId() {
        return groupId;
    }

    public final void setGroupId(Integer groupId) {
        this.groupId = groupId;
    }

    public final Integer getUserId() {
        return userId;
    }

    public final void setUserId(Integer userId) {
        this.userId = userId;
    }

    public final String getComment() {
        return comment;
    }

    public final void setComment(String comment) {
        this.comment = comment;
    }

    public final long getCounterId() {
        return counterId;
    }

    public final void setCounterId(long counterId) {
        this.counterId = counterId;
    }

    public final Date getCreationDate() {
        return creationDate;
    }

    public final void setCreationDate(Date creationDate) {
        this.creationDate = creationDate;
    }

    public final long getAccountOperationId() {
        return accountOperationId;
    }

    public final void setAccountOperationId(long accountOperationId) {
        this.accountOperationId = accountOperationId;
    }

    public final Double getBalance() {
        return balance;
    }

    public final void setBalance(Double balance) {
        this.balance = balance;
    }

    public final Date getOpenDate() {
        return openDate;
    }

    public final void setOpenDate(Date openDate) {
        this.openDate = openDate;
    }

    public final Double getCredit() {
        return credit;
    }

    public final void setCredit(Double credit) {
        this.credit = credit;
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

    public final String getCurrency() {
        return currency;
    }

    public final void setCurrency(String currency) {
        this.currency = currency;
    }

    public final Byte getTradingMode() {
        return tradingMode;
    }

    public final void setTradingMode(Byte tradingMode) {
        this.tradingMode = tradingMode;
    }

    public final Integer getRiskPlanId() {
        return riskPlanId;
    }

    public final void setRiskPlanId(Integer riskPlanId) {
        this.riskPlanId = riskPlanId;
    }

    public final Byte getClientType() {
        return clientType;
    }

    public final void setClientType(Byte clientType) {
        this.clientType = clientType;
    }

    public final String getCustomParameters() {
        return customParameters;
    }

    public final void setCustomParameters(String customParameters) {
        this.customParameters = customParameters;
    }

    public final boolean isRemoved() {
        return removed;
    }

    /**
     * Gives the same value as isRemoved.
     */
    public final boolean isRemoval() {
        return removed;
    }

    public final void setRemoved(boolean removed) {
        this.removed = removed;
    }

    public final Integer getAccountTypeId() {
        return accountTypeId;
    }

    public final void setAccountTypeId(Integer accountTypeId) {
        this.accountTypeId = accountTypeId;
    }

    public final Boolean getFlag() {
        return flag;
    }

    public final void setFlag(Boolean flag) {
        this.flag = flag;
    }

    public final Long getLinkedId() {
        return linkedId;
    }

    public final void setLinkedId(Long linkedId) {
        this.linkedId = linkedId;
    }

    /** The account's state: as set, else the status the report carries. */
    public final Integer getState() {
        // Example: with state unset and status 3, this returns 3. With state set to 0, it returns
        // 0 whatever the status is. It returns null only when both are null.
        return state != null ? state : getStatus();
    }

    public final void setState(Integer state) {
        this.state = state;
    }

    public final String getTypeKey() {
        return typeKey;
    }

    public final void setTypeKey(String typeKey) {
        this.typeKey = typeKey;
    }

    /**
     * Declared apart from the other operation fields but used the same way: null means no quantity
     * was sent.
     */
    private Double quantity;

    /** The lots a trading operation moved. */
    public final Double getQuantity() {
        return quantity;
    }

    public final void setQuantity(Double quantity) {
        this.quantity = quantity;
    }

    public final Double getAmount() {
        return amount;
    }

    public final void setAmount(Double amount) {
        this.amount = amount;
    }

    public final Double getProfit() {
        return profit;
    }

    public final void setProfit(Double profit) {
        this.profit = profit;
    }

    public final java.util.Date getValueDate() {
        // Builds a new Date on each call, so changing the returned object leaves the stored
        // milliseconds intact. An unset value gives null.
        return valueDate == null ? null : new java.util.Date(valueDate);
    }

    public final void setValueDate(Long valueDate) {
        this.valueDate = valueDate;
    }

    public final String getDescription() {
        return description;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final long getId() {
        return id;
    }

    public final void setId(long id) {
        this.id = id;
    }
}
