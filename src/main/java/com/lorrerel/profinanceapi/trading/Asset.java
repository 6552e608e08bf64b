package com.lorrerel.profinanceapi.trading;

import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.model.symbol.SymbolId;

import java.math.BigDecimal;
import java.util.List;

/**
 * Asset: a holding of one instrument in one account (the investing UI's assets): its quantities by
 * kind, the exchange it is held and sold on, and the instrument it is of. It is the account's balance
 * in that asset too (AccountAsset): the account's asset map holds these.
 */
public final class Asset extends AccountAsset {

    /** The asset's balance (AccountAsset's, read as the summary's ACC_BALANCE field: an asset has no account record). */
    public final void setBalance(double balance) {
        getFields().put("ACC_BALANCE", Double.toString(balance));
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
                : ServerApi.Instance.getExecutor().getDataCache().getSymbolInfos().get(symbolId);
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

    /* The trading UI's assets screen: the list's order, the instruments the asset trades as, and
       the one of them the user picked. */

    private int order;

    /** The asset's place in the list (lower first; equal orders sort by name). */
    public final int getOrder() {
        return order;
    }

    public final void setOrder(int order) {
        this.order = order;
    }

    /** The id the screens pass for the asset: its account's id. */
    public final int getId() {
        return accountId;
    }

    /** The quantity held now. */
    public final double getAmount() {
        return getCurrentQuantity();
    }

    private java.util.SortedMap<String, SymbolId> relatedSymbols;

    /** The symbols the asset trades as, by instrument name (null until the server answered). */
    public final java.util.SortedMap<String, SymbolId> getRelatedSymbols() {
        return relatedSymbols;
    }

    public final void setRelatedSymbols(java.util.SortedMap<String, SymbolId> relatedSymbols) {
        this.relatedSymbols = relatedSymbols;
    }

    public final java.util.SortedMap<String, SymbolId> getSymbolMap() {
        return relatedSymbols;
    }

    public final void setSymbolMap(java.util.SortedMap<String, SymbolId> symbolMap) {
        this.relatedSymbols = symbolMap;
    }

    /** The related symbols by instrument name (the asset screen adds the held symbol to them). */
    public final java.util.SortedMap<String, SymbolId> getInstrumentsBySymbol() {
        return relatedSymbols;
    }

    public final double getQuantity() {
        return getAmount();
    }

    /** The symbol of the picked instrument, which the asset's order entry uses over its own. */
    public final SymbolInfo getOverrideSymbolInfo() {
        return getPrimarySymbol();
    }

    private String instrumentName;

    /** The instrument name picked among the related symbols. */
    public final String getInstrumentName() {
        return instrumentName != null ? instrumentName : getFallbackName();
    }

    public final void setInstrumentName(String instrumentName) {
        this.instrumentName = instrumentName;
    }

    /** The picked instrument name, null while none was picked. */
    public final String getGroup() {
        return instrumentName;
    }

    /** The held instrument's name, else the asset's own name. */
    public final String getFallbackName() {
        SymbolInfo symbolInfo = getSymbolInfo();
        String instrument = symbolInfo != null ? symbolInfo.getInstrument().getName() : null;
        return instrument != null ? instrument : name;
    }

    /** The symbol of the picked instrument, or null when none was picked or it is not known. */
    public final SymbolInfo getPrimarySymbol() {
        if (instrumentName == null || relatedSymbols == null) {
            return null;
        }
        SymbolId id = relatedSymbols.get(instrumentName);
        return id == null ? null
                : ServerApi.Instance.getExecutor().getDataCache().getSymbolInfos().get(id);
    }
}
