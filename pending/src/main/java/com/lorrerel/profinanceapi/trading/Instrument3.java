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
}
