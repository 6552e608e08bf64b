package com.lorrerel.profinanceapi.trading;

import com.lorrerel.profinanceapi.b.format.AlgorithmType;

/**
 * AlgorithmItem: a ranking algorithm the server offers, of a type (gainers/losers, high/low ...),
 * for a filter (null for the whole market).
 */
public final class AlgorithmItem {
    private final AlgorithmType type;
    private final AlgorithmFilter filter;

    public AlgorithmItem(AlgorithmType type, AlgorithmFilter filter) {
        this.type = type;
        this.filter = filter;
    }

    public final AlgorithmType getType() {
        return this.type;
    }

    public final AlgorithmFilter getFilter() {
        return this.filter;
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
