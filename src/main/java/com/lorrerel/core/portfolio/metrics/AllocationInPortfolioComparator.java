/*
 * Orders portfolio rows by a volatility figure taken from the volatility cache of the currently
 * selected account, the same figure the allocation cell shows as a percentage. Each argument is
 * resolved on its own, and the current account and its cache are read afresh for each one. A row
 * without an instrument uses the cache's base volatility. Any other row looks up its symbol in the
 * cache's volatility map, and any missing piece yields null.
 */
package com.lorrerel.core.portfolio.metrics;

import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.model.symbol.SymbolId;
import com.lorrerel.profinanceapi.trading.Account;
import com.lorrerel.profinanceapi.trading.Quote;
import com.lorrerel.profinanceapi.trading.VolatilityCache;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;
import java.util.concurrent.ConcurrentHashMap;

public final class AllocationInPortfolioComparator<T> implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        Quote quote = (Quote) first;
        Account account = AppSettings.INSTANCE.getAccountSettings().getCurrentAccount();
        Double secondValue = null;
        // The current account must be non-null, since its id is read without a check; a missing
        // cache is tolerated and only leaves the value null.
        VolatilityCache volatilityCache = ServerApi.Instance.getServerApi().getSessionService().getVolatilityCaches().get(account.getAccountId());
        Comparable comparable = null;
        if (quote.hasNoInstrument()) {
            comparable = volatilityCache != null ? volatilityCache.getBaseVolatility() : null;
        } else {
            SymbolId instrument = quote.getInstrument();
            if (instrument != null && volatilityCache != null) {
                ConcurrentHashMap<SymbolId, Double> volatilities = volatilityCache.getVolatilities();
                if (volatilities != null) {
                    comparable = volatilities.get(instrument);
                }
            }
        }
        quote = (Quote) second;
        account = AppSettings.INSTANCE.getAccountSettings().getCurrentAccount();
        volatilityCache = ServerApi.Instance.getServerApi().getSessionService().getVolatilityCaches().get(account.getAccountId());
        if (quote.hasNoInstrument()) {
            secondValue = volatilityCache != null ? volatilityCache.getBaseVolatility() : null;
        } else {
            SymbolId instrument2 = quote.getInstrument();
            if (instrument2 != null && volatilityCache != null) {
                ConcurrentHashMap<SymbolId, Double> volatilities2 = volatilityCache.getVolatilities();
                if (volatilities2 != null) {
                    secondValue = volatilities2.get(instrument2);
                }
            }
        }
        // Kotlin's compareValues puts null before any value, so a row with unknown volatility
        // sorts ahead of one at 0.2 in ascending order; two nulls compare equal.
        return ComparisonsKt.compareValues(comparable, (Comparable) secondValue);
    }
}
