package com.lorrerel.profinanceapi.trading;

import com.lorrerel.profinanceapi.c.assets.AssetType;

/**
 * Account2.
 */
public class Account2 {

    private AssetType assetType;

    public final AssetType getAssetType() {
        return assetType;
    }

    private boolean partial;

    public final void setPartial(boolean partial) {
        this.partial = partial;
    }

    private double reservedMargin;

    public final void setReservedMargin(double reservedMargin) {
        this.reservedMargin = reservedMargin;
    }

    private double positionsValue;

    public final void setPositionsValue(double positionsValue) {
        this.positionsValue = positionsValue;
    }

    private int positionCount;

    public final void setPositionCount(int positionCount) {
        this.positionCount = positionCount;
    }

    private double grossProfit;

    public final void setGrossProfit(double grossProfit) {
        this.grossProfit = grossProfit;
    }

    private double settledAmount;

    public final void setSettledAmount(double settledAmount) {
        this.settledAmount = settledAmount;
    }

    private double profitForMargin;

    public final void setProfitForMargin(double profitForMargin) {
        this.profitForMargin = profitForMargin;
    }

    private double optionsValue;

    public final void setOptionsValue(double optionsValue) {
        this.optionsValue = optionsValue;
    }

    private double optionsProfit;

    public final void setOptionsProfit(double optionsProfit) {
        this.optionsProfit = optionsProfit;
    }

    private Account account;

    public final void setAccount(Account account) {
        this.account = account;
    }

    private double stockValue;

    public final void setStockValue(double stockValue) {
        this.stockValue = stockValue;
    }

    private java.util.List<Order> workingOrders;

    public final java.util.List<Order> getWorkingOrders() {
        return workingOrders;
    }

    public final void setWorkingOrders(java.util.List<Order> workingOrders) {
        this.workingOrders = workingOrders;
    }

    private final java.util.Map<String, String> fields = new java.util.LinkedHashMap<>();

    /** The account summary's extra fields by name, as the server sends them. */
    public final java.util.Map<String, String> getFields() {
        return fields;
    }
}
