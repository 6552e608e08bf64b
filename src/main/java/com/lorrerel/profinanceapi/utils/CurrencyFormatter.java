/*
 * Appends a currency code to an amount that is already formatted, with one space between them.
 * Every public method ends in the String format, which gets the code from currencyOf. currencyOf
 * reads accounts and account info directly, assets through their asset type, and operations and
 * trades through their account. The class holds no state and cannot be instantiated.
 */
package com.lorrerel.profinanceapi.utils;

import com.lorrerel.profinanceapi.b.format.DetailLevel;
import com.lorrerel.profinanceapi.c.assets.AssetType;
import com.lorrerel.profinanceapi.model.entities.AssetAccount;
import com.lorrerel.profinanceapi.trading.Account;
import com.lorrerel.profinanceapi.trading.AccountAsset;
import com.lorrerel.profinanceapi.trading.MarketOperation;
import com.lorrerel.profinanceapi.trading.Trade;

/**
 * A formatted amount with its currency: the currency of the account, asset, operation or trade it
 * belongs to (or the code given). NONE, or no currency, leaves the amount alone.
 */
public final class CurrencyFormatter {
    private CurrencyFormatter() {
    }

    /**
     * Only NONE keeps the amount bare. Any other level, null included, appends a found code, so
     * "12.50" with an account in "EUR" gives "12.50 EUR".
     */
    public static String format(String value, Object source, DetailLevel level) {
        String currency = currencyOf(source);
        if (level == DetailLevel.NONE || currency == null || currency.isEmpty()) {
            return value;
        }
        return value + " " + currency;
    }

    /** A decimal amount in its plain form, followed by the source's currency. */
    public static String format(java.math.BigDecimal value, Object source, DetailLevel level) {
        // toPlainString avoids exponent notation, so 1E+3 shows as 1000.
        return format(value.toPlainString(), source, level);
    }

    /**
     * This method and the two below give exactly what format gives.
     */
    public static String formatCurrency(String value, Object source, DetailLevel level) {
        return format(value, source, level);
    }

    public static String formatWithCurrency(String value, Object source, DetailLevel level) {
        return format(value, source, level);
    }

    public static String formatValue(String value, Object source, DetailLevel level) {
        return format(value, source, level);
    }

    /**
     * A null source or an unmatched type gives null, which leaves the amount unchanged; a String
     * is taken as the code itself.
     */
    private static String currencyOf(Object source) {
        if (source instanceof String) {
            return (String) source;
        }
        if (source instanceof Account) {
            return ((Account) source).getCurrency();
        }
        if (source instanceof com.lorrerel.profinanceapi.model.trading.AccountInfo) {
            return ((com.lorrerel.profinanceapi.model.trading.AccountInfo) source).getCurrency();
        }
        if (source instanceof AssetType) {
            return ((AssetType) source).getCode();
        }
        // These types recurse, so an operation whose account is null yields null instead of
        // throwing.
        if (source instanceof AccountAsset) {
            return currencyOf(((AccountAsset) source).getAssetType());
        }
        if (source instanceof AssetAccount) {
            return currencyOf(((AssetAccount) source).getAssetType());
        }
        if (source instanceof MarketOperation) {
            return currencyOf(((MarketOperation) source).getAccount());
        }
        if (source instanceof Trade) {
            return currencyOf(((Trade) source).getAccount());
        }
        return null;
    }
}
