/*
 * Holds one instrument's reference data as a mutable bean: identifiers, names, precision and lot
 * rules, price limits, settlement and bond terms, and classification flags. Most members store or
 * return a single field, but several getters derive a value with a fallback (name to symbol name,
 * base currency to currency name, lot size to the long lot size, quantity precision to lot step
 * digits). Live quote values and the symbol id are not stored: each such call scans the
 * ServerApi.Instance data cache for the SymbolInfo whose instrument is this very object, and
 * returns null while none is found. Many getters are aliases that read the same field, and
 * collections are handed out by reference, so callers that change them change the instrument.
 */
package com.lorrerel.profinanceapi.trading;

import java.math.BigDecimal;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.protocol.dto.PriceLevelItem;
import com.lorrerel.profinanceapi.fix.messages.Restriction;
import com.lorrerel.profinanceapi.b.format.PriceType;
import com.lorrerel.profinanceapi.b.format.Contract;
import com.lorrerel.profinanceapi.b.format.ExpirationStyle;
import com.lorrerel.profinanceapi.c.assets.AssetType;
import com.lorrerel.profinanceapi.fix.messages.ExpiryBean;
import com.lorrerel.profinanceapi.domain.format.QuoteSource;

import com.lorrerel.profinanceapi.b.format.InstrumentField;

import com.lorrerel.profinanceapi.b.format.AssetClass;

import java.util.ArrayList;

import java.util.concurrent.ConcurrentHashMap;

import com.lorrerel.profinanceapi.b.format.OptionStyle;
import com.lorrerel.profinanceapi.core.types.ContractType;
import com.lorrerel.profinanceapi.fix.messages.OrderItem;
import com.lorrerel.utils.enums.InstrumentType;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Instrument.
 */
public final class Instrument implements InstrumentQuote {

    /**
     * Decimal places of amounts in the quote asset; getLevelCount returns this same value.
     */
    private int quoteAssetPrecision;

    public final int getQuoteAssetPrecision() {
        return quoteAssetPrecision;
    }

    /**
     * Explicit name set by setName; while it is null, getName answers with symbolName instead.
     */
    private String name;

    /** The instrument's name: as set, else its symbol name. */
    public final String getName() {
        // When setName was never called, or was called with null, the result is symbolName, which
        // may itself be null.
        return name != null ? name : symbolName;
    }

    /**
     * Raw futures flag; isFutures and usesPointSize also treat the asset class as a source, so a
     * false flag does not mean the instrument is not a future.
     */
    private boolean futures;

    public final boolean isFutures() {
        // True for the flag or for AssetClass.FUTURES only; FUTURES_CFD does not count here,
        // although usesPointSize does count it.
        return futures || assetType == AssetClass.FUTURES;
    }

    /**
     * Read by isExchangeTraded, which excludes spread bets, and by isMultiTriggerSupported, which
     * is true exactly when this flag is false.
     */
    private boolean spreadBet;

    public final boolean isSpreadBet() {
        return spreadBet;
    }

    private boolean option;

    public final boolean isOption() {
        return option;
    }

    /**
     * Read by isExchangeTraded: a set cfd flag makes the instrument count as not exchange traded
     * whatever its asset class.
     */
    private boolean cfd;

    public final boolean isCfd() {
        return cfd;
    }

    /**
     * hasBaseAsset only tests this reference for null; its type is left open as Object.
     */
    private Object baseAsset;

    public final Object getBaseAsset() {
        return baseAsset;
    }

    private boolean security;

    public final boolean isSecurity() {
        return security;
    }

    /**
     * Expirations keyed by string; the same live map is returned by getLegs, getExpirations and
     * getOptionSeries. As a ConcurrentHashMap it rejects null keys and null values with a
     * NullPointerException.
     */
    private Map<String, ExpiryBean> legs = new ConcurrentHashMap<>();

    public final Map<String, ExpiryBean> getLegs() {
        // Returns the live map, not a copy, so puts and removes by a caller change the
        // instrument's expirations for every other reader.
        return legs;
    }

    private String seriesName;

    public final void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    private String seriesCode;

    public final void setSeriesCode(String seriesCode) {
        this.seriesCode = seriesCode;
    }

    private String seriesId;

    public final void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }

    private Integer priority;

    public final void setPriority(Integer priority) {
        this.priority = priority;
    }

    private long lastUpdateTime;

    public final void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    private double marginRate;

    public final void setMarginRate(double marginRate) {
        this.marginRate = marginRate;
    }

    private double minQty;

    public final void setMinQty(double minQty) {
        this.minQty = minQty;
    }

    /**
     * Raw, mutable list handed out by reference through getTags; there is no setter, so callers
     * fill it in place.
     */
    private List tags = new java.util.ArrayList();

    public final List getTags() {
        return tags;
    }

    /**
     * Only the first element is read, by getTickGroupId; a null or empty list makes that getter
     * return -1.
     */
    private List<Integer> tickGroupIds;

    public final void setTickGroupIds(List<Integer> tickGroupIds) {
        this.tickGroupIds = tickGroupIds;
    }

    /**
     * As with tickGroupIds, only the first element is read, by getAlternateTickGroupId, with -1
     * for a null or empty list.
     */
    private List<Integer> altTickGroupIds;

    public final void setAltTickGroupIds(List<Integer> altTickGroupIds) {
        this.altTickGroupIds = altTickGroupIds;
    }

    public final double getMinQty() {
        return minQty;
    }

    public final long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public final double getMarginRate() {
        return marginRate;
    }

    /**
     * Starts as an insertion-ordered LinkedHashMap; getPropertyMap returns it as is, while
     * getProperties also puts an empty ConcurrentHashMap in its place if it is null.
     */
    private Map propertyMap = new java.util.LinkedHashMap();

    public final Map getPropertyMap() {
        return propertyMap;
    }

    /**
     * Raw map stored by setPriceLevels; it is separate from priceLevelList, and the two are not
     * kept in step.
     */
    private Map priceLevels;

    public final void setPriceLevels(Map priceLevels) {
        this.priceLevels = priceLevels;
    }

    private Object baseKey;

    public final Object getBaseKey() {
        return baseKey;
    }

    private Object quoteKey;

    public final Object getQuoteKey() {
        return quoteKey;
    }

    private Long symbolId;

    /** The id of the instrument's symbol; null while the session holds no symbol of it. */
    public final com.lorrerel.profinanceapi.model.symbol.SymbolId getSymbolId() {
        // getSymbolInfo scans every cached symbol, so each call costs a full pass; the result is
        // null, not an exception, while the session holds no symbol whose instrument is this
        // object.
        SymbolInfo symbol = getSymbolInfo();
        return symbol == null ? null : symbol.getSymbolId();
    }

    public final void setSymbolId(Long symbolId) {
        this.symbolId = symbolId;
    }

    /**
     * Boxed so that "no id" can be told apart from 0; setInstrumentId and setId both write it, and
     * getId turns null into 0.
     */
    private Integer instrumentId;

    public final void setInstrumentId(Integer instrumentId) {
        this.instrumentId = instrumentId;
    }

    private boolean autoRoll;

    public final void setAutoRoll(boolean autoRoll) {
        this.autoRoll = autoRoll;
    }

    private boolean rollable;

    public final void setRollable(boolean rollable) {
        this.rollable = rollable;
    }

    /**
     * Boxed so that an unsent size stays null; getContractSize turns that null into NaN.
     */
    private Double contractSize;

    /** Units of the underlying in one contract; NaN when the server sent none. */
    public final double getContractSize() {
        // NaN never compares equal to anything, itself included, so callers must test the result
        // with Double.isNaN rather than ==.
        return contractSize == null ? Double.NaN : contractSize;
    }

    public final void setContractSize(Double contractSize) {
        this.contractSize = contractSize;
    }

    public final String getSeriesName() {
        return seriesName;
    }

    public final String getSeriesCode() {
        return seriesCode;
    }

    public final String getSeriesId() {
        return seriesId;
    }

    public final Integer getPriority() {
        return priority;
    }

    /** An instrument the server gives a priority is an experts' choice: its row offers the info that says so. */
    public final boolean isInfoVisible() {
        // The null test comes first so that unboxing never meets null; priority 3 gives true,
        // while 0, a negative value or null gives false.
        return priority != null && priority > 0;
    }

    /** The change a market consensus row's bar shows: the day's change percent. */
    public final Double getChangeValue() {
        // Null whenever getChangePercent finds no symbol for this instrument in the session cache.
        return getChangePercent();
    }

    private boolean restricted;

    public final void setRestricted(boolean restricted) {
        this.restricted = restricted;
    }

    /**
     * Read by hasTradingSessions, which needs it both non-null and non-empty.
     */
    private String sessionId;

    public final void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    private boolean active;

    /**
     * Combined with isReadOnly by isTradable; this flag alone does not make the instrument
     * tradable.
     */
    public final boolean isActive() {
        return active;
    }

    private boolean shortable;

    public final boolean isShortable() {
        return shortable;
    }

    private boolean delayed;

    public final boolean isDelayed() {
        return delayed;
    }

    private boolean hidden;

    public final boolean isHidden() {
        return hidden;
    }

    /**
     * A set read-only flag makes isTradable false even when the instrument is active.
     */
    private boolean readOnly;

    public final boolean isReadOnly() {
        return readOnly;
    }

    public final Integer getInstrumentId() {
        return instrumentId;
    }

    public final void setActive(boolean active) {
        this.active = active;
    }

    public final void setShortable(boolean shortable) {
        this.shortable = shortable;
    }

    public final void setDelayed(boolean delayed) {
        this.delayed = delayed;
    }

    public final void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public final void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    private int pointsDigits;

    public final void setPointsDigits(int pointsDigits) {
        this.pointsDigits = pointsDigits;
    }

    private String displayName;

    public final void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /** The ids of the option chains the instrument opens (its order items'); empty when it has none. */
    public final List<Integer> getDaysUntilStart() {
        // Builds a fresh list on each call, in the order of orderItems, one element per item; if
        // setOrderItems was given null, the loop throws a NullPointerException.
        List<Integer> ids = new ArrayList<>();
        for (OrderItem item : orderItems) ids.add(item.getValue());
        return ids;
    }

    private OptionStyle optionStyle;

    public final void setOptionStyle(OptionStyle optionStyle) {
        this.optionStyle = optionStyle;
    }

    private double strikePrice;

    public final void setStrikePrice(double strikePrice) {
        this.strikePrice = strikePrice;
    }

    private byte priceDigits;

    public final void setPriceDigits(byte priceDigits) {
        this.priceDigits = priceDigits;
    }

    private byte spreadDigits;

    public final void setSpreadDigits(byte spreadDigits) {
        this.spreadDigits = spreadDigits;
    }

    private int tickCount;

    public final void setTickCount(int tickCount) {
        this.tickCount = tickCount;
    }

    /**
     * Used as the fallback of getQuantityPrecision when no quantity precision is set; widened from
     * byte to Integer there.
     */
    private byte lotStepDigits;

    public final void setLotStepDigits(byte lotStepDigits) {
        this.lotStepDigits = lotStepDigits;
    }

    private double dailyHigh;

    public final void setDailyHigh(double dailyHigh) {
        this.dailyHigh = dailyHigh;
    }

    private double dailyLow;

    public final void setDailyLow(double dailyLow) {
        this.dailyLow = dailyLow;
    }

    /**
     * Shared with setTradingMode and getTradingMode, which only forward here, so writing either
     * name changes both readings.
     */
    private int tradingState;

    public final void setTradingState(int tradingState) {
        this.tradingState = tradingState;
    }

    private String shortName;

    public final void setShortName(String shortName) {
        this.shortName = shortName;
    }

    private String fullSymbolName;

    public final void setFullSymbolName(String fullSymbolName) {
        this.fullSymbolName = fullSymbolName;
    }

    /**
     * Fallback of getName and the value returned by getSymbol.
     */
    private String symbolName;

    public final void setSymbolName(String symbolName) {
        this.symbolName = symbolName;
    }

    /**
     * Kept apart from lotSize and lotSizeLong; getLotSize reads neither this float nor maxLotSize.
     */
    private float lotSizeFloat;

    public final void setLotSizeFloat(float lotSizeFloat) {
        this.lotSizeFloat = lotSizeFloat;
    }

    /**
     * getLotSize prefers this value whenever it is above 0, so a positive long lot size hides
     * anything set through setLotSize.
     */
    private long lotSizeLong;

    public final void setLotSizeLong(long lotSizeLong) {
        this.lotSizeLong = lotSizeLong;
    }

    private int settlementDays;

    public final void setSettlementDays(int settlementDays) {
        this.settlementDays = settlementDays;
    }

    private long maxQty;

    public final void setMaxQty(long maxQty) {
        this.maxQty = maxQty;
    }

    private double maxPrice;

    public final void setMaxPrice(double maxPrice) {
        this.maxPrice = maxPrice;
    }

    private double minPrice;

    public final void setMinPrice(double minPrice) {
        this.minPrice = minPrice;
    }

    /**
     * Read by getCurrency, getQuoteCurrency, getCurrencyCode and getQuotingCurrency, and used as
     * the fallback of getMarginSellCurrency and the key of getSecondaryAssetType.
     */
    private String currency;

    public final void setCurrency(String currency) {
        this.currency = currency;
    }

    private double bidPrice;

    public final void setBidPrice(double bidPrice) {
        this.bidPrice = bidPrice;
    }

    private double askPrice;

    public final void setAskPrice(double askPrice) {
        this.askPrice = askPrice;
    }

    /**
     * Fallback of getBaseCurrency while baseCurrency is null.
     */
    private String currencyName;

    public final void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }

    private byte commonPrecision;

    public final void setCommonPrecision(byte commonPrecision) {
        this.commonPrecision = commonPrecision;
    }

    private byte accuracy;

    public final void setAccuracy(byte accuracy) {
        this.accuracy = accuracy;
    }

    private Date marketOpenDate;

    public final void setMarketOpenDate(Date marketOpenDate) {
        this.marketOpenDate = marketOpenDate;
    }

    /**
     * Also returned by getPrice and getReferencePrice, so those two always equal getLimitPrice.
     */
    private double limitPrice;

    public final void setLimitPrice(double limitPrice) {
        this.limitPrice = limitPrice;
    }

    private Date marketCloseDate;

    public final void setMarketCloseDate(Date marketCloseDate) {
        this.marketCloseDate = marketCloseDate;
    }

    /**
     * Mapped into a Contract by getContractType through the constant name.
     */
    private ContractType contract;

    public final void setContract(ContractType contract) {
        this.contract = contract;
    }

    private int pendingCount;

    public final void setPendingCount(int pendingCount) {
        this.pendingCount = pendingCount;
    }

    private String description;

    public final void setDescription(String description) {
        this.description = description;
    }

    /**
     * Also written by setExchange and read by getExchange and getExchangeName;
     * getMarketDataExchange uses it only when tradingExchange is null.
     */
    private String exchangeCode;

    public final void setExchangeCode(String exchangeCode) {
        this.exchangeCode = exchangeCode;
    }

    /**
     * Also returned by getDecimalPlaces; getPrecision reads priceScale instead.
     */
    private int priceDecimals;

    public final void setPriceDecimals(int priceDecimals) {
        this.priceDecimals = priceDecimals;
    }

    /**
     * Also written by setType and returned by getType, getProductCategory and getTradeSession.
     */
    private InstrumentType instrumentType;

    public final void setInstrumentType(InstrumentType instrumentType) {
        this.instrumentType = instrumentType;
    }

    /**
     * Also returned by getPrecision.
     */
    private int priceScale;

    public final void setPriceScale(int priceScale) {
        this.priceScale = priceScale;
    }

    private float maxLotSize;

    public final void setMaxLotSize(float maxLotSize) {
        this.maxLotSize = maxLotSize;
    }

    private int baseSymbolId;

    public final void setBaseSymbolId(int baseSymbolId) {
        this.baseSymbolId = baseSymbolId;
    }

    private String isin;

    public final void setIsin(String isin) {
        this.isin = isin;
    }

    private int routeFlags;

    public final void setRouteFlags(int routeFlags) {
        this.routeFlags = routeFlags;
    }

    private Double tradeFee;

    public final void setTradeFee(Double tradeFee) {
        this.tradeFee = tradeFee;
    }

    private Integer volumeLimit;

    public final void setVolumeLimit(Integer volumeLimit) {
        this.volumeLimit = volumeLimit;
    }

    private long createdTime;

    public final void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    private String baseName;

    public final void setBaseName(String baseName) {
        this.baseName = baseName;
    }

    private String unitName;

    public final void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    private Integer maxOrders;

    public final void setMaxOrders(Integer maxOrders) {
        this.maxOrders = maxOrders;
    }

    private Integer minOrders;

    public final void setMinOrders(Integer minOrders) {
        this.minOrders = minOrders;
    }

    private Double limitAmount;

    public final void setLimitAmount(Double limitAmount) {
        this.limitAmount = limitAmount;
    }

    private String groupName;

    public final void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    /**
     * Starts empty so that getDaysUntilStart can loop without a null check; setOrderItems stores
     * the caller's list itself, so later changes to that list show through.
     */
    private List<OrderItem> orderItems = new ArrayList<>();

    public final void setOrderItems(List<OrderItem> orderItems) {
        this.orderItems = orderItems;
    }

    private Date forwardDate;

    public final void setForwardDate(Date forwardDate) {
        this.forwardDate = forwardDate;
    }

    public final String getExchangeCode() {
        return exchangeCode;
    }

    public final InstrumentType getInstrumentType() {
        return instrumentType;
    }

    public final int getPointsDigits() {
        return pointsDigits;
    }

    public final String getDisplayName() {
        return displayName;
    }

    public final OptionStyle getOptionStyle() {
        return optionStyle;
    }

    public final double getStrikePrice() {
        return strikePrice;
    }

    public final byte getPriceDigits() {
        return priceDigits;
    }

    public final byte getSpreadDigits() {
        return spreadDigits;
    }

    public final int getTickCount() {
        return tickCount;
    }

    public final byte getLotStepDigits() {
        return lotStepDigits;
    }

    public final double getDailyHigh() {
        return dailyHigh;
    }

    public final double getDailyLow() {
        return dailyLow;
    }

    public final int getTradingState() {
        return tradingState;
    }

    public final String getShortName() {
        return shortName;
    }

    public final String getFullSymbolName() {
        return fullSymbolName;
    }

    public final String getSymbolName() {
        return symbolName;
    }

    public final float getLotSizeFloat() {
        return lotSizeFloat;
    }

    public final long getLotSizeLong() {
        return lotSizeLong;
    }

    public final int getSettlementDays() {
        return settlementDays;
    }

    public final long getMaxQty() {
        return maxQty;
    }

    public final double getMaxPrice() {
        return maxPrice;
    }

    public final double getMinPrice() {
        return minPrice;
    }

    public final String getCurrency() {
        return currency;
    }

    public final double getBidPrice() {
        return bidPrice;
    }

    public final double getAskPrice() {
        return askPrice;
    }

    public final String getCurrencyName() {
        return currencyName;
    }

    public final byte getCommonPrecision() {
        return commonPrecision;
    }

    public final byte getAccuracy() {
        return accuracy;
    }

    public final Date getMarketOpenDate() {
        return marketOpenDate;
    }

    public final double getLimitPrice() {
        return limitPrice;
    }

    public final Date getMarketCloseDate() {
        return marketCloseDate;
    }

    public final ContractType getContract() {
        return contract;
    }

    public final int getPendingCount() {
        return pendingCount;
    }

    public final String getDescription() {
        return description;
    }

    public final int getPriceDecimals() {
        return priceDecimals;
    }

    public final int getPriceScale() {
        return priceScale;
    }

    public final float getMaxLotSize() {
        return maxLotSize;
    }

    public final int getBaseSymbolId() {
        return baseSymbolId;
    }

    public final String getIsin() {
        return isin;
    }

    public final int getRouteFlags() {
        return routeFlags;
    }

    public final Double getTradeFee() {
        return tradeFee;
    }

    public final Integer getVolumeLimit() {
        return volumeLimit;
    }

    public final long getCreatedTime() {
        return createdTime;
    }

    public final String getBaseName() {
        return baseName;
    }

    public final String getUnitName() {
        return unitName;
    }

    public final Integer getMaxOrders() {
        return maxOrders;
    }

    public final Double getLimitAmount() {
        return limitAmount;
    }

    public final String getGroupName() {
        return groupName;
    }

    public final List<OrderItem> getOrderItems() {
        return orderItems;
    }

    public final Date getForwardDate() {
        return forwardDate;
    }

    /**
     * ConcurrentHashMap rejects null keys and values, so a field without a value must be left out
     * rather than mapped to null; setAttributes replaces the whole map reference.
     */
    private ConcurrentHashMap<InstrumentField, String> attributes = new ConcurrentHashMap<>();

    public final ConcurrentHashMap<InstrumentField, String> getAttributes() {
        return attributes;
    }

    public final void setAttributes(ConcurrentHashMap<InstrumentField, String> attributes) {
        this.attributes = attributes;
    }

    private int symbolGroupId;

    public final int getSymbolGroupId() {
        return symbolGroupId;
    }

    public final void setSymbolGroupId(int symbolGroupId) {
        this.symbolGroupId = symbolGroupId;
    }

    /**
     * getBaseCurrency falls back to currencyName while this is null, but getAssetName and
     * getPrimaryAssetType read the raw field without that fallback.
     */
    private String baseCurrency;

    /** The currency the server names the instrument's prices in, unless a base currency is set. */
    public final String getBaseCurrency() {
        // With baseCurrency unset and currencyName set, the currency name comes back; with both
        // unset, null.
        return baseCurrency != null ? baseCurrency : currencyName;
    }

    public final void setBaseCurrency(String baseCurrency) {
        this.baseCurrency = baseCurrency;
    }

    /**
     * getTradeRouteIds returns this same list; setRouteIds replaces it with the caller's list
     * without copying.
     */
    private List<Integer> routeIds = new ArrayList<>();

    public final List<Integer> getRouteIds() {
        return routeIds;
    }

    public final void setRouteIds(List<Integer> routeIds) {
        this.routeIds = routeIds;
    }

    /** The routes orders for the instrument go to: the routes it is listed on. */
    public final List<Integer> getTradeRouteIds() {
        // The same list object as getRouteIds, so a change through either is seen by both.
        return getRouteIds();
    }

    private Date settlementStart;

    public final Date getSettlementStart() {
        return settlementStart;
    }

    public final void setSettlementStart(Date settlementStart) {
        this.settlementStart = settlementStart;
    }

    private Date settlementEnd;

    public final Date getSettlementEnd() {
        return settlementEnd;
    }

    public final void setSettlementEnd(Date settlementEnd) {
        this.settlementEnd = settlementEnd;
    }

    private boolean settledPhysically;

    public final boolean isSettledPhysically() {
        return settledPhysically;
    }

    public final void setSettledPhysically(boolean settledPhysically) {
        this.settledPhysically = settledPhysically;
    }

    private boolean deliverable;

    public final boolean isDeliverable() {
        return deliverable;
    }

    public final void setDeliverable(boolean deliverable) {
        this.deliverable = deliverable;
    }

    private boolean physicalFutures;

    public final boolean isPhysicalFutures() {
        return physicalFutures;
    }

    public final void setPhysicalFutures(boolean physicalFutures) {
        this.physicalFutures = physicalFutures;
    }

    private boolean physicalOptions;

    public final boolean isPhysicalOptions() {
        return physicalOptions;
    }

    public final void setPhysicalOptions(boolean physicalOptions) {
        this.physicalOptions = physicalOptions;
    }

    private boolean physicalSpot;

    public final boolean isPhysicalSpot() {
        return physicalSpot;
    }

    public final void setPhysicalSpot(boolean physicalSpot) {
        this.physicalSpot = physicalSpot;
    }

    private boolean physicalForward;

    public final boolean isPhysicalForward() {
        return physicalForward;
    }

    public final void setPhysicalForward(boolean physicalForward) {
        this.physicalForward = physicalForward;
    }

    private boolean alwaysTradable;

    public final boolean isAlwaysTradable() {
        return alwaysTradable;
    }

    public final void setAlwaysTradable(boolean alwaysTradable) {
        this.alwaysTradable = alwaysTradable;
    }

    private Instrument underlying;

    public final Instrument getUnderlying() {
        return underlying;
    }

    public final void setUnderlying(Instrument underlying) {
        this.underlying = underlying;
    }

    /**
     * Drives getTypeId, usesPointSize and most of the is... predicates; while it is null every
     * comparison against an AssetClass constant is false and getTypeId returns -1.
     */
    private AssetClass assetType;

    public final AssetClass getAssetType() {
        return assetType;
    }

    public final void setAssetType(AssetClass assetType) {
        this.assetType = assetType;
    }

    private int groupId;

    public final int getGroupId() {
        return groupId;
    }

    public final void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    /**
     * Defaults to one, so getLotSize never returns null unless setLotSize was given null while
     * lotSizeLong is not positive.
     */
    private BigDecimal lotSize = BigDecimal.ONE;

    /** The lot size the server sends (lotSizeLong), else the one set here. */
    public final BigDecimal getLotSize() {
        // With lotSizeLong 100 the result is 100; with 0 or a negative value it is the lotSize
        // field, which is 1 by default.
        return lotSizeLong > 0 ? BigDecimal.valueOf(lotSizeLong) : lotSize;
    }

    public final void setLotSize(BigDecimal lotSize) {
        this.lotSize = lotSize;
    }

    /** The trading mode (TradingMode's ordinal) is the trading state the instrument record carries. */
    public final int getTradingMode() {
        return getTradingState();
    }

    public final void setTradingMode(int tradingMode) {
        setTradingState(tradingMode);
    }

    private long quoteGroupId;

    public final long getQuoteGroupId() {
        return quoteGroupId;
    }

    public final void setQuoteGroupId(long quoteGroupId) {
        this.quoteGroupId = quoteGroupId;
    }

    private String quoteGroupName;

    public final String getQuoteGroupName() {
        return quoteGroupName;
    }

    public final void setQuoteGroupName(String quoteGroupName) {
        this.quoteGroupName = quoteGroupName;
    }

    /**
     * Boolean flag behind isTypeId; unrelated to getTypeId, which derives an int from assetType.
     */
    private boolean typeId;

    public final boolean isTypeId() {
        return typeId;
    }

    public final void setTypeId(boolean typeId) {
        this.typeId = typeId;
    }

    private int accountId;

    public final int getAccountId() {
        return accountId;
    }

    public final void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    /**
     * Tick group object; the numeric ids read by getTickGroupId come from tickGroupIds instead and
     * are not derived from it.
     */
    private AssetType tickGroup;

    public final AssetType getTickGroup() {
        return tickGroup;
    }

    public final void setTickGroup(AssetType tickGroup) {
        this.tickGroup = tickGroup;
    }

    private AssetType alternateTickGroup;

    public final AssetType getAlternateTickGroup() {
        return alternateTickGroup;
    }

    public final void setAlternateTickGroup(AssetType alternateTickGroup) {
        this.alternateTickGroup = alternateTickGroup;
    }

    private String assetCode;

    public final String getAssetCode() {
        return assetCode;
    }

    public final void setAssetCode(String assetCode) {
        this.assetCode = assetCode;
    }

    /** The price the instrument is valued and charted by; the bid unless the server names another. */
    private PriceType barType = PriceType.BID;

    public final PriceType getBarType() {
        return barType;
    }

    public final void setBarType(PriceType barType) {
        this.barType = barType;
    }

    private int baseAssetPrecision;

    public final int getBaseAssetPrecision() {
        return baseAssetPrecision;
    }

    public final void setBaseAssetPrecision(int baseAssetPrecision) {
        this.baseAssetPrecision = baseAssetPrecision;
    }

    private String category;

    public final String getCategory() {
        return category;
    }

    public final void setCategory(String category) {
        this.category = category;
    }

    /** How the contract is settled, as the option valuation reads it (the contract type). */
    public final Contract getContractType() {
        // Converts through the enum constant's name, so Contract must declare a constant with each
        // ContractType name in use; a name it lacks makes valueOf throw IllegalArgumentException.
        // A null contract gives null.
        return contract == null ? null : Contract.valueOf(contract.name());
    }

    private String country;

    public final String getCountry() {
        return country;
    }

    public final void setCountry(String country) {
        this.country = country;
    }

    private Integer sectorId;

    public final Integer getSectorId() {
        return sectorId;
    }

    public final void setSectorId(Integer sectorId) {
        this.sectorId = sectorId;
    }

    private String industry;

    public final String getIndustry() {
        return industry;
    }

    public final void setIndustry(String industry) {
        this.industry = industry;
    }

    private Integer industryId;

    public final Integer getIndustryId() {
        return industryId;
    }

    public final void setIndustryId(Integer industryId) {
        this.industryId = industryId;
    }

    private String sectorName;

    public final String getSectorName() {
        return sectorName;
    }

    public final void setSectorName(String sectorName) {
        this.sectorName = sectorName;
    }

    private String industryName;

    public final String getIndustryName() {
        return industryName;
    }

    public final void setIndustryName(String industryName) {
        this.industryName = industryName;
    }

    private Double weight;

    public final Double getWeight() {
        return weight;
    }

    public final void setWeight(Double weight) {
        this.weight = weight;
    }

    private int deliveryType;

    public final int getDeliveryType() {
        return deliveryType;
    }

    public final void setDeliveryType(int deliveryType) {
        this.deliveryType = deliveryType;
    }

    /**
     * Starts as DISABLE rather than null, so callers can switch on it without a null check unless
     * setExpirationStyle was given null.
     */
    private ExpirationStyle expirationStyle = ExpirationStyle.DISABLE;

    public final ExpirationStyle getExpirationStyle() {
        return expirationStyle;
    }

    public final void setExpirationStyle(ExpirationStyle expirationStyle) {
        this.expirationStyle = expirationStyle;
    }

    /** The expirations (legs) of a futures or options instrument, by key. */
    public final Map<String, ExpiryBean> getExpirations() {
        // The same live legs map as getLegs and getOptionSeries, keyed by string.
        return getLegs();
    }

    /** The option series (expirations) the instrument has; none for an instrument without options. */
    public final Map<String, ExpiryBean> getOptionSeries() {
        return getLegs();
    }

    /** The option chain's expirations by expiry id, as the investing option lookup reads them. */
    public final java.util.concurrent.ConcurrentHashMap<Long, ExpiryBean> getExpirationGroupBeansMap() {
        // Delegates to getExpiries, so each call also builds a new map.
        return getExpiries();
    }

    /** The option chain's expirations by their expiry id (those with an id). */
    public final java.util.concurrent.ConcurrentHashMap<Long, ExpiryBean> getExpiries() {
        // A new map on each call, keyed by the expiry's own Long id instead of the legs' string
        // keys; changes to it do not reach legs.
        java.util.concurrent.ConcurrentHashMap<Long, ExpiryBean> byId = new java.util.concurrent.ConcurrentHashMap<>();
        for (ExpiryBean bean : getExpirations().values()) {
            // Skipped beans would otherwise be put under a null key, which ConcurrentHashMap
            // rejects with a NullPointerException.
            if (bean.getId() != null) {
                // Two legs with the same id collide, and the one visited last wins;
                // ConcurrentHashMap gives no iteration order, so which one that is is not fixed.
                byId.put(bean.getId(), bean);
            }
        }
        return byId;
    }

    public final int getPrecision() {
        // Returns priceScale, not priceDecimals or priceDigits; the three are set independently.
        return priceScale;
    }

    /**
     * Numeric kind tested by isBond, isTreasuryBill and isFund against the type ordinals listed
     * above those methods.
     */
    private int instrumentKind;

    public final int getInstrumentKind() {
        return instrumentKind;
    }

    public final void setInstrumentKind(int instrumentKind) {
        this.instrumentKind = instrumentKind;
    }

    private Double leverage;

    public final Double getLeverage() {
        return leverage;
    }

    public final void setLeverage(Double leverage) {
        this.leverage = leverage;
    }

    /** The price limits the server gives; NaN while it gives none (SymbolInfo.hasHighLimit/hasLowLimit). */
    private double limitHigh = Double.NaN;

    public final double getLimitHigh() {
        return limitHigh;
    }

    public final void setLimitHigh(double limitHigh) {
        this.limitHigh = limitHigh;
    }

    /**
     * Starts as NaN like limitHigh, so an unset low limit must be tested with Double.isNaN.
     */
    private double limitLow = Double.NaN;

    public final double getLimitLow() {
        return limitLow;
    }

    public final void setLimitLow(double limitLow) {
        this.limitLow = limitLow;
    }

    private long listId;

    public final long getListId() {
        return listId;
    }

    public final void setListId(long listId) {
        this.listId = listId;
    }

    private List<PriceLevelItem> priceLevelList;

    public final List<PriceLevelItem> getPriceLevelList() {
        return priceLevelList;
    }

    public final void setPriceLevelList(List<PriceLevelItem> priceLevelList) {
        this.priceLevelList = priceLevelList;
    }

    private int priceSource;

    public final int getPriceSource() {
        return priceSource;
    }

    public final void setPriceSource(int priceSource) {
        this.priceSource = priceSource;
    }

    private String quoteAsset;

    public final String getQuoteAsset() {
        return quoteAsset;
    }

    public final void setQuoteAsset(String quoteAsset) {
        this.quoteAsset = quoteAsset;
    }

    private QuoteSource quoteSource;

    public final QuoteSource getQuoteSource() {
        return quoteSource;
    }

    public final void setQuoteSource(QuoteSource quoteSource) {
        this.quoteSource = quoteSource;
    }

    /**
     * Boxed so that null can mean unset, apart from true or false; unboxing a null result throws a
     * NullPointerException.
     */
    private Boolean quotingEnabled;

    public final Boolean getQuotingEnabled() {
        return quotingEnabled;
    }

    public final void setQuotingEnabled(Boolean quotingEnabled) {
        this.quotingEnabled = quotingEnabled;
    }

    private Boolean tradingEnabled;

    public final Boolean getTradingEnabled() {
        return tradingEnabled;
    }

    public final void setTradingEnabled(Boolean tradingEnabled) {
        this.tradingEnabled = tradingEnabled;
    }

    private Integer quantityPrecision;

    /** Decimals of the quantity: as set, else the lot step digits the server sends. */
    public final Integer getQuantityPrecision() {
        // An explicit precision wins; with none set and lotStepDigits 2, the result is 2.
        return quantityPrecision != null ? quantityPrecision : Integer.valueOf(lotStepDigits);
    }

    public final void setQuantityPrecision(Integer quantityPrecision) {
        this.quantityPrecision = quantityPrecision;
    }

    private List<Restriction> restrictions;

    public final List<Restriction> getRestrictions() {
        return restrictions;
    }

    public final void setRestrictions(List<Restriction> restrictions) {
        this.restrictions = restrictions;
    }

    private int routeId;

    public final int getRouteId() {
        return routeId;
    }

    public final void setRouteId(int routeId) {
        this.routeId = routeId;
    }

    private Object schedule;

    public final Object getSchedule() {
        return schedule;
    }

    public final void setSchedule(Object schedule) {
        this.schedule = schedule;
    }

    private Integer sourceId;

    public final Integer getSourceId() {
        return sourceId;
    }

    public final void setSourceId(Integer sourceId) {
        this.sourceId = sourceId;
    }

    private double swapBuy;

    public final double getSwapBuy() {
        return swapBuy;
    }

    public final void setSwapBuy(double swapBuy) {
        this.swapBuy = swapBuy;
    }

    private double swapSell;

    public final double getSwapSell() {
        return swapSell;
    }

    public final void setSwapSell(double swapSell) {
        this.swapSell = swapSell;
    }

    private String symbolGroup;

    public final String getSymbolGroup() {
        return symbolGroup;
    }

    public final void setSymbolGroup(String symbolGroup) {
        this.symbolGroup = symbolGroup;
    }

    private String tradingExchange;

    public final String getTradingExchange() {
        return tradingExchange;
    }

    public final void setTradingExchange(String tradingExchange) {
        this.tradingExchange = tradingExchange;
    }

    private String typeName;

    public final String getTypeName() {
        return typeName;
    }

    public final void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    private Long underlyingId;

    public final Long getUnderlyingId() {
        return underlyingId;
    }

    public final void setUnderlyingId(Long underlyingId) {
        this.underlyingId = underlyingId;
    }

    private Integer underlyingRouteId;

    public final Integer getUnderlyingRouteId() {
        return underlyingRouteId;
    }

    public final void setUnderlyingRouteId(Integer underlyingRouteId) {
        this.underlyingRouteId = underlyingRouteId;
    }

    private Date valueDate;

    public final Date getValueDate() {
        return valueDate;
    }

    public final void setValueDate(Date valueDate) {
        this.valueDate = valueDate;
    }

    public final String getSessionId() {
        return sessionId;
    }

    public final String getExchange() {
        return exchangeCode;
    }

    /** The server id of the instrument. */
    public final long getId() {
        // Unboxes instrumentId, giving 0 while no id is set.
        return instrumentId == null ? 0L : instrumentId.longValue();
    }

    public final Integer getTickGroupId() {
        // Returns -1 as the "no tick group" value when the list is null or empty; otherwise only
        // its first id.
        return tickGroupIds == null || tickGroupIds.isEmpty() ? Integer.valueOf(-1) : tickGroupIds.get(0);
    }

    public final Integer getAlternateTickGroupId() {
        return altTickGroupIds == null || altTickGroupIds.isEmpty() ? Integer.valueOf(-1) : altTickGroupIds.get(0);
    }

    public final boolean hasBaseAsset() {
        return baseAsset != null;
    }

    public final boolean isFuturesCfd() {
        return assetType == AssetClass.FUTURES_CFD;
    }

    public final boolean isOptions() {
        return assetType == AssetClass.OPTIONS;
    }

    public final Map getProperties() {
        // Substitutes an empty concurrent map only while the field is null, so the first such call
        // fixes which map later callers share.
        if (propertyMap == null) {
            propertyMap = new ConcurrentHashMap();
        }
        return propertyMap;
    }

    public final int getTypeId() {
        // -1 while no asset class is set; otherwise whatever id the asset class reports.
        return assetType == null ? -1 : assetType.getTypeId();
    }

    /** The code of the price the instrument is charted by (PriceType's ordinal; bid when unset). */
    public final byte getPriceTypeCode() {
        // The code is the constant's declaration index, so reordering PriceType constants changes
        // every code produced; a null bar type gives 0.
        return barType == null ? 0 : (byte) barType.ordinal();
    }

    /** The currency prices are quoted in. */
    public final String getQuoteCurrency() {
        return currency;
    }

    public final void setId(int id) {
        // The int is boxed into instrumentId, the same field setInstrumentId writes and getId
        // reads.
        this.instrumentId = id;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setType(InstrumentType type) {
        this.instrumentType = type;
    }

    public final void setExchange(String exchange) {
        this.exchangeCode = exchange;
    }

    private Integer exchangeId;

    public final Integer getExchangeId() {
        return exchangeId;
    }

    public final void setExchangeId(Integer exchangeId) {
        this.exchangeId = exchangeId;
    }

    public final void setBaseKey(Object baseKey) {
        this.baseKey = baseKey;
    }

    public final void setQuoteKey(Object quoteKey) {
        this.quoteKey = quoteKey;
    }

    /** True when the instrument trades in a named session. */
    public final boolean hasTradingSessions() {
        // An empty session id counts the same as none.
        return sessionId != null && !sessionId.isEmpty();
    }

    // Names the screens read the instrument by.

    public final String getSymbol() {
        return getSymbolName();
    }

    public final InstrumentType getType() {
        return getInstrumentType();
    }

    public final String getExchangeName() {
        return getExchange();
    }

    public final String getSector() {
        return getSectorName();
    }

    /** The price the instrument's charts draw (bid, ask ...; bid when unset, as getPriceTypeCode). */
    public final PriceType getPriceType() {
        // Falls back to BID when setBarType was given null, so the result is never null.
        return barType == null ? PriceType.BID : barType;
    }

    /** True while orders can be placed in the instrument: active and not read-only. */
    public final boolean isTradable() {
        // Reads only the active and read-only flags; tradingEnabled and tradingState do not take
        // part.
        return isActive() && !isReadOnly();
    }

    private Double marketCap;

    /** The company's market capitalisation; null when the server sends none. */
    public final Double getMarketCap() {
        return marketCap;
    }

    public final void setMarketCap(Double marketCap) {
        this.marketCap = marketCap;
    }

    /** The instrument's symbol: the first of its symbols the session holds; null when it holds none. */
    public final SymbolInfo getSymbolInfo() {
        // Scans every cached symbol and matches by reference identity, so an equal but distinct
        // Instrument object is not found; with several matches, the first in the map's iteration
        // order is returned.
        for (SymbolInfo symbol : com.lorrerel.profinanceapi.ServerApi.Instance.getExecutor().getDataCache().getSymbols().values()) {
            if (symbol.getInstrument() == this) {
                return symbol;
            }
        }
        return null;
    }

    // ---- What the symbol information, order and position rows read of an instrument. Kinds follow
    // the type ordinals TradeLabels names (12 bond, 13 fund, 14 treasury bill, 16 corporate bond).

    public final boolean isBond() {
        return instrumentKind == 12 || instrumentKind == 16;
    }

    public final boolean isTreasuryBill() {
        return instrumentKind == 14;
    }

    public final boolean isDebtInstrument() {
        return isBond() || isTreasuryBill();
    }

    public final boolean isFund() {
        // True for kind 13 or for the exchange traded fund asset class, whichever is set.
        return instrumentKind == 13 || assetType == AssetClass.EXCHANGE_TRADE_FUND;
    }

    public final boolean isShares() {
        return assetType == AssetClass.EQUITIES;
    }

    public final boolean isForex() {
        return assetType == AssetClass.FOREX;
    }

    public final boolean isCrypto() {
        return assetType == AssetClass.CRYPTO;
    }

    public final boolean isIndex() {
        return assetType == AssetClass.INDICIES;
    }

    public final boolean isSpot() {
        return assetType == AssetClass.SPOT;
    }

    /** Traded on an exchange: not a CFD, spread bet, forex or spot contract. */
    public final boolean isExchangeTraded() {
        // With both flags false and no asset class set, the result is true; a futures instrument
        // with class FUTURES gives true, while FUTURES_CFD gives false.
        return !cfd && !spreadBet && assetType != AssetClass.FOREX && assetType != AssetClass.SPOT
                && assetType != AssetClass.EQUITIES_CFD && assetType != AssetClass.FUTURES_CFD;
    }

    public final boolean hasExerciseStyle() {
        // True whenever any option style is set, whatever other fields say.
        return optionStyle != null;
    }

    /** A contract without expiry: no expiration style. */
    public final boolean isPerpetual() {
        // Reads only the flag set by setPerpetual; expirationStyle is not consulted.
        return perpetual;
    }

    private boolean perpetual;

    public final void setPerpetual(boolean perpetual) {
        this.perpetual = perpetual;
    }

    private boolean indexLinked;

    public final boolean isIndexLinked() {
        return indexLinked;
    }

    public final void setIndexLinked(boolean indexLinked) {
        this.indexLinked = indexLinked;
    }

    private boolean delisted;

    public final boolean isDelisted() {
        return delisted;
    }

    public final void setDelisted(boolean delisted) {
        this.delisted = delisted;
    }

    public final int getDeliveryTypeValue() {
        // Another name for deliveryType, as is getDeliveryMethod; all three return the same field.
        return deliveryType;
    }

    public final int getDeliveryMethod() {
        return deliveryType;
    }

    /** The type the product labels are chosen by. */
    public final InstrumentType getProductCategory() {
        return instrumentType;
    }

    public final InstrumentType getTradeSession() {
        return instrumentType;
    }

    public final int getInstrumentTypeId() {
        return getTypeId();
    }

    public final int getAssetClassId() {
        // Returns symbolGroupId, not a value derived from assetType.
        return symbolGroupId;
    }

    private byte positionMode;

    /** How positions are kept (PositionMode ordinal). */
    public final byte getPositionMode() {
        return positionMode;
    }

    public final byte getPositionModeCode() {
        return positionMode;
    }

    public final void setPositionMode(byte positionMode) {
        this.positionMode = positionMode;
    }

    /**
     * Defaults to a non-null value, so callers need not check for null unless setCalcMode was
     * given null.
     */
    private String calcMode = "";

    public final String getCalcMode() {
        return calcMode;
    }

    public final void setCalcMode(String calcMode) {
        this.calcMode = calcMode;
    }

    private Date maturityDate;
    private Date paymentDate;
    private int couponCycle;
    private Double couponRate;
    /**
     * NaN marks a face value the server has not sent; compare with Double.isNaN.
     */
    private double faceValue = Double.NaN;
    private BigDecimal accruedInterest;
    /**
     * Final and concurrent: the map itself is never replaced, and it rejects null keys and null
     * yields.
     */
    private final Map<Object, Double> yieldMap = new ConcurrentHashMap<>();

    public final Date getMaturityDate() {
        return maturityDate;
    }

    public final void setMaturityDate(Date maturityDate) {
        this.maturityDate = maturityDate;
    }

    public final Date getPaymentDate() {
        return paymentDate;
    }

    public final void setPaymentDate(Date paymentDate) {
        this.paymentDate = paymentDate;
    }

    /** Coupon payments a year. */
    public final int getCouponCycle() {
        return couponCycle;
    }

    public final void setCouponCycle(int couponCycle) {
        this.couponCycle = couponCycle;
    }

    public final Double getCouponRate() {
        return couponRate;
    }

    public final void setCouponRate(Double couponRate) {
        this.couponRate = couponRate;
    }

    public final double getFaceValue() {
        return faceValue;
    }

    public final void setFaceValue(double faceValue) {
        this.faceValue = faceValue;
    }

    public final BigDecimal getAccruedInterest() {
        return accruedInterest;
    }

    public final void setAccruedInterest(BigDecimal accruedInterest) {
        this.accruedInterest = accruedInterest;
    }

    /** Yields by symbol id value. */
    public final Map<Object, Double> getYieldMap() {
        return yieldMap;
    }

    public final int getDecimalPlaces() {
        return priceDecimals;
    }

    public final String getCurrencyCode() {
        return currency;
    }

    public final String getQuotingCurrency() {
        return getQuoteCurrency();
    }

    private String marginSellCurrency;

    public final String getMarginSellCurrency() {
        // Returns the currency field while no margin sell currency is set.
        return marginSellCurrency != null ? marginSellCurrency : currency;
    }

    public final void setMarginSellCurrency(String marginSellCurrency) {
        this.marginSellCurrency = marginSellCurrency;
    }

    private int valueType;

    /** How offsets and values are given (ValueType ordinal). */
    public final int getValueType() {
        return valueType;
    }

    public final void setValueType(int valueType) {
        this.valueType = valueType;
    }

    /**
     * NaN marks an unset settlement price; compare with Double.isNaN.
     */
    private double settlementPrice = Double.NaN;

    public final double getSettlementPrice() {
        return settlementPrice;
    }

    public final void setSettlementPrice(double settlementPrice) {
        this.settlementPrice = settlementPrice;
    }

    /**
     * NaN marks an unset short interest, as with settlementPrice.
     */
    private double shortInterest = Double.NaN;

    public final double getShortInterest() {
        return shortInterest;
    }

    public final void setShortInterest(double shortInterest) {
        this.shortInterest = shortInterest;
    }

    public final String getAssetName() {
        // Returns the raw base currency field without the currencyName fallback getBaseCurrency
        // applies, so the two can differ.
        return baseCurrency;
    }

    /** The last price the instrument record carries (its limit price). */
    public final double getPrice() {
        return limitPrice;
    }

    public final double getReferencePrice() {
        return limitPrice;
    }

    public final String getMarketDataExchange() {
        // The trading exchange is preferred; only while it is null is the exchange code used.
        return tradingExchange != null ? tradingExchange : exchangeCode;
    }

    private Asset underlierAsset;

    public final Asset getUnderlierAsset() {
        return underlierAsset;
    }

    public final void setUnderlierAsset(Asset underlierAsset) {
        this.underlierAsset = underlierAsset;
    }

    /** Prices move in points (futures and their CFDs). */
    public final boolean usesPointSize() {
        // Unlike isFutures, FUTURES_CFD also counts, so a futures CFD moves in points but is not
        // reported as futures.
        return futures || assetType == AssetClass.FUTURES || assetType == AssetClass.FUTURES_CFD;
    }

    /** Orders may carry several triggers (stop loss and take profit sides). */
    public final boolean isMultiTriggerSupported() {
        return !spreadBet;
    }

    /** The asset bought: the base currency's asset type. */
    public final AssetType getPrimaryAssetType() {
        // Looks up the raw baseCurrency field, not getBaseCurrency, so an instrument with only a
        // currency name set gets null here.
        return baseCurrency == null ? null : ServerApi.Instance.getExecutor().getDataCache().getAssetTypes().get(baseCurrency);
    }

    /** The asset paid: the quote currency's asset type. */
    public final AssetType getSecondaryAssetType() {
        String quote = getQuoteCurrency();
        // The key is the currency field through getQuoteCurrency; a null currency gives null
        // without touching the cache.
        return quote == null ? null : ServerApi.Instance.getExecutor().getDataCache().getAssetTypes().get(quote);
    }

    /** Decimal places of amounts in the quote asset. */
    public final int getLevelCount() {
        // Returns quoteAssetPrecision, the same value as getQuoteAssetPrecision.
        return quoteAssetPrecision;
    }

    public final double getMinimumLotValue() {
        return minQty;
    }
    // ---- The quote values the instrument lists (watchlist, thematic, ideas) show: those of the
    // instrument's symbol; null when the session holds no symbol of it.

    public final Double getChangePercent() {
        SymbolInfo symbol = getSymbolInfo();
        // Each quote getter runs its own cache scan, so reading several values costs several scans
        // and may see different symbols if the cache changes between calls; calling getSymbolInfo
        // once and reading its quote avoids both.
        return symbol == null ? null : symbol.getQuote().getChangePercent();
    }

    public final Double getLast() {
        SymbolInfo symbol = getSymbolInfo();
        return symbol == null ? null : symbol.getQuote().getLast();
    }

    /** 1 after a rise of the last price, -1 after a fall. */
    public final Integer getLastDirection() {
        SymbolInfo symbol = getSymbolInfo();
        // Null when no symbol is found; otherwise whatever trend value the quote holds, passed
        // through unchanged.
        return symbol == null ? null : symbol.getQuote().getLastTrend();
    }

    /** The day's volume the quote carries. */
    public final Double getVolume() {
        SymbolInfo symbol = getSymbolInfo();
        // The cast widens the quote's volume to double, and the conditional boxes it, so null
        // comes back only when no symbol is found.
        return symbol == null ? null : (double) symbol.getQuote().getVolume();
    }

    public final Long getTrades() {
        SymbolInfo symbol = getSymbolInfo();
        // Null only when no symbol is found; otherwise the quote's trade count as it stands at
        // this call.
        return symbol == null ? null : symbol.getQuote().getTradeCount();
    }
}
