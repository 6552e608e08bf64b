package com.lorrerel.profinanceapi.data.events;

import com.lorrerel.profinanceapi.b.format.RankingType;

/**
 * AlgorithmEvent: posted when the ranking of a screener (most traded, gainers, ...) has changed;
 * carries the ranking.
 */
public final class AlgorithmEvent {
    private final RankingType rankingType;

    public AlgorithmEvent(RankingType rankingType) {
        this.rankingType = rankingType;
    }

    public final RankingType getRankingType() {
        return rankingType;
    }
}
