package com.lorrerel.profinanceapi.trading;

import com.lorrerel.profinanceapi.c.assets.AssetType;
import java.util.List;

/**
 * Instrument3.
 */
public final class Instrument3 {

    private String country;

    public final String getCountry() {
        return country;
    }

    private Integer sectorId;

    public final Integer getSectorId() {
        return sectorId;
    }

    private String industry;

    public final String getIndustry() {
        return industry;
    }

    private int accountId;

    public final int getAccountId() {
        return accountId;
    }

    private Object tickGroupId;

    public final Object getTickGroupId() {
        return tickGroupId;
    }

    private AssetType tickGroup;

    public final void setTickGroup(AssetType tickGroup) {
        this.tickGroup = tickGroup;
    }

    private Object alternateTickGroupId;

    public final Object getAlternateTickGroupId() {
        return alternateTickGroupId;
    }

    private AssetType alternateTickGroup;

    public final void setAlternateTickGroup(AssetType alternateTickGroup) {
        this.alternateTickGroup = alternateTickGroup;
    }

    private String symbolGroup;

    public final String getSymbolGroup() {
        return symbolGroup;
    }

    private String isin;

    public final String getIsin() {
        return isin;
    }

    private Boolean tradingEnabled;

    public final Boolean getTradingEnabled() {
        return tradingEnabled;
    }

    private Boolean quotingEnabled;

    public final Boolean getQuotingEnabled() {
        return quotingEnabled;
    }

    private List expirations;

    public final List getExpirations() {
        return expirations;
    }

    private boolean futures;

    public final boolean isFutures() {
        return futures;
    }

    private boolean futuresCfd;

    public final boolean isFuturesCfd() {
        return futuresCfd;
    }

    private boolean options;

    public final boolean isOptions() {
        return options;
    }

    private Iterable<Integer> routeIds;

    public final Iterable<Integer> getRouteIds() {
        return routeIds;
    }

    private boolean option;

    public final boolean isOption() {
        return option;
    }

    private String exchange;

    public final String getExchange() {
        return exchange;
    }

    public final void setExchange(String exchange) {
        this.exchange = exchange;
    }

    private String description;

    public final String getDescription() {
        return description;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    private double limitLow;

    public final double getLimitLow() {
        return limitLow;
    }

    public final void setLimitLow(double limitLow) {
        this.limitLow = limitLow;
    }

    private Double leverage;

    public final Double getLeverage() {
        return leverage;
    }

    public final void setLeverage(Double leverage) {
        this.leverage = leverage;
    }

    private Integer quantityPrecision;

    public final Integer getQuantityPrecision() {
        return quantityPrecision;
    }

    public final void setQuantityPrecision(Integer quantityPrecision) {
        this.quantityPrecision = quantityPrecision;
    }
}
