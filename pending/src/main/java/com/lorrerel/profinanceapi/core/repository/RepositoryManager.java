package com.lorrerel.profinanceapi.core.repository;

import com.lorrerel.profinanceapi.cache.CurrencyConverter;
import com.lorrerel.profinanceapi.cache.DataCache;

/**
 * RepositoryManager.
 */
public final class RepositoryManager {

    private Object planCache;

    public final Object getPlanCache() {
        return planCache;
    }

    private DataCache cache;

    public final DataCache getCache() {
        return cache;
    }

    private Object dataCache;

    public final Object getDataCache() {
        return dataCache;
    }

    private CurrencyConverter currencyConverter;

    public final CurrencyConverter getCurrencyConverter() {
        return currencyConverter;
    }

    private Object setupDataCache;

    public final Object getSetupDataCache() {
        return setupDataCache;
    }

    public final void setCache(DataCache cache) {
        this.cache = cache;
    }

    private boolean recovering;

    public final void setRecovering(boolean recovering) {
        this.recovering = recovering;
    }
}
