package com.lorrerel.profinanceapi.model.events;

import com.lorrerel.profinanceapi.trading.Instrument;

/**
 * AlertRemoveEvent: an instrument was seen for the first time (with the time of its update).
 */
public final class AlertRemoveEvent {
    private final Long timestamp;
    private final Instrument instrument;

    public AlertRemoveEvent(Long timestamp, Instrument instrument) {
        this.timestamp = timestamp;
        this.instrument = instrument;
    }

    public final Long getTimestamp() {
        return timestamp;
    }

    public final Instrument getInstrument() {
        return instrument;
    }
}
