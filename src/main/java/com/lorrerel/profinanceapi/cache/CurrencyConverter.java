package com.lorrerel.profinanceapi.cache;

import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.trading.SymbolInfo;

/**
 * Rates between currencies from the quotes of currency pairs ("EUR/USD", or "EURUSD" as the server names them): the bid of FROM/TO, or
 * one over the ask of TO/FROM. Equal currencies give 1; a pair with no quote gives NaN.
 */
public final class CurrencyConverter {

    public final double getCrossRate(String from, String to) {
        if (from == null || to == null || from.equalsIgnoreCase(to)) {
            return 1.0;
        }
        DataCache cache = ServerApi.Instance.getExecutor().getDataCache();
        SymbolInfo direct = pair(cache, from, to);
        if (direct != null) {
            return direct.getQuote().getBid();
        }
        SymbolInfo inverse = pair(cache, to, from);
        if (inverse != null) {
            return 1.0 / inverse.getQuote().getAsk();
        }
        return Double.NaN;
    }

    private static SymbolInfo pair(DataCache cache, String base, String quote) {
        SymbolInfo pair = cache.getPositionsByName().get(base + "/" + quote);
        return pair != null ? pair : cache.getPositionsByName().get(base + quote);
    }

    public final double getRate(String from, String to) {
        return getCrossRate(from, to);
    }

    public final double convert(String from, String to) {
        return getCrossRate(from, to);
    }
}
