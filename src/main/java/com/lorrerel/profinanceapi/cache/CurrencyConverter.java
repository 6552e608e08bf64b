package com.lorrerel.profinanceapi.cache;

import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.trading.SymbolInfo;

/**
 * Rates between currencies from the quotes of currency pairs ("EUR/USD"): the bid of FROM/TO, or
 * one over the ask of TO/FROM. Equal currencies give 1; a pair with no quote gives NaN.
 */
public final class CurrencyConverter {

    public final double getCrossRate(String from, String to) {
        if (from == null || to == null || from.equalsIgnoreCase(to)) {
            return 1.0;
        }
        DataCache cache = ServerApi.Instance.getExecutor().getDataCache();
        SymbolInfo direct = cache.getPositionsByName().get(from + "/" + to);
        if (direct != null) {
            return direct.getQuote().getBid();
        }
        SymbolInfo inverse = cache.getPositionsByName().get(to + "/" + from);
        if (inverse != null) {
            return 1.0 / inverse.getQuote().getAsk();
        }
        return Double.NaN;
    }

    public final double getRate(String from, String to) {
        return getCrossRate(from, to);
    }

    public final double convert(String from, String to) {
        return getCrossRate(from, to);
    }
}
