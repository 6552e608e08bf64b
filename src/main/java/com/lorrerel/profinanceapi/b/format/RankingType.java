/*
 * Defines market rankings, each tied to the AlgorithmType that produces it and carrying a default
 * Comparator over InstrumentQuote. Every comparator uses compareValues, which treats null as
 * smaller than any value. In the descending comparators, which pass o2 before o1, quotes with a
 * null value therefore sort last. In the ascending ones they sort first. The Companion's
 * getByAlgorithmType lists the rankings belonging to one algorithm; for example, HIGH_LOW gives
 * HIGH and LOW.
 */
package com.lorrerel.profinanceapi.b.format;

import kotlin.comparisons.ComparisonsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.lorrerel.profinanceapi.trading.InstrumentQuote;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

public enum RankingType {
    /**
     * Passes o2's value first and o1's second: the highest first, as every ranking but LOW (the lowest first) lists. Each
     * list ranks by its own value: high and low by the last price, top volume by the volume, most traded by the trades;
     * market consensus and heatmap by the ranking value.
     */
    HIGH(AlgorithmType.HIGH_LOW, (Comparator) new Comparator() {
        @Override
        public final int compare(Object o1, Object o2) {
            return ComparisonsKt.compareValues((Comparable) ((InstrumentQuote) o2).getLast(), (Comparable) ((InstrumentQuote) o1).getLast());
        }
    }),
    /**
     * Ascending by last price, with o1 passed first, so the lowest price leads and a quote whose
     * last price is null sorts before all others.
     */
    LOW(AlgorithmType.HIGH_LOW, (Comparator) new Comparator() {
        @Override
        public final int compare(Object o1, Object o2) {
            return ComparisonsKt.compareValues((Comparable) ((InstrumentQuote) o1).getLast(), (Comparable) ((InstrumentQuote) o2).getLast());
        }
    }),
    /**
     * Descending by change, so the largest gain comes first.
     */
    GAINERS(AlgorithmType.GAINERS_LOSERS, (Comparator) new Comparator() {
        @Override
        public final int compare(Object o1, Object o2) {
            return ComparisonsKt.compareValues((Comparable) ((InstrumentQuote) o2).getChange(), (Comparable) ((InstrumentQuote) o1).getChange());
        }
    }),
    /**
     * Ascending by change, so the most negative change leads the list.
     */
    LOSERS(AlgorithmType.GAINERS_LOSERS, (Comparator) new Comparator() {
        @Override
        public final int compare(Object o1, Object o2) {
            return ComparisonsKt.compareValues((Comparable) ((InstrumentQuote) o1).getChange(), (Comparable) ((InstrumentQuote) o2).getChange());
        }
    }),
    /**
     * Passes o2 first, as HIGH does, and MOST_TRADED and HEATMAP too.
     */
    TOP_VOLUME(AlgorithmType.TOP_VOLUME, (Comparator) new Comparator() {
        @Override
        public final int compare(Object o1, Object o2) {
            return ComparisonsKt.compareValues((Comparable) ((InstrumentQuote) o2).getVolume(), (Comparable) ((InstrumentQuote) o1).getVolume());
        }
    }),
    /**
     * Descending by ranking value, so the highest value comes first.
     */
    MARKET_CONSENSUS_LONG(AlgorithmType.MARKET_CONSENSUS, (Comparator) new Comparator() {
        @Override
        public final int compare(Object o1, Object o2) {
            return ComparisonsKt.compareValues((Comparable) ((InstrumentQuote) o2).getRankingValue(), (Comparable) ((InstrumentQuote) o1).getRankingValue());
        }
    }),
    /**
     * Uses the same descending ranking-value order as MARKET_CONSENSUS_LONG. The two constants
     * differ only by name, not by how they sort.
     */
    MARKET_CONSENSUS_SHORT(AlgorithmType.MARKET_CONSENSUS, (Comparator) new Comparator() {
        @Override
        public final int compare(Object o1, Object o2) {
            return ComparisonsKt.compareValues((Comparable) ((InstrumentQuote) o2).getRankingValue(), (Comparable) ((InstrumentQuote) o1).getRankingValue());
        }
    }),
    MOST_TRADED(AlgorithmType.MOST_TRADED, (Comparator) new Comparator() {
        @Override
        public final int compare(Object o1, Object o2) {
            return ComparisonsKt.compareValues((Comparable) ((InstrumentQuote) o2).getTrades(), (Comparable) ((InstrumentQuote) o1).getTrades());
        }
    }),
    HEATMAP(AlgorithmType.HEATMAP, (Comparator) new Comparator() {
        @Override
        public final int compare(Object o1, Object o2) {
            return ComparisonsKt.compareValues((Comparable) ((InstrumentQuote) o2).getRankingValue(), (Comparable) ((InstrumentQuote) o1).getRankingValue());
        }
    });
    
    public static final RankingTypeFactory Companion = new RankingTypeFactory(null);
    /**
     * Several constants may share one AlgorithmType. For example, GAINERS and LOSERS both use
     * GAINERS_LOSERS, and getByAlgorithmType groups rankings by this field.
     */
    private final AlgorithmType algorithmType;
    /**
     * Assumes every element is an InstrumentQuote, because each comparator casts its arguments to
     * that type.
     */
    private final Comparator<InstrumentQuote> defaultComparator;

    public static final class RankingTypeFactory {
        private RankingTypeFactory() {
        }

        public RankingTypeFactory(DefaultConstructorMarker marker) {
            this();
        }

        public final List<RankingType> getByAlgorithmType(AlgorithmType type) {
            Intrinsics.checkNotNullParameter(type, "type");
            Collection result = new ArrayList();
            // Scans values() in declaration order, so the list follows the enum's order. A new
            // list is built on every call. An algorithm with no ranking, such as CUSTOM, yields an
            // empty list.
            for (RankingType it : RankingType.values()) {
                if (it.getAlgorithmType() == type) {
                    result.add(it);
                }
            }
            return (List) result;
        }
    }

    private RankingType(AlgorithmType algorithmType, Comparator<InstrumentQuote> defaultComparator) {
        this.algorithmType = algorithmType;
        this.defaultComparator = defaultComparator;
    }

    public final AlgorithmType getAlgorithmType() {
        return this.algorithmType;
    }

    public final Comparator<InstrumentQuote> getDefaultComparator() {
        return this.defaultComparator;
    }
}
