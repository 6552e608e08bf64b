package com.lorrerel.profinanceapi.cache;

import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.model.symbol.SymbolId;
import com.lorrerel.profinanceapi.trading.MarketQuote;
import com.lorrerel.profinanceapi.trading.OrderFilter;
import com.lorrerel.profinanceapi.trading.DayChangeSnapshot;
import com.lorrerel.profinanceapi.trading.ProductDefinition;
import com.lorrerel.profinanceapi.trading.SymbolInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * What the session's market-data products give a symbol: the product definitions that cover it,
 * and its day snapshot (change in percent) from the quote kept for it.
 */
public final class QuoteProvider {

    /** The definitions of every stored product that cover the instrument, its group or its exchange. */
    public final List<ProductDefinition> definitionsFor(Integer instrumentId, Integer groupId, String exchange) {
        List<ProductDefinition> definitions = new ArrayList<>();
        for (OrderFilter product : ServerApi.Instance.getExecutor().getCache().getProducts().values()) {
            for (ProductDefinition definition : product.getFilters()) {
                if (definition.matchesProduct(instrumentId, groupId, exchange)) {
                    definitions.add(definition);
                }
            }
        }
        return definitions;
    }

    /**
     * The symbol's snapshot from its quote; the change is unknown (null) for a symbol not cached or
     * a quote without a change. One quote is kept a symbol, whether its feed is delayed or level 3.
     */
    public final DayChangeSnapshot snapshot(SymbolId symbolId, boolean level3, boolean delayed) {
        DayChangeSnapshot snapshot = new DayChangeSnapshot();
        SymbolInfo symbol = ServerApi.Instance.getExecutor().getCache().getSymbols().get(symbolId);
        MarketQuote quote = symbol != null ? symbol.getQuote() : null;
        if (quote != null && !Double.isNaN(quote.getChangePercent())) {
            snapshot.setChangePercent(quote.getChangePercent());
        }
        return snapshot;
    }
}
