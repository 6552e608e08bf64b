/*
 * Enumerates the two sides of market consensus, long and short. Each side bundles a display
 * string, a view id, a ranking type, a color and an integer operation code, all fixed at
 * construction. The getters expose these values, and toString looks up the localized label when it
 * is called.
 */
package com.lorrerel.view.main.consensus;

import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.profinanceapi.b.format.RankingType;
import com.lorrerel.velocity.R;

public enum MarketConsensusType {
    LONG(R.string.fragment_market_consensus_top_long, R.id.id_market_consensus_long_id, RankingType.MARKET_CONSENSUS_LONG, R.color.fragment_market_consensus_long, 0),
    SHORT(R.string.fragment_market_consensus_top_short, R.id.id_market_consensus_short_id, RankingType.MARKET_CONSENSUS_SHORT, R.color.fragment_market_consensus_short, 1);

    public final RankingType getAlgorithmSubType() {
        return this.algorithmSubType;
    }

    public final int getColorResId() {
        return this.colorResId;
    }

    public final int getId() {
        return this.id;
    }

    public final int getOperationType() {
        return this.operationType;
    }

    @Override
    public String toString() {
        return ResourceStrings.instance.getString(this.strResId);
    }

    private final RankingType algorithmSubType;
    private final int colorResId;
    private final int id;
    private final int operationType;
    private final int strResId;

    MarketConsensusType(int strResId, int id, RankingType algorithmSubType, int colorResId, int operationType) {
        this.strResId = strResId;
        this.id = id;
        this.algorithmSubType = algorithmSubType;
        this.colorResId = colorResId;
        this.operationType = operationType;
    }
}
