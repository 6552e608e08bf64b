package com.lorrerel.profinanceapi.utils;

import com.lorrerel.profinanceapi.b.format.DetailLevel;

/**
 * Adds the currency to a formatted amount.
 */
public final class CurrencyUtil {
    private CurrencyUtil() {
    }

    /** The amount alone, or followed by the currency code when the detail level asks for it. */
    public static String format(String amount, String currency, DetailLevel level) {
        if (level == null || level == DetailLevel.SIMPLE_OR_NONE || level == DetailLevel.NONE || currency == null || currency.isEmpty()) {
            return amount;
        }
        return amount + " " + currency;
    }
}
