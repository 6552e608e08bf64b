package com.lorrerel.profinanceapi.cache;

import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.b.format.AlgorithmType;
import com.lorrerel.profinanceapi.b.format.RankingType;
import com.lorrerel.profinanceapi.trading.AlgorithmFilter;
import com.lorrerel.profinanceapi.trading.AlgorithmItem;
import com.lorrerel.profinanceapi.trading.AlgorithmRange;
import com.lorrerel.profinanceapi.trading.Instrument;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * AlgorithmManager: the screeners (gainers and losers, high and low, top volume, most traded ...).
 * The server offers its algorithms (the data cache's algorithms by id); a screen subscribes to
 * those it shows and reads their ranked instruments. No message carries a ranking, so an
 * algorithm's list is the session's instruments ordered by its ranking's comparator, over one
 * range (All); its filter narrows nothing. This is the plainest reading that serves the three
 * callers (screeners, market consensus, investing discover).
 */
public final class AlgorithmManager {
    private final Map<Long, Set<Object>> listenersById = new ConcurrentHashMap<>();

    /** The algorithms of the type the server offers (every algorithm for a null type). */
    public final List<AlgorithmItem> getAlgorithms(AlgorithmType type) {
        List<AlgorithmItem> result = new ArrayList<>();
        for (Map.Entry<Long, AlgorithmItem> entry : ServerApi.Instance.getExecutor().getDataCache().getAlgorithmsById().entrySet()) {
            AlgorithmItem item = entry.getValue();
            if (type == null || item.getType() == type) {
                item.setId(entry.getKey());
                result.add(item);
            }
        }
        return result;
    }

    /** The screeners' name for getAlgorithms. */
    public final List<AlgorithmItem> symbolsFor(AlgorithmType type) {
        return getAlgorithms(type);
    }

    public final void subscribe(Object listener, long algorithmId) {
        listenersById.computeIfAbsent(algorithmId, id -> ConcurrentHashMap.newKeySet()).add(listener);
    }

    public final void unsubscribe(Object listener, long algorithmId) {
        Set<Object> listeners = listenersById.get(algorithmId);
        if (listeners != null) {
            listeners.remove(listener);
            if (listeners.isEmpty()) {
                listenersById.remove(algorithmId);
            }
        }
    }

    public final boolean isSubscribed(long algorithmId) {
        return listenersById.containsKey(algorithmId);
    }

    /** Whether the session holds the symbol (named by its SymbolId string form). */
    public final boolean containsSymbol(String symbolName) {
        return ServerApi.Instance.getExecutor().getDataCache().getSymbols().containsKey(new com.lorrerel.profinanceapi.model.symbol.SymbolId(symbolName));
    }

    /** Whether a list may show an instrument of the rank (-1 for none): no setting limits the ranks. */
    public final boolean isRankAllowed(int rank) {
        return true;
    }

    /** The ranges the algorithm's list is cut by: the whole list. */
    public final List<AlgorithmRange> getRanges(RankingType ranking, AlgorithmFilter filter) {
        return Collections.singletonList(new AlgorithmRange.All());
    }

    /** The instruments of the session, ordered by the ranking. */
    public final List<Instrument> getQuotes(RankingType ranking, AlgorithmFilter filter, AlgorithmRange range) {
        Set<Instrument> instruments = new LinkedHashSet<>();
        for (SymbolInfo symbol : ServerApi.Instance.getExecutor().getDataCache().getSymbols().values()) {
            if (symbol.getInstrument() != null) {
                instruments.add(symbol.getInstrument());
            }
        }
        List<Instrument> result = new ArrayList<>(instruments);
        result.sort(ranking.getDefaultComparator());
        return result;
    }
}
