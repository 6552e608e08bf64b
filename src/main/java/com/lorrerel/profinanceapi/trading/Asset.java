package com.lorrerel.profinanceapi.trading;

import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.model.symbol.SymbolId;

import java.math.BigDecimal;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Asset: a holding of one instrument in one account (the investing UI's assets): its quantities by
 * kind, the exchange it is held and sold on, and the instrument it is of.
 */
public final class Asset {

    private double balance;

    public final double getBalance() {
        return balance;
    }

    public final void setBalance(double balance) {
        this.balance = balance;
    }

    private List children;

    public final List getChildren() {
        return children;
    }

    private String name;

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    private int accountId;

    public final int getAccountId() {
        return accountId;
    }

    public final void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    private SymbolId symbolId;

    public final SymbolId getSymbolId() {
        return symbolId;
    }

    public final void setSymbolId(SymbolId symbolId) {
        this.symbolId = symbolId;
    }

    /** The instrument held, from the session's symbols, or null while it is not known. */
    public final SymbolInfo getSymbolInfo() {
        return symbolId == null ? null
                : (SymbolInfo) ServerApi.Instance.getExecutor().getDataCache().getSymbolInfos().get(symbolId);
    }

    public final SymbolInfo getSymbol() {
        return getSymbolInfo();
    }

    /** Quantity held at the start of the day. */
    private BigDecimal sodQuantity = BigDecimal.ZERO;

    public final BigDecimal getSodQuantity() {
        return sodQuantity;
    }

    public final void setSodQuantity(BigDecimal sodQuantity) {
        this.sodQuantity = sodQuantity;
    }

    /** Start-of-day quantity that may be used as margin. */
    private BigDecimal sodQuantityForMa = BigDecimal.ZERO;

    public final BigDecimal getSodQuantityForMa() {
        return sodQuantityForMa;
    }

    public final void setSodQuantityForMa(BigDecimal sodQuantityForMa) {
        this.sodQuantityForMa = sodQuantityForMa;
    }

    /** Quantity bought and sold today. */
    private BigDecimal intradayQuantity = BigDecimal.ZERO;

    public final BigDecimal getIntradayQuantity() {
        return intradayQuantity;
    }

    public final void setIntradayQuantity(BigDecimal intradayQuantity) {
        this.intradayQuantity = intradayQuantity;
    }

    /** Quantity that may be sold now. */
    private double availableQuantity;

    public final double getAvailableQuantity() {
        return availableQuantity;
    }

    public final void setAvailableQuantity(double availableQuantity) {
        this.availableQuantity = availableQuantity;
    }

    /** Start-of-day quantity with today's trades. */
    public final double getCurrentQuantity() {
        return sodQuantity.add(intradayQuantity).doubleValue();
    }

    private Double liquidationRate;

    public final Double getLiquidationRate() {
        return liquidationRate;
    }

    public final void setLiquidationRate(Double liquidationRate) {
        this.liquidationRate = liquidationRate;
    }

    private String exchange;

    public final String getExchange() {
        return exchange;
    }

    public final void setExchange(String exchange) {
        this.exchange = exchange;
    }

    private String sellExchange;

    public final String getSellExchange() {
        return sellExchange;
    }

    public final void setSellExchange(String sellExchange) {
        this.sellExchange = sellExchange;
    }

    /** The exchange a sale goes to when none is chosen: the one the asset is held on. */
    public final String getDefaultSellExchange() {
        return exchange;
    }

    /**
     * The asset's symbols by exchange name, as the order entry offers them: its own symbol under
     * its exchange (an empty name without one); null while the asset has no symbol.
     */
    public final SortedMap<String, SymbolId> getSymbolIds() {
        if (symbolId == null) {
            return null;
        }
        SortedMap<String, SymbolId> ids = new TreeMap<>();
        ids.put(exchange != null ? exchange : "", symbolId);
        return ids;
    }
}
