package com.lorrerel.profinanceapi.data.events;

/**
 * An instrument's status changed on the server (its sessions or trading state).
 */
public final class InstrumentStatusChangedEvent {
    private final long instrumentId;

    public InstrumentStatusChangedEvent(long instrumentId) {
        this.instrumentId = instrumentId;
    }

    public final long getInstrumentId() {
        return instrumentId;
    }
}
