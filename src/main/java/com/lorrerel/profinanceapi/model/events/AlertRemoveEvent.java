package com.lorrerel.profinanceapi.model.events;

import com.lorrerel.profinanceapi.trading.Instrument;

/**
 * AlertRemoveEvent: an instrument was seen for the first time (with the time of its update).
 */
public final class AlertRemoveEvent {
    private final Long timestamp;
    private final Instrument instrument;
    /** The id the instrument was asked for by (InstrumentManager.requestSymbol), else 0. */
    private final int requestId;

    public AlertRemoveEvent(Long timestamp, Instrument instrument, Integer requestId) {
        this.timestamp = timestamp;
        this.instrument = instrument;
        this.requestId = requestId == null ? 0 : requestId;
    }

    public final int getRequestId() {
        return requestId;
    }

    public final Long getTimestamp() {
        return timestamp;
    }

    public final Instrument getInstrument() {
        return instrument;
    }
}
