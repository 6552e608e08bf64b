package com.lorrerel.profinanceapi.model.events;

/**
 * The trading idea with this id expired; it stays listed, marked as expired.
 */
public final class TradingIdeaExpiredEvent {
    private final long ideaId;

    public TradingIdeaExpiredEvent(long ideaId) {
        this.ideaId = ideaId;
    }

    public final long getIdeaId() {
        return ideaId;
    }
}
