package com.lorrerel.profinanceapi.trading;

import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.b.format.AlgorithmType;
import com.lorrerel.profinanceapi.b.format.RankingType;
import com.lorrerel.profinanceapi.model.trading.SymbolKey;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * AlgorithmItem: a ranking algorithm the server offers, of a type (gainers/losers, high/low ...),
 * for a filter (null for the whole market).
 */
public final class AlgorithmItem {
    private final AlgorithmType type;
    private final AlgorithmFilter filter;
    /** The name the algorithm is offered under (the market consensus lists' exchange). */
    private final String name;
    /** How many instruments the algorithm's lists show at most; null for no cap. */
    private final Integer rank;

    public AlgorithmItem(AlgorithmType type, AlgorithmFilter filter) {
        this(type, filter, null, null);
    }

    public AlgorithmItem(AlgorithmType type, AlgorithmFilter filter, String name, Integer rank) {
        this.type = type;
        this.filter = filter;
        this.name = name;
        this.rank = rank;
    }

    public final String getName() {
        return this.name;
    }

    public final Integer getRank() {
        return this.rank;
    }

    /**
     * The algorithm's quotes by ranking of its type: AlgorithmManager's list of each ranking,
     * filed under SymbolKey.Cache.
     */
    public final Map<RankingType, Map<SymbolKey, List<InstrumentQuote>>> getSubTypeMap() {
        Map<RankingType, Map<SymbolKey, List<InstrumentQuote>>> result = new EnumMap<>(RankingType.class);
        for (RankingType ranking : RankingType.Companion.getByAlgorithmType(type)) {
            List<InstrumentQuote> quotes = new ArrayList<>(ServerApi.Instance.getExecutor().getAlgorithmManager()
                    .getQuotes(ranking, filter, new AlgorithmRange.All()));
            result.put(ranking, Collections.singletonMap(new SymbolKey.Cache(), quotes));
        }
        return result;
    }

    public final AlgorithmType getType() {
        return this.type;
    }

    public final AlgorithmFilter getFilter() {
        return this.filter;
    }

    /** The instruments the algorithm ranks (the server's list of its market's instruments). */
    private List<Integer> instrumentIds = Collections.emptyList();

    public final List<Integer> getInstrumentIds() {
        return instrumentIds;
    }

    public final void setInstrumentIds(List<Integer> instrumentIds) {
        this.instrumentIds = instrumentIds;
    }

    /** The algorithm's id (its key in the data cache). */
    private long id;

    public final long getId() {
        return id;
    }

    public final void setId(long id) {
        this.id = id;
    }

    /** The screeners' name for the id they subscribe by. */
    public final long symbolId() {
        return id;
    }
}
