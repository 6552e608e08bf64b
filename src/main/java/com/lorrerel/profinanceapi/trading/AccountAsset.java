package com.lorrerel.profinanceapi.trading;

import com.lorrerel.profinanceapi.c.assets.AssetType;

/**
 * One asset of an account: its balance and the account summary's figures in that asset (the account's default asset and its assets by code).
 */
public class AccountAsset extends com.lorrerel.profinanceapi.model.entities.AssetAccount implements com.lorrerel.profinanceapi.model.trading.AssetBalance {

    private AssetType assetType;

    public final AssetType getAssetType() {
        return assetType;
    }

    public final void setAssetType(AssetType assetType) {
        this.assetType = assetType;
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

    private com.lorrerel.profinanceapi.model.trading.AccountInfo info;

    /** The money figures of the account record this asset belongs to. */
    public final void setInfo(com.lorrerel.profinanceapi.model.trading.AccountInfo info) {
        this.info = info;
    }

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

    /** A figure of the summary's fields (keyed by the summary row's name), or the given value when the server sent none. */
    private double figure(String name, double absent) {
        String value = fields.get(name);
        return value == null ? absent : Double.parseDouble(value);
    }

    public final AssetType assetType() {
        return assetType;
    }

    /** The asset's decimal places; 0 with no asset type. */
    public final int assetPrecision() {
        return assetType == null ? 0 : assetType.precision();
    }

    public final java.util.Map<String, String> valueMap() {
        return fields;
    }

    public final double grossPl() {
        return grossProfit;
    }

    public final int positionsCount() {
        return positionCount;
    }

    public final int ordersCount() {
        return workingOrders == null ? 0 : workingOrders.size();
    }

    public final double accStockValue() {
        return stockValue;
    }

    public final double accOptionValue() {
        return optionsValue;
    }

    /** -1 until the server has counted the trades. */
    public final int tradesCount() {
        return (int) figure("TRADES", -1);
    }

    /** -1 until the server has summed the volume. */
    public final double tradedVolume() {
        return figure("VOLUME", -1);
    }

    /** NaN when the server sent no buying power for the account. */
    public final double buyingPower(Account acc) {
        return figure("BUYING_POWER", Double.NaN);
    }

    /** NaN when the server sent no leverage for the account. */
    public final double givenLeverage(Account acc) {
        return figure("GIVEN_LEVERAGE", Double.NaN);
    }

    private final java.util.List<com.lorrerel.profinanceapi.fix.messages.AccountLimitItem> limitItems = new java.util.ArrayList<>();

    public final java.util.List<com.lorrerel.profinanceapi.fix.messages.AccountLimitItem> limitItems() {
        return limitItems;
    }

    private final java.util.List<com.lorrerel.profinanceapi.fix.messages.AccountFeeItem> feeItems = new java.util.ArrayList<>();

    public final java.util.List<com.lorrerel.profinanceapi.fix.messages.AccountFeeItem> feeItems() {
        return feeItems;
    }

    public final double todayFee() {
        return figure("TODAY_FEE", 0.0);
    }

    public final double todayNetProfit() {
        return figure("TODAY_NET_PROFIT", 0.0);
    }

    public final double collateral() {
        return figure("COLLATERAL", 0.0);
    }

    public final double openNetPl() {
        return figure("OPEN_NET_P_L", 0.0);
    }

    public final double openGrossPl() {
        return figure("OPEN_GROSS_P_L", 0.0);
    }

    public final double marginAvailable() {
        return figure("MARGIN_AVAILABLE", 0.0);
    }

    public final double initMarginReq() {
        return figure("INIT_MARGIN_REQ", 0.0);
    }

    public final double initialMarginReqPercent() {
        return figure("INITIAL_MARGIN_REQ_PERCENT", 0.0);
    }

    public final double marginWarning() {
        return figure("MARGIN_WARNING", 0.0);
    }

    public final double blockedForStocks() {
        return figure("BLOCKED_FOR_STOCKS", 0.0);
    }

    public final double accStockOrdersReq() {
        return figure("ACC_STOCK_ORDERS_REQ", 0.0);
    }

    public final double accOptionPremiumReq() {
        return figure("ACC_OPTION_PREMIUM_REQ", 0.0);
    }

    public final double warnMarginReq() {
        return figure("WARN_MARGIN_REQ", 0.0);
    }

    public final double marginBeforeWarning() {
        return figure("MARGIN_BEFORE_WARNING", 0.0);
    }

    public final double initialMarginWithoutWaived() {
        return figure("INITIAL_MARGIN_WITHOUT_WAIVED", 0.0);
    }

    /** From the account record's figures (AccountInfo) when the asset has them. */
    public final double accBalance() {
        return info != null ? info.getBalance() : figure("ACC_BALANCE", 0.0);
    }

    public final double projectedBalance() {
        return figure("PROJECTED_BALANCE", 0.0);
    }

    public final double availableFunds() {
        return figure("AVAILABLE_FUNDS", 0.0);
    }

    public final double blockedBalance() {
        return figure("BLOCKED_BALANCE", 0.0);
    }

    public final double cacheBalance() {
        return figure("CACHE_BALANCE", 0.0);
    }

    public final double unsettledCash() {
        return figure("UNSETTLED_CASH", 0.0);
    }

    public final double incomingFunds() {
        return figure("INCOMING_FUNDS", 0.0);
    }

    public final double withdrawalAvailable() {
        return figure("WITHDRAWAL_AVAILABLE", 0.0);
    }

    public final double accStocksLiquidity() {
        return figure("ACC_STOCKS_LIQUIDITY", 0.0);
    }

    /** From the account record's figures (AccountInfo) when the asset has them. */
    public final double equity() {
        return info != null ? info.getEquity() : figure("NTEQ", 0.0);
    }

    public final double accountValue() {
        return figure("TOTL", 0.0);
    }

    public final double getAvailableFunds() {
        return availableFunds();
    }

    public final double getIncomingFunds() {
        return incomingFunds();
    }

    public final double getMarginAvailable() {
        return marginAvailable();
    }

    public final double getBlockedForStocks() {
        return blockedForStocks();
    }

    public final Iterable<com.lorrerel.profinanceapi.fix.messages.AccountLimitItem> getEquityFunds() {
        return limitItems();
    }

    public final Iterable<com.lorrerel.profinanceapi.fix.messages.AccountFeeItem> getOptionFunds() {
        return feeItems();
    }

    /** Decimal places of the asset's amounts (as the order rows ask for them). */
    public final int getLevelCount() {
        return getPrecision();
    }

    /** The balance in this asset (accBalance). */
    public final double getBalance() {
        return accBalance();
    }

    /** Decimal places of the asset's amounts (assetPrecision). */
    public final int getPrecision() {
        return assetPrecision();
    }

    /** Decimal places of amounts in the asset's currency: the asset type's, else the account record's. */
    public final int getCurrencyPrecision() {
        return assetType != null ? assetType.precision() : info != null ? info.getDecimalPlaces() : 2;
    }

    /** The asset's currency (its asset type), null with none. */
    public final AssetType getCurrency() {
        return assetType;
    }

    /** The group's asset, under the names the account screens read it by. */
    public final AssetType getAssetInfo() {
        return assetType();
    }

    public final double getProjectedBalance() {
        return projectedBalance();
    }

    public final double getOpenNetPl() {
        return openNetPl();
    }
}
