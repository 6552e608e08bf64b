package com.lorrerel.profinanceapi.cache;

import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.b.format.AlgorithmType;
import com.lorrerel.profinanceapi.b.format.RankingType;
import com.lorrerel.profinanceapi.c.assets.AlgorithmMessage;
import com.lorrerel.profinanceapi.data.events.AlgorithmEvent;
import com.lorrerel.profinanceapi.trading.AlgorithmFilter;
import com.lorrerel.profinanceapi.trading.AlgorithmItem;
import com.lorrerel.profinanceapi.trading.AlgorithmRange;
import com.lorrerel.profinanceapi.trading.Instrument;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * AlgorithmManager: the screeners (gainers and losers, high and low, top volume, most traded ...).
 * The server offers its algorithms (AlgorithmMessage: the data cache's algorithms by id), each for
 * the whole market or one country's, with the instruments it ranks; a screen subscribes to those it
 * shows and reads their ranked instruments. No message carries a ranking, so an algorithm's list is
 * its instruments as the session holds them, ordered by its ranking's comparator over their quotes,
 * over one range (All). This is the plainest reading that serves the three callers (screeners,
 * market consensus, investing discover).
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

    /** A listener of the algorithm's list: the quotes of its instruments stream while it listens. */
    public final void subscribe(Object listener, long algorithmId) {
        listenersById.computeIfAbsent(algorithmId, id -> ConcurrentHashMap.newKeySet()).add(listener);
        for (SymbolInfo symbol : symbolsOf(algorithmId)) {
            ServerApi.Instance.getExecutor().getSubscriptionManager().subscribeQuotes(symbol.getSymbolId(), listener);
        }
    }

    private List<SymbolInfo> symbolsOf(long algorithmId) {
        AlgorithmItem item = ServerApi.Instance.getExecutor().getDataCache().getAlgorithmsById().get(algorithmId);
        List<SymbolInfo> symbols = new ArrayList<>();
        for (SymbolInfo symbol : ServerApi.Instance.getExecutor().getDataCache().getSymbols().values()) {
            if (item != null && symbol.getInstrument() != null && item.getInstrumentIds().contains(symbol.getInstrument().getInstrumentId())) {
                symbols.add(symbol);
            }
        }
        return symbols;
    }

    public final void unsubscribe(Object listener, long algorithmId) {
        for (SymbolInfo symbol : symbolsOf(algorithmId)) {
            ServerApi.Instance.getExecutor().getSubscriptionManager().unsubscribeQuotes(symbol.getSymbolId(), listener);
        }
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

    /** An algorithm the server offers: kept by its id; the lists of its type are told to update. */
    public final void applyAlgorithm(AlgorithmMessage message) {
        AlgorithmType type = AlgorithmType.Companion.fromKey(message.getTypeKey());
        if (type == null) {
            return;
        }
        AlgorithmFilter filter = message.getCountryId() == null ? null : new AlgorithmFilter.Id(message.getCountryId());
        AlgorithmItem item = new AlgorithmItem(type, filter, message.getName(), null);
        item.setId(message.getId());
        item.setInstrumentIds(message.getInstrumentIds());
        ServerApi.Instance.getExecutor().getDataCache().getAlgorithmsById().put(message.getId(), item);
        for (RankingType ranking : RankingType.Companion.getByAlgorithmType(type)) {
            ServerApi.Instance.getEventListener().post(new AlgorithmEvent(ranking));
        }
    }

    /**
     * The instruments of the ranking's algorithm for the filter (the whole market's for none or the
     * default filter), as the session holds them, ordered by the ranking; none while no such
     * algorithm is offered.
     */
    public final List<Instrument> getQuotes(RankingType ranking, AlgorithmFilter filter, AlgorithmRange range) {
        AlgorithmFilter key = filter instanceof AlgorithmFilter.Id ? filter : null;
        Set<Integer> ids = new HashSet<>();
        for (AlgorithmItem item : getAlgorithms(ranking.getAlgorithmType())) {
            if (java.util.Objects.equals(item.getFilter(), key)) {
                ids.addAll(item.getInstrumentIds());
            }
        }
        Set<Instrument> instruments = new LinkedHashSet<>();
        for (SymbolInfo symbol : ServerApi.Instance.getExecutor().getDataCache().getSymbols().values()) {
            if (symbol.getInstrument() != null && ids.contains(symbol.getInstrument().getInstrumentId())) {
                instruments.add(symbol.getInstrument());
            }
        }
        List<Instrument> result = new ArrayList<>(instruments);
        result.sort(ranking.getDefaultComparator());
        return result;
    }
}
