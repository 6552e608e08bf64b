/*
 * An event that carries one instrument, fixed when the event is built.
 */
package com.lorrerel.profinanceapi.model.events;

import com.lorrerel.profinanceapi.trading.Instrument;

/**
 * InstrumentAddedEvent: carries the instrument it was posted for.
 */
public final class InstrumentAddedEvent {
    private final Instrument instrument;

    public InstrumentAddedEvent(Instrument instrument) {
        // Keeps whatever it receives, null included.
        this.instrument = instrument;
    }

    public final Instrument getInstrument() {
        return instrument;
    }
}
