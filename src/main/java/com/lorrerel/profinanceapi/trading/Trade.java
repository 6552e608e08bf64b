/*
 * Holds one executed trade: setters fill the report's fields, and recalculate then derives the net
 * profit. getInstrument and getAccount resolve lazily from the ServerApi data cache by symbolId
 * and accountId, and keep what they find. Several getters are aliases of one field, such as
 * getQuantity for amount and getVolume for tradeVolume.
 */
package com.lorrerel.profinanceapi.trading;

import com.lorrerel.profinanceapi.b.format.ProductType;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.model.symbol.SymbolId;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Trade.
 */
public final class Trade {

    public Trade() {
    }

    public Trade(SymbolId symbolId) {
        this.symbolId = symbolId;
    }

    private SymbolId symbolId;

    public final SymbolId getSymbolId() {
        return symbolId;
    }

    /**
     * Created once and final; callers change the amounts through the returned objects rather than
     * replacing them.
     */
    private final TradeAmount bought = new TradeAmount();
    private final TradeAmount sold = new TradeAmount();

    public final TradeAmount getBought() {
        return bought;
    }

    public final TradeAmount getSold() {
        return sold;
    }

    private String routeName;

    public final String getRouteName() {
        return routeName;
    }

    public final void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    /**
     * Sets both fields, so getSymbol and getInstrument agree afterwards. Without this call,
     * getSymbol stays null even when getInstrument finds the symbol in the cache.
     */
    public final void setInstrument(SymbolInfo instrument) {
        this.instrument = instrument;
        this.symbol = instrument;
    }

    private Date time;

    public final void setTime(Date time) {
        this.time = time;
    }

    private SymbolInfo instrument;

    /** The symbol traded: set by a report, else the cached symbol of the trade's symbol id. */
    public final SymbolInfo getInstrument() {
        // The lookup runs only while nothing is set and a symbol id is known. A cache miss leaves
        // the field null, so the next call looks again.
        if (instrument == null && symbolId != null) {
            instrument = ServerApi.Instance.getExecutor().getDataCache().getPositionsByKey().get(symbolId);
        }
        return instrument;
    }

    private Account account;

    /** The account the trade was made on, looked up by its id. */
    public final Account getAccount() {
        // Looks up whatever accountId holds, including 0 when it was never set. A miss returns
        // null and is retried on each call.
        if (account == null) {
            account = ServerApi.Instance.getExecutor().getDataCache().getRecordsByAlt().get(accountId);
        }
        return account;
    }

    private BigDecimal tradeVolume;

    public final void setTradeVolume(BigDecimal tradeVolume) {
        this.tradeVolume = tradeVolume;
    }

    public final BigDecimal getTradeVolume() {
        return tradeVolume;
    }

    /** The trade's id (its trade id; 0 when the report has none). */
    public final Long getId() {
        // Maps a missing trade id to 0, while getTradeId still returns null in that case.
        return tradeId == null ? 0L : tradeId;
    }

    private String externalOrderId;

    public final void setExternalOrderId(String externalOrderId) {
        this.externalOrderId = externalOrderId;
    }

    /**
     * Filled only by setInstrument, never from the cache.
     */
    private SymbolInfo symbol;

    public final SymbolInfo getSymbol() {
        return symbol;
    }

    private double exposure;

    public final void setExposure(double exposure) {
        this.exposure = exposure;
    }

    private Short leverage;

    public final void setLeverage(Short leverage) {
        this.leverage = leverage;
    }

    private BigDecimal amount;

    public final void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    private BigDecimal price;

    public final void setPrice(BigDecimal price) {
        this.price = price;
    }

    private int side;

    public final void setSide(int side) {
        this.side = side;
    }

    private String externalId;

    public final void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    public final BigDecimal getPrice() {
        return price;
    }

    public final BigDecimal getAmount() {
        return amount;
    }

    public final String getExternalId() {
        return externalId;
    }

    public final double getExposure() {
        return exposure;
    }

    public final Short getLeverage() {
        return leverage;
    }

    public final int getSide() {
        return side;
    }

    private double fee;

    public final void setFee(double fee) {
        this.fee = fee;
    }

    private BigDecimal orderAmount;

    public final void setOrderAmount(BigDecimal orderAmount) {
        this.orderAmount = orderAmount;
    }

    private int accountId;

    public final void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    private long orderId;

    public final void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    private double profit;

    public final void setProfit(double profit) {
        this.profit = profit;
    }

    private int orderType;

    public final void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    private double crossPrice;

    public final void setCrossPrice(double crossPrice) {
        this.crossPrice = crossPrice;
    }

    private double rebates;

    public final void setRebates(double rebates) {
        this.rebates = rebates;
    }

    private ProductType productType;

    public final void setProductType(ProductType productType) {
        this.productType = productType;
    }

    private String executionVenue;

    public final void setExecutionVenue(String executionVenue) {
        this.executionVenue = executionVenue;
    }

    public final double getFee() {
        return fee;
    }

    public final BigDecimal getOrderAmount() {
        return orderAmount;
    }

    public final int getAccountId() {
        return accountId;
    }

    public final long getOrderId() {
        return orderId;
    }

    public final double getProfit() {
        return profit;
    }

    public final int getOrderType() {
        return orderType;
    }

    public final double getCrossPrice() {
        return crossPrice;
    }

    public final double getRebates() {
        return rebates;
    }

    public final ProductType getProductType() {
        return productType;
    }

    public final String getExecutionVenue() {
        // A missing venue reads as an empty string; getExternalOrderId, by contrast, returns null
        // as stored.
        return executionVenue == null ? "" : executionVenue;
    }

    private Double netProfit;

    public final void setNetProfit(Double netProfit) {
        this.netProfit = netProfit;
    }

    private Long tradeId;

    public final Long getTradeId() {
        return tradeId;
    }

    public final void setTradeId(Long tradeId) {
        this.tradeId = tradeId;
    }

    /** The quantity traded, in lots (the report's amount). */
    public final BigDecimal getQuantity() {
        return amount;
    }

    /** The symbol traded (see getInstrument). */
    public final SymbolInfo getSymbolInfo() {
        return getInstrument();
    }

    /** The symbol traded, as the investing trade rows name it (see getInstrument). */
    public final SymbolInfo getMarketInfo() {
        return getInstrument();
    }

    /** Net P/L: profit plus fee, once worked out. */
    public final Double getNetPl() {
        // Null until recalculate or setNetProfit runs, so callers must handle a missing value.
        return netProfit;
    }

    /** Side 1 is a sell, 0 a buy. */
    public final boolean isSell() {
        // Any side other than 1 reads as a buy here, e.g. 2.
        return side == 1;
    }

    public final Date getDate() {
        return time;
    }

    public final String getExternalTradeId() {
        return externalId == null ? "" : externalId;
    }

    public final String getExternalOrderId() {
        return externalOrderId;
    }

    public final BigDecimal getVolume() {
        return tradeVolume;
    }

    /** Works out the derived values after a report: the net profit is profit plus fee. */
    public final void recalculate() {
        // Example: profit 100.0 and fee -2.5 give 97.5. Calling setProfit or setFee afterwards
        // does not update this until recalculate runs again.
        netProfit = Double.valueOf(profit + fee);
    }

    /** The lot size of the traded symbol (one when the symbol is unknown). */
    public final BigDecimal getLotSize() {
        // Goes through getInstrument, so this may trigger the cache lookup.
        SymbolInfo symbol = getInstrument();
        return symbol == null ? BigDecimal.ONE : symbol.getLotSize();
    }

    /**
     * Stored as given and not derived from price or amount.
     */
    private double value;

    public final double getValue() {
        return value;
    }

    public final void setValue(double value) {
        this.value = value;
    }
}
