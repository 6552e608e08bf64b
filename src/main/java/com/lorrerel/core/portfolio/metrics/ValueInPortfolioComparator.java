/*
 * Orders portfolio rows by a value read for each row: instrument-less rows use account equity
 * minus balance from the app's account info, and other rows use their position swap.
 */
package com.lorrerel.core.portfolio.metrics;

import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.profinanceapi.model.trading.AccountInfo;
import com.lorrerel.profinanceapi.trading.Position;
import com.lorrerel.profinanceapi.trading.Quote;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class ValueInPortfolioComparator<T> implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        Quote quote = (Quote) first;
        // Account info is read for each argument and must be non-null; with equity 10500 and
        // balance 10000, an instrument-less row compares as 500.
        AccountInfo accountInfo = AppSettings.INSTANCE.getAccountInfo();
        Double firstValue;
        if (quote.hasNoInstrument()) {
            firstValue = accountInfo.getEquity() - accountInfo.getBalance();
        } else {
            Position position = quote.getDetail();
            // A missing detail gives 0.0 rather than null, so such rows sort among zero values
            // instead of first.
            firstValue = position != null ? position.getSwap() : 0.0d;
        }
        Quote quote2 = (Quote) second;
        AccountInfo accountInfo2 = AppSettings.INSTANCE.getAccountInfo();
        Double secondValue;
        if (quote2.hasNoInstrument()) {
            secondValue = accountInfo2.getEquity() - accountInfo2.getBalance();
        } else {
            Position position2 = quote2.getDetail();
            secondValue = position2 != null ? position2.getSwap() : 0.0d;
        }
        return ComparisonsKt.compareValues(firstValue, secondValue);
    }
}
