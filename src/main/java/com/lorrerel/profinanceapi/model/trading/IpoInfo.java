package com.lorrerel.profinanceapi.model.trading;

import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.model.symbol.SymbolId;
import com.lorrerel.profinanceapi.trading.OrderLevel;
import com.lorrerel.profinanceapi.trading.SymbolInfo;

import java.util.Date;
import java.util.Map;

/**
 * One offer of the IPO list (IpoOffer is such an offer): the company, its price range, exchange,
 * listing date and the symbol it trades under once listed.
 */
public class IpoInfo implements java.io.Serializable {


    public IpoInfo(double id) {
        this.id = id;
    }

    private Map levels = new java.util.LinkedHashMap();

    public final Map getLevels() {
        return levels;
    }

    private Integer instrumentId;

    public final void setInstrumentId(Integer instrumentId) {
        this.instrumentId = instrumentId;
    }

    private Double price;

    public final void setPrice(Double price) {
        this.price = price;
    }

    private String description;

    public final void setDescription(String description) {
        this.description = description;
    }

    private String exchange;

    public final void setExchange(String exchange) {
        this.exchange = exchange;
    }

    private String symbolName;

    public final void setSymbolName(String symbolName) {
        this.symbolName = symbolName;
    }

    /** Not kept when the offer is saved (the dialog's arguments); getSymbol resolves symbolId again. */
    private transient SymbolInfo symbol;

    private SymbolId symbolId;

    /**
     * The symbol the offer trades under: for a copy made for one of its instrument's symbols
     * (symbolId set), the session's symbol of that id; else the symbol it came with.
     */
    public final SymbolInfo getSymbol() {
        if (symbol == null && symbolId != null) {
            return ServerApi.Instance.getExecutor().getDataCache().getSymbolsById().get(symbolId);
        }
        return symbol;
    }

    public final SymbolId getSymbolId() {
        return symbolId;
    }

    public final void setSymbolId(SymbolId symbolId) {
        this.symbolId = symbolId;
    }

    /** Copies every field of this offer into target, which keeps its own id; levels are shared. */
    protected final void copyTo(IpoInfo target) {
        target.levels = levels;
        target.instrumentId = instrumentId;
        target.price = price;
        target.description = description;
        target.exchange = exchange;
        target.symbolName = symbolName;
        target.symbol = symbol;
        target.symbolId = symbolId;
        target.shares = shares;
        target.companyName = companyName;
        target.listingDate = listingDate;
        target.currency = currency;
        target.minPrice = minPrice;
        target.maxPrice = maxPrice;
    }

    public final void setSymbol(SymbolInfo symbol) {
        this.symbol = symbol;
    }

    private double id;

    public final double getId() {
        return id;
    }

    public final void setId(double id) {
        this.id = id;
    }

    private Double shares;

    public final Double getShares() {
        return shares;
    }

    public final void setShares(Double shares) {
        this.shares = shares;
    }

    private String companyName;

    public final String getCompanyName() {
        return companyName;
    }

    public final void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    private java.util.Date listingDate;

    public final java.util.Date getListingDate() {
        return listingDate;
    }

    public final void setListingDate(java.util.Date listingDate) {
        this.listingDate = listingDate;
    }

    public final Integer getInstrumentId() {
        return instrumentId;
    }

    /** The offer price. */
    public final Double getPrice() {
        return price;
    }

    public final String getDescription() {
        return description;
    }

    public final String getExchange() {
        return exchange;
    }

    public final String getSymbolName() {
        return symbolName;
    }

    public final String getName() {
        return companyName;
    }

    private String currency;

    public final String getCurrency() {
        return currency;
    }

    public final void setCurrency(String currency) {
        this.currency = currency;
    }

    private Double minPrice;
    private Double maxPrice;

    /** The low end of the price range (the offer price when no range is given). */
    public final Double getMinPrice() {
        return minPrice != null ? minPrice : price;
    }

    public final void setMinPrice(Double minPrice) {
        this.minPrice = minPrice;
    }

    public final Double getMaxPrice() {
        return maxPrice != null ? maxPrice : price;
    }

    public final void setMaxPrice(Double maxPrice) {
        this.maxPrice = maxPrice;
    }

    public final Double getLowPrice() {
        return getMinPrice();
    }

    public final Double getHighPrice() {
        return getMaxPrice();
    }

    public final Date getListing() {
        return listingDate;
    }

    /** The details dialog's listing: the offer's symbol (getSymbol). */
    public final SymbolInfo getSymbolInfo() {
        return getSymbol();
    }

    /** The details dialog's listing when the offer has no symbol: getFallbackSymbol. */
    public final SymbolInfo getFallbackSymbolInfo() {
        return getFallbackSymbol();
    }

    /** The symbol the offer came with. */
    public final SymbolInfo getPrimarySymbol() {
        return symbol;
    }

    /** The session's symbol of the offer's instrument, null when the session holds none. */
    public final SymbolInfo getFallbackSymbol() {
        if (instrumentId == null) {
            return symbol;
        }
        for (SymbolInfo candidate : ServerApi.Instance.getExecutor().getDataCache().getSymbols().values()) {
            if (candidate.getInstrument().getInstrumentId() != null && candidate.getInstrument().getInstrumentId().intValue() == instrumentId.intValue()) {
                return candidate;
            }
        }
        return symbol;
    }

    /** The offer's levels by id (the first-day change of each listing). */
    @SuppressWarnings("unchecked")
    public final Map<Object, OrderLevel> getOrderLevels() {
        return (Map<Object, OrderLevel>) levels;
    }

    @SuppressWarnings("unchecked")
    public final Map<Object, OrderLevel> getFirstDayChanges() {
        return (Map<Object, OrderLevel>) levels;
    }

    /** Percent from the offer price to the last price, null without both. */
    public final Double getSinceIpoReturn() {
        SymbolInfo listed = getPrimarySymbol() != null ? getPrimarySymbol() : getFallbackSymbol();
        if (listed == null || price == null || price.doubleValue() == 0.0d) {
            return null;
        }
        double last = listed.getBidSide().getLast();
        return Double.isNaN(last) ? null : Double.valueOf((last / price.doubleValue() - 1.0d) * 100.0d);
    }

    public final Double getSinceIpo() {
        return getSinceIpoReturn();
    }
}
